// Stand-in for Android Image Cropper's CropImageActivity: lets the user pick an image and returns it uncropped as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A pick that is not RESULT_OK ends as RESULT_CANCELED; RESULT_OK without a uri ends with
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and an IllegalStateException.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Select picture"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, data.getData()));
        } else if (resultCode == RESULT_OK) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.EXTRA_ERROR, new IllegalStateException("No image was picked")));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
