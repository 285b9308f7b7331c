// Stand-in for Agora's RtcEngine: no media engine or network here; joining a channel succeeds with nobody else in it (no remote video).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
    }

    /**
     * A plain surface: nothing is ever rendered on it.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    /**
     * Joins at once; onJoinChannelSuccess follows on the main thread. No other user ever joins.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }
}
