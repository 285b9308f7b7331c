/*
 * Runs a one-to-one video call for an appointment with the Agora RtcEngine, using the
 * ChannelResponse passed in the intent's "data" extra. After the permission check, setup runs in a
 * fixed order: create the engine, configure video, attach the local preview, join the channel,
 * then arm a one-minute no-show timeout. Engine callbacks move to the UI thread, start the
 * elapsed-time counter when the trainer joins or the first remote frame arrives, and end the call
 * when the remote side quits. callDuration is shared by timerRunnable, the join callbacks and
 * endCall, and a non-zero value is posted to the server before the rating dialogs.
 */
package com.obneria.hca.chat.video.ontoone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Fragments.RatingDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ConfirmationDialogWithRating;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.appointment.models.ChannelResponse;
import com.obneria.hca.chat.video.ontoone.model.AddDurationResponse;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoChatViewActivity extends BaseActivity  {

    private static final String TAG = VideoChatViewActivity.class.getSimpleName();

    /**
     * Request code for the runtime permission dialog; onRequestPermissionsResult ignores results
     * with any other code.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * The order matters: onCreate checks indexes 0 to 2 and onRequestPermissionsResult reads
     * grantResults by the same indexes.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private RtcEngine mRtcEngine;
    private boolean mMuted;
    private FrameLayout mLocalContainer;
    private RelativeLayout mRemoteContainer;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;
    private ImageView mCallBtn;
    private ImageView mMuteBtn,mSwitchCameraBtn,mMuteVideoBtn;
    private TextView callingtv,localUserNameTv,remoteUserNameTv,timertv;
    private ImageView localUserIv,remoteUserIv;
    private boolean mCallEnd;
    private ConfirmationDialogWithRating confirmationDialog;
    private boolean isVideoDisable;
    private boolean isTimerStarted;
    private ChannelResponse channelResponse;
    private RatingDialog ratingDialog;
    /**
     * In minutes, converted with TimeUnit.MINUTES, so 1 becomes 60000 ms before
     * callTimeOutRunnable ends a call nobody joined.
     */
    private static final long TIMEOUT_TIME = 1;
    /**
     * Also in minutes: the grace period after a non-quit drop, which gives the remote side 60000
     * ms to rejoin.
     */
    private static final long AFTER_USER_OFFLINE_TIMEOUT = 1;
    /**
     * Wall-clock start of the call in epoch ms; onUserJoined moves it back by the time already
     * counted so a rejoin continues the count.
     */
    long startTime = 0;
    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler= new Handler();

    /**
     * Written from the engine callback thread and read by the speakerphone click on the UI thread,
     * hence volatile; it stays -1 until the first route change is reported.
     */
    private volatile int mAudioRouting = -1; // Default

    /**
     * Created during construction on the main thread, so its runnables run on the UI thread.
     */
    private Handler callTimeoutHandler = new Handler();
    private long callDuration = 0l;

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Milliseconds the trainer has been in the call; a rejoin moves startTime back by the
            // time already counted. This is the value sent as "duration" in
            // apiCallForDuration, so it freezes once the runnable is removed.
            callDuration = System.currentTimeMillis() - startTime;

            // Example: callDuration 125400 gives 125 seconds, which is 2 minutes and 5 seconds,
            // shown as "02:05"; minutes are not wrapped at 60, so 61 minutes shows "61:00".
            int seconds = (int) (callDuration / 1000);
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;

            runOnUiThread(() -> timertv.setText(String.format("%02d:%02d", minutes, remainingSeconds)));
            // Reposting every 500 ms keeps the display within a second of the real time;
            // removeCallbacks is the only way this loop stops.
            timerHandler.postDelayed(this, 500);
        }
    };


    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);

            // uid arrives as a signed int, so it is masked to its unsigned value before being
            // compared as text; for example uid -1 becomes 4294967295.
            long trainerId = 0xFFFFFFFFL & uid;
            runOnUiThread(() -> {
                // Only the trainer's uid starts the counter; other users joining leave the timer
                // and the timeout untouched.
                if (channelResponse.getTrainer().getId().equals(trainerId + "")) {
                    // On a first join callDuration is 0, so this is simply now; after a drop it
                    // subtracts the time already counted.
                    startTime = System.currentTimeMillis() - callDuration;

                    timerHandler.postDelayed(timerRunnable, 0);
                    callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                    timertv.setVisibility(View.VISIBLE);
                    isTimerStarted = true;
                    callingtv.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> {
                // Fallback start for when the first frame arrives without the trainer-join branch
                // having run; isTimerStarted keeps a later frame from resetting startTime to zero.
                if (!isTimerStarted) {
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                    isTimerStarted =  true;
                    timertv.setVisibility(View.VISIBLE);
                    callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                    remoteUserIv.setVisibility(View.GONE);
                    remoteUserIv.setVisibility(View.GONE);
                    callingtv.setVisibility(View.GONE);
                }
                // Runs for each first frame; setupRemoteVideo returns early for a uid that already
                // has a view.
                setupRemoteVideo(uid);
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(() -> {
                // A deliberate quit ends the call at once, while any other reason waits
                // AFTER_USER_OFFLINE_TIMEOUT for a rejoin, which onUserJoined cancels.
                if (reason == Constants.USER_OFFLINE_QUIT) {
                    timerHandler.removeCallbacks(timerRunnable);
                    callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                    endCall();
                } else {
                    callTimeoutHandler.postDelayed(callTimeOutRunnable, TimeUnit.MINUTES.toMillis(AFTER_USER_OFFLINE_TIMEOUT));
                }
                // Runs in both branches, and removeRemoteVideo also stops timerRunnable, so
                // callDuration stays frozen while the remote side is away.
                onRemoteUserLeft();
            });
        }

        @Override
        public void onUserEnableLocalVideo(final int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            runOnUiThread(() -> {
                if (mRemoteContainer != null) {

                    // When the remote user turns their camera off, the video container is hidden
                    // and their profile image shows in its place.
                    if (enabled){
                        mRemoteContainer.setVisibility(View.VISIBLE);
                        remoteUserIv.setVisibility(View.GONE);
                    }else{
                        mRemoteContainer.setVisibility(View.GONE);
                        remoteUserIv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            // This callback arrives on an engine thread; notifyHeadsetPlugged records the route
            // and updates the icon on the UI thread.
            notifyHeadsetPlugged(routing);
        }

    };

    private void setupRemoteVideo(int uid) {
        // Looks for a child tagged with this uid so that repeated first-frame callbacks do not add
        // a second renderer for the same user.
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }

        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());

        mRemoteContainer.addView(mRemoteView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The tag is the uid that the scan above matches on.
        mRemoteView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        removeRemoteVideo();
    }

    private void removeRemoteVideo() {
        // Stopping the timer here is what freezes callDuration whenever the remote video goes
        // away.
        timerHandler.removeCallbacks(timerRunnable);
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        // Cleared so that a repeated call, from onUserOffline and then endCall, does nothing.
        mRemoteView = null;
    }



    public void onSwitchSpeakerphoneClick(View view) {
        // When the current route is 3 (the route shown with the speaker icon), the speaker is
        // turned off, and otherwise turned on; the -1 default therefore turns it on, and the icon
        // changes only when the engine reports the new route.
        mRtcEngine.setEnableSpeakerphone(mAudioRouting != 3);
    }

    public void onLocalVideoMuteClicked(View view) {

        // isVideoDisable holds the current state, so each click applies the opposite and then
        // flips the flag.
        if (isVideoDisable) {
            mRtcEngine.enableLocalVideo(true);
            mMuteVideoBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute_video));
            mLocalView.setVisibility(View.VISIBLE);
        }else {
            mRtcEngine.enableLocalVideo(false);
            mMuteVideoBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_unmute_video));
            mLocalView.setVisibility(View.GONE);
        }
        isVideoDisable=!isVideoDisable;
    }



    /**
     * Posted when the channel is joined and again after a non-quit drop. It is cancelled when the
     * trainer joins, when the first remote frame arrives, on a quit, on every end of the call and
     * when the screen is destroyed.
     */
    private Runnable callTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The message starts with the user's full name from channelResponse, followed by the
            // not_join_msg string.
            Toast.makeText(VideoChatViewActivity.this, channelResponse.getUser().getFullName() + getString(R.string.not_join_msg), Toast.LENGTH_SHORT).show();
            endCall();
        }
    };

    /**
     * Reports the call length for the appointment and then starts the rating flow; it is reached
     * only from endCall when callDuration is above zero.
     */
    private void apiCallForDuration() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("appointment_id", channelResponse.getAppointmentId());
        // Sent in milliseconds as a decimal string, for example 125400 becomes "125400".
        params.put("duration", callDuration + "");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.addCallDuration(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<AddDurationResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<AddDurationResponse>> call, Response<ApiResp<AddDurationResponse>> response) {
                hideProgress();
                // A non-2xx HTTP status and a body code other than 200 both count as failure: the
                // error is shown and the screen closes.
                if (!(response.isSuccessful() && response.body().getCode() == 200)) {
                    showServerError(response.body());
                    finish();
                    return;
                }

                // OK posts a call rating through apiCallForCallRating; the other listener
                // dismisses and goes straight to the trainer rating dialog.
                confirmationDialog = new ConfirmationDialogWithRating(VideoChatViewActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "",
                        response.body().getMessage() + ". Call ended.",
                        new ConfirmationDialogWithRating.ConfirmationDialogRatingClickListener() {
                            @Override
                            public void onOkClicked(float rating) {
                                apiCallForCallRating(rating);
                            }
                        }, view -> {
                    confirmationDialog.dismiss();
                    displayRatingDialog();
                }, "OK", "Cancel");
                // The response can arrive after the activity has started finishing, and showing a
                // dialog then can fail.
                if (!isFinishing())
                    confirmationDialog.show();

            }

            @Override
            public void onFailure(Call<ApiResp<AddDurationResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(VideoChatViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);

        // initUI must run before any join because joinChannel and the callbacks read
        // channelResponse.
        initUI();

        // Ask for permissions at runtime.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            // Reached only when all three permissions are already granted; at the first missing
            // one checkSelfPermission requests the whole set and && stops, so joining resumes in
            // onRequestPermissionsResult.
            initEngineAndJoinChannel();
        }
    }


    private void initUI() {
        Intent i = getIntent();
        // The name and image header below is filled only when the extra is present.
        channelResponse = (ChannelResponse) i.getSerializableExtra("data");

        mLocalContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        mRemoteContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);
        mCallBtn = (ImageView) findViewById(R.id.btn_call);
        mMuteBtn = (ImageView) findViewById(R.id.btn_mute);
        localUserIv = findViewById(R.id.local_user_image);
        remoteUserIv = findViewById(R.id.remote_user_image);

        localUserNameTv = findViewById(R.id.local_user_name);
        remoteUserNameTv = findViewById(R.id.tvRemoteUserName);
        timertv = findViewById(R.id.timertv);

        mMuteVideoBtn = findViewById(R.id.btn_video_mute);
        callingtv = findViewById(R.id.callingtv);
        mSwitchCameraBtn = findViewById(R.id.btn_switch_camera);

        if (channelResponse != null) {
            remoteUserNameTv.setText(channelResponse.getTrainer().getFullName());
            localUserNameTv.setText(channelResponse.getUser().getFullName());
            Glide.with(this).load(channelResponse.getTrainer().getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(remoteUserIv);
            Glide.with(this).load(channelResponse.getUser().getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(localUserIv);
        }
    }


    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Requests the whole REQUESTED_PERMISSIONS array, not just the one checked, so one
            // dialog round covers everything.
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID) {
            // Any one denial closes the screen; the call is joined only when all three are
            // granted.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                showLongToast("Please allow the permissions of camera, record audio and storage to join the video call");
                finish();
                return;
            }

            // Here we continue only if all permissions are granted.
            // The permissions can also be granted in the system settings manually.
            initEngineAndJoinChannel();
        }
    }

    private void showLongToast(final String msg) {
        // Posted with runOnUiThread so it can be called from any thread, and uses the application
        // context.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show());
    }

    private void initEngineAndJoinChannel() {
        // This is our usual steps for joining
        // a channel and starting a call.
        initializeEngine();
        // The engine has to exist before video is configured, the local canvas is bound and the
        // channel is joined.
        setupVideoConfig();

        setupLocalVideo();
        joinChannel();
        // Posted last, so the one-minute no-show window counts from the join request.
        callTimeoutHandler.postDelayed(callTimeOutRunnable, TimeUnit.MINUTES.toMillis(TIMEOUT_TIME));
    }

    private void initializeEngine() {
        try {
            // mRtcEventHandler is registered here, so every callback above comes from this engine
            // instance.
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // An init failure is rethrown unchecked, so the activity crashes instead of continuing
            // without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoConfig() {
        // Video must be enabled on the engine for the local and remote canvases to render; the
        // encoder is set to 640x360 at 15 fps, standard bitrate, fixed portrait.
        mRtcEngine.enableVideo();

        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {
        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
        // Both previews are SurfaceViews, and this flag makes the local one draw on top of the
        // remote one.
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
        // Uid 0 binds the canvas to the local user.
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel() {
        String token = "";
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null; // default, no token
        }

        // The channel name comes from the appointment data, and the uid is the stored user id
        // converted to int; a peer's onUserJoined compares ids of this kind against the trainer
        // id.
        mRtcEngine.joinChannel(token, channelResponse.getChannelName(), channelResponse.getUser().getFullName(), Utils.convertToInt(AppPref.getUserId(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timer and timeout runnables are removed so they cannot run against a destroyed
        // activity.
        timerHandler.removeCallbacks(timerRunnable);
        callTimeoutHandler.removeCallbacks(callTimeOutRunnable);

        // When the call button has already ended the call, the channel was left then; otherwise it
        // is left here, before the engine is destroyed.
        if (!mCallEnd) {
            if (mRtcEngine != null)
                leaveChannel();
        }
        // Releases the engine created by RtcEngine.create; it has to come after leaving the
        // channel.
        RtcEngine.destroy();
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    public void onLocalAudioMuteClicked(View view) {
        mMuted = !mMuted;
        // Stops sending microphone audio to the channel; the icon shows btn_mute while muted.
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_mute : R.drawable.btn_unmute;
        mMuteBtn.setImageResource(res);
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    public void onCallClicked(View view) {
        // mCallEnd is true only after this button has ended the call, so a second press rejoins
        // with the existing engine.
        if (mCallEnd) {
            startCall();
            mCallEnd = false;
            mCallBtn.setImageResource(R.drawable.btn_endcall);
        } else {
            endCall();
            mCallEnd = true;
            mCallBtn.setImageResource(R.drawable.btn_startcall);
        }

        // Mute and camera-switch buttons are hidden while the call is ended.
        showButtons(!mCallEnd);
    }

    private void startCall() {
        // The local view is rebuilt because removeLocalVideo dropped it; the no-show timeout is
        // not armed again on this path.
        setupLocalVideo();

        joinChannel();
    }

    /**
     * The order matters: views and the timer stop first, then the channel is left and any pending
     * timeout is cancelled. A non-zero duration goes to the server; otherwise the screen closes
     * immediately.
     */
    private void endCall() {
        removeLocalVideo();
       removeRemoteVideo();
       leaveChannel();
        callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
        // callDuration stays 0 until timerRunnable has run after the remote side was seen, so a
        // call nobody joined closes without the server call.
        if (callDuration > 0)
            apiCallForDuration();
        else {
            callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
            finish();
        }
    }

    private void removeLocalVideo() {
        // Setting the field to null makes later calls do nothing and lets startCall build a new
        // view.
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        mLocalView = null;
    }



    private void showButtons(boolean show) {
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
        int visibility = show ? View.VISIBLE : View.GONE;
        mMuteBtn.setVisibility(visibility);
        mSwitchCameraBtn.setVisibility(visibility);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void displayRatingDialog() {
        // Rates the trainer by name, separately from the call rating posted by
        // apiCallForCallRating.
        ratingDialog = new RatingDialog(this, R.style.ThemeOverlay_AppCompat_Dialog,
                channelResponse.getTrainer().getFullName());

        ratingDialog.setOkButtonListener(v -> {
            float rating = ratingDialog.getRating();
            String comment = ratingDialog.getComment();

            // A zero rating is refused with a toast and the dialog stays open.
            if (rating > 0) {
                apiSubmitRating(rating, comment);

            } else
                Toast.makeText(this, "Please provide rating.", Toast.LENGTH_SHORT).show();
        });
        // Cancel closes the screen without submitting anything.
        ratingDialog.setBtnCancelButtonListener(view -> {
            finish();
        });
        ratingDialog.show();
    }

    private void apiSubmitRating(float rating, String comment) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("trainer_id", channelResponse.getTrainer().getId());
        // Sent as a float string, for example 4.0f becomes "4.0"; the empty concatenation on the
        // next line turns a null comment into "null".
        params.put("rating", rating + "");
        params.put("review", comment + "");
        // displayRatingDialog calls this only with a rating above zero, so from there is_verified
        // is always sent.
        if (rating != 0) {
            params.put("is_verified", "1");
        }
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.addRatingCoach(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    Toast.makeText(VideoChatViewActivity.this, "Thanks for Rating", Toast.LENGTH_LONG).show();
                    ratingDialog.dismiss();
                   // The screen closes only after a successful submit; on failure the dialog stays
                   // open so the user can retry.
                   finish();

                } else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(VideoChatViewActivity.this,
                        "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the rating chosen in the confirmation dialog for this appointment; success leads on to
     * the trainer rating dialog, while a failure closes the screen.
     */
    private void apiCallForCallRating(float rating) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("appointment_id", channelResponse.getAppointmentId());
        params.put("rating", rating + "");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.addCallRating(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    displayRatingDialog();
                } else {
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(VideoChatViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public void notifyHeadsetPlugged(final int routing) {
        // Stored before moving to the UI thread, so onSwitchSpeakerphoneClick sees the new route
        // at once.
        mAudioRouting = routing;
        runOnUiThread(() -> {
            ImageView stateIV = (ImageView) findViewById(R.id.speaker_iv);
            // Route 3 shows the speaker icon, 0 or 1 the earphone and 5 Bluetooth; any other value
            // leaves the icon as it was.
            if (routing == 3) {
                stateIV.setImageResource(R.drawable.ic_speaker_on);
            } else if (routing == 1 || routing == 0) {
                stateIV.setImageResource(R.drawable.ic_earphone);
            } else if (routing == 5) {
                stateIV.setImageResource(R.drawable.ic_bluetooth);
            }
        });
    }

}
