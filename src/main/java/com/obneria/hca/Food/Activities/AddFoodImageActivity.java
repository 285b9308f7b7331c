/*
 * Submits a food as a name plus a front photo and a back photo. Each photo frame opens a
 * pick-image intent with its own request code. onActivityResult converts the result to a bitmap,
 * keeps its file path and previews it with Glide. On submit, valid() checks the inputs, then
 * submitFoodApi uploads the name and both files as one multipart request with the stored token. A
 * success dialog closes the screen when it is dismissed through its button.
 */
package com.obneria.hca.Food.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodImageActivity extends BaseActivity {

    ImageView iv1, iv2;
    /**
     * Request codes that tell onActivityResult which photo slot a picked image belongs to. They
     * only need to differ from each other.
     */
    public static final int FRONT_IMAGE = 12321, BACK_IMAGE = 12322;
    EditText etFoodName;
    Button btSubmit;
    /**
     * These stay empty until an image is picked for the matching slot. valid() requires both to be
     * set before upload.
     */
    String frontPath = "", backPath = "";
    FrameLayout flOne, flTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfoodimages);
        init();
    }

    private void init() {
        initBack();

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        etFoodName = findViewById(R.id.etFoodName);
        btSubmit = findViewById(R.id.btSubmit);
        flOne = findViewById(R.id.flOne);
        flTwo = findViewById(R.id.flTwo);

        flOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = ImageUtils.getPickImageIntent(AddFoodImageActivity.this);
                startActivityForResult(i, FRONT_IMAGE);
            }
        });

        flTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = ImageUtils.getPickImageIntent(AddFoodImageActivity.this);
                startActivityForResult(i, BACK_IMAGE);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valid()) {
                    submitFoodApi();
                }
            }
        });
    }

    /**
     * Checks in order: name, then front image, then back image. The first failure shows its dialog
     * and stops, so only one message appears at a time. The name check uses the untrimmed length,
     * so a name of only spaces passes.
     */
    private boolean valid() {
        if (etFoodName.getText().toString().length() <= 0) {
            showDialogFailure("Error!!!", "Please Enter Food Name");
            return false;
        }
        if (frontPath == null || frontPath.length() <= 0) {
            showDialogFailure("Error!!!", "Please Select Front Food Image");
            return false;
        }
        if (backPath == null || backPath.length() <= 0) {
            showDialogFailure("Error!!!", "Please Select Back Food Image");
            return false;
        }
        return true;
    }

    /**
     * The name goes as the text field food_title. The two files go as the front_image and
     * back_image parts, each sent under its own file name.
     */
    private void submitFoodApi() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("food_title", etFoodName.getText().toString());

        File file0 = new File(frontPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file0);
        MultipartBody.Part body0 = MultipartBody.Part.createFormData("front_image", file0.getName(), requestFile);

        File file1 = new File(backPath);
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        MultipartBody.Part body1 = MultipartBody.Part.createFormData("back_image", file1.getName(), requestFile1);

        // Progress is shown before the call is queued, and both callbacks hide it.
        showProgress();
        ApiClient.getClient().create(ApiInterface.class).addFoodByImages(AppPref.getSecureToken(this), mMap, body0, body1).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, final Response<ApiResp<JSONObject>> response) {
                hideProgress();
                printResp(response);
                // The dialog appears only when the HTTP call succeeds and the body's code is 200.
                // Any other response only hides progress and prints the response, leaving the form
                // as it was.
                if (response.isSuccessful() && response.body().getCode().intValue() == 200) {
                    GeneralDialog dialog = new GeneralDialog(AddFoodImageActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The screen closes only from the dialog button, after the user has
                            // seen the server message.
                            finish();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // Transport failures show the exception message as a short toast. The entered data
                // stays in place so the user can submit again.
                hideProgress();
                Toast.makeText(AddFoodImageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The RESULT_OK check means a cancelled pick keeps the earlier path and preview for that
        // slot.
        if (requestCode == FRONT_IMAGE && resultCode == RESULT_OK) {
            Bitmap mBit = ImageUtils.getImageFromResult(this, resultCode, data);
            frontPath = ImageUtils.getBitmapPath(mBit, this);
            Glide.with(this).load(frontPath).apply(new RequestOptions().centerCrop()).into(iv1);
        } else if (requestCode == BACK_IMAGE && resultCode == RESULT_OK) {
            Bitmap mBit = ImageUtils.getImageFromResult(this, resultCode, data);
            backPath = ImageUtils.getBitmapPath(mBit, this);
            Glide.with(this).load(backPath).apply(new RequestOptions().centerCrop()).into(iv2);
        }
    }
}
