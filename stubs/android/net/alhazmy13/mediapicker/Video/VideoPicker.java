// Stand-in for MediaPicker's VideoPicker: starts VideoPickerActivity; the result (request code 53213) lists the picked video's file path under "EXTRA_VIDEO_PATH".
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

/**
 * Only build() acts, starting VideoPickerActivity with the extension's suffix; mode, directory and
 * debugging settings are ignored, and Mode offers only GALLERY, not the library's camera modes.
 */
public class VideoPicker {

    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    public enum Mode {
        GALLERY
    }

    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        MP4(".mp4");

        final String value;

        Extension(String value) {
            this.value = value;
        }
    }

    public static class Builder {

        private final Activity activity;
        private Extension extension = Extension.MP4;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            return this;
        }

        /**
         * DEFAULT keeps the picked video in the app's cache directory.
         */
        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public VideoPicker build() {
            Intent intent = new Intent(activity, VideoPickerActivity.class);
            intent.putExtra(VideoPickerActivity.EXTRA_EXTENSION, extension.value);
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
            return new VideoPicker();
        }
    }
}
