// Stand-in for the YouTube Android Player API's YouTubePlayerView: there is no YouTube service here, so its player shows which video it holds instead of playing it.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView label;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Initialisation succeeds on the main thread with a fresh (not restored) player.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private int fullscreenControlFlags;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            label.setText("YouTube video " + videoId);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            fullscreenControlFlags |= flag;
        }
    }
}
