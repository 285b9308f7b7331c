/*
 * Plays one video from the "url" extra in a full-screen VideoView with standard media controls.
 * When a "video_id" extra is present, it also reports one view of that video to the API.
 * initVideoView sets up the source and listeners in onCreate, and the lifecycle callbacks suspend,
 * resume and finally stop playback. The playback position survives recreation through the "pos"
 * key, written in onSaveInstanceState and read back in onCreate.
 */
package com.obneria.hca.Coach.Activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayActivity extends BaseActivity {


    private VideoView videoView;
    String videourl;
    ProgressBar progressBar;
   MediaController mediaController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videourl = getIntent().getStringExtra("url");
        init();
        // The seek runs after init has set the video URI, so there is a source to seek in. On a
        // fresh start there is no saved bundle, and playback begins at the start.
        if (savedInstanceState != null) {
            videoView.seekTo(savedInstanceState.getInt("pos"));
        }

    }

    private void init() {
        videoView = findViewById(R.id.VideoView);
        progressBar= findViewById(R.id.progress_bar);
        initVideoView();

        if (!TextUtils.isEmpty(getIntent().getStringExtra("video_id"))) {
            ApicallVideoViewCount(getIntent().getStringExtra("video_id"));
        }

    }

    private void initVideoView(){

        // Hide Status Bar
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        videoView.setVideoURI(Uri.parse((videourl)));
        videoView.requestFocus();


        mediaController = new MediaController(this);
        // The controller is anchored to the video view and controls playback through it.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The progress bar stays visible until the player reports the video's size, which
                // is taken as the sign that frames are ready to show.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        mediaPlayer.start();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    // Resume the video
    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }
    //Pause the video
    @Override
    public void onPause(){
        super.onPause();
        // suspend releases the playback resources when the screen leaves the foreground; resume in
        // onResume reopens the same URI.
        videoView.suspend();
    }
    // Stop the video
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // storing the current position of the video
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("pos", videoView.getCurrentPosition());
    }

    /**
     * Sends a single view-count request. The result is only logged, and playback does not wait for
     * it. A 200 code in the body is the success case; anything else logs the body, which may be
     * null.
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
