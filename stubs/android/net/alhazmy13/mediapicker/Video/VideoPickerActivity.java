// Stand-in for MediaPicker's video activity: picks a video from the gallery, copies it to a file and returns its path.
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the chosen content to getCacheDir() as video_, the current milliseconds and the extension
 * extra, then returns a one-item path list; a read error or a null stream shows a toast and
 * cancels.
 */
public class VideoPickerActivity extends Activity {

    static final String EXTRA_EXTENSION = "extension";

    private static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            startActivityForResult(Intent.createChooser(pick, "Select video"), PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + getIntent().getStringExtra(EXTRA_EXTENSION));
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(VideoPicker.EXTRA_VIDEO_PATH, paths));
            } catch (IOException | NullPointerException e) {
                Toast.makeText(this, "The video could not be read", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
