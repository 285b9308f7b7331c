package com.obneria.hca.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Intents to pick or take a picture, reading the picked picture back, and writing a bitmap to a file
 * that can be uploaded.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * A chooser between the gallery and the camera.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooser = Intent.createChooser(getGalleryIntenr(context), "Select picture");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        return chooser;
    }

    /**
     * Picks one image from the gallery.
     */
    public static Intent getGalleryIntenr(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The picture a pick or camera intent returned: the picked image's content, or the camera's
     * thumbnail. Null when there is none.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null)
            return null;
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, "Cannot read " + uri, e);
                return null;
            }
        }
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap)
            return (Bitmap) data.getExtras().get("data");
        return null;
    }

    /**
     * Writes the bitmap as a JPEG file in the app's cache and returns its path; null when there is
     * no bitmap or it cannot be written.
     */
    public static String getBitmapPath(Bitmap bitmap, Context context) {
        if (bitmap == null)
            return null;
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
