// Stand-in for Agora's IRtcEngineEventHandler: engine events, all empty by default.
package io.agora.rtc;

/**
 * Declares only six of Agora's many event callbacks.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserEnableLocalVideo(int uid, boolean enabled) {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
