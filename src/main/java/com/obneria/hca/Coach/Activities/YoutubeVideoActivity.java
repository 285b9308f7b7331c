/*
 * Plays a YouTube video, whose id comes from the "youtube_id" extra, in a YouTubePlayerView. When
 * a "video_id" extra is present, it also reports one view to the API. The activity is its own
 * initialization listener and full-screen listener. The initialize call in onCreate ends either in
 * onInitializationSuccess, which loads the video and sets full-screen behaviour from the device's
 * auto-rotate setting, or in onInitializationFailure. A recovery dialog shown there returns
 * through onActivityResult, which retries initialization.
 */
package com.obneria.hca.Coach.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    YouTubePlayerView youTubePlayerView;
    /**
     * Request code for the recovery dialog; onActivityResult retries initialization when a result
     * comes back with this code.
     */
    private static final int RECOVERY_REQUEST = 1;


    private YouTubePlayer player;
    private String youtubeVideoId;
    private boolean mAutoRotation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);

        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlay);
        youtubeVideoId = getIntent().getStringExtra("youtube_id");
        // Initializing video player with developer key
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        // ACCELEROMETER_ROTATION is 1 when the user has turned auto-rotate on; a missing setting
        // counts as off. onInitializationSuccess uses the value stored here to choose the
        // full-screen flags.
        mAutoRotation =  (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("video_id"))) {
            ApicallVideoViewCount(getIntent().getStringExtra("video_id"));
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {

        this.player = player;
        // When the player restores its own state, it already holds the video, so loadVideo is
        // skipped to avoid restarting it.
        if (!wasRestored) {
            player.loadVideo(youtubeVideoId);

        }
        player.setOnFullscreenListener(this);
        // With auto-rotate on, the player also goes full screen whenever the device turns to
        // landscape. In both branches it controls orientation and the system UI, and the
        // custom-layout flag leaves layout changes to this activity.
        if (mAutoRotation) {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                    | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                    | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
                    | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        } else {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                    | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                    | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only errors the user can fix get a dialog; other failures are not handled here.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the recovery request, including a cancelled one, triggers another
        // initialize attempt.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Returns the player view, which is the provider used when initialization is retried.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void showMessage(String message) {
    }
    /**
     * The same view-count report as the plain video player: the response is only logged, and a 200
     * code in the body is the success case.
     */
    private void ApicallVideoViewCount(String id) {
        Map<String, String> request = new HashMap<>();
        request.put("id", id);
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).addVideoCount(request, AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    Log.e("Video View Count", response.body().toString());
                } else {
                    Log.e("Video View Count", String.valueOf(response.body()));

                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });

    }
}
