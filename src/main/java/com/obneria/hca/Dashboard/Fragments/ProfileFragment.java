/*
 * Shows the signed-in user's profile summary from values in AppPref and opens the profile-editing
 * screens from its rows. The summary covers current and target weight in the unit chosen by
 * HcaApp.WEIGHTMEASURE, name, email, location, join date and a lose/gain/maintain label. setValues
 * redraws it on creation, on every resume and when the basic-profile screen returns. Tapping the
 * photo starts the cropper, and its result is decoded and written to a temporary JPEG whose path
 * is kept in imagePath. That image is previewed and uploaded as multipart, and the returned image
 * URL is saved and reloaded through setUserImage.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.HcaApp;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Models.LoginData;
import com.obneria.hca.Profile.Activities.BasicProfileInfoActivity;
import com.obneria.hca.Profile.Activities.FoodPrefActivity;
import com.obneria.hca.Profile.Activities.GoalProfileActivity;
import com.obneria.hca.Profile.Activities.MedicalProfileActivity;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.Utils.LocationInformation;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.chat.firebaseChat.UpdateProfileHandler;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    private static final int GALINTENT = 2345;
    /**
     * Request code used only for the basic-profile screen, so that its return triggers a redraw.
     */
    private static final int PROFILE_UPDATE = 2315;

    View mainView;

    LinearLayout llBasicProfile, llGoal, llFoodPref, llMedicalProfile;
    TextView tvCurrWeight, tvTargetWeight, tvUserName, tvMailId, tvJoinDate,tvWeightstatus;
    TextView tvLocation;

    ImageView ivUserProfile;

    /**
     * Path of the latest saved crop. onSelectFromGalleryProfileResult sets it and uploadUserImage
     * reads it, so it must be set before the upload starts.
     */
    String imagePath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_profile, null);
        new LocationInformation(getContext());
        init();
        return mainView;
    }

    /**
     * Redraws on each resume, which covers returning from the screens opened with plain
     * startActivity. On first display this runs after init has already drawn once.
     */
    @Override
    public void onResume() {
        super.onResume();
        setValues();
    }

    private void init() {
        llBasicProfile = (LinearLayout) mainView.findViewById(R.id.llBasicProfile);
        llBasicProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, BasicProfileInfoActivity.class), PROFILE_UPDATE);
            }
        });

        llGoal = (LinearLayout) mainView.findViewById(R.id.llGoal);
        llGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, GoalProfileActivity.class));
            }
        });

        llFoodPref = (LinearLayout) mainView.findViewById(R.id.llFoodPref);
        llFoodPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FoodPrefActivity.class));
            }
        });

        llMedicalProfile = (LinearLayout) mainView.findViewById(R.id.llMedicalProfile);
        llMedicalProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MedicalProfileActivity.class));
            }
        });

        tvCurrWeight = (TextView) mainView.findViewById(R.id.tvCurrWeight);
        tvTargetWeight = (TextView) mainView.findViewById(R.id.tvTargetWeight);
        tvUserName = (TextView) mainView.findViewById(R.id.tvUserName);
        tvMailId = (TextView) mainView.findViewById(R.id.tvMailId);
        tvJoinDate = (TextView) mainView.findViewById(R.id.tvJoinDate);
        ivUserProfile = (ImageView) mainView.findViewById(R.id.ivUserProfile);
        tvWeightstatus= (TextView) mainView.findViewById(R.id.tvWeightstatus);

        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCropImage();

            }
        });

        tvLocation = (TextView) mainView.findViewById(R.id.tvLocation);

        setUserImage();
        setValues();
    }

    /**
     * Weights are stored as text and parsed with Double.parseDouble, so a stored value that is
     * null or not numeric throws here. When the unit is "Lb" (in any case) the value is multiplied
     * by Constants.KGTOLBS and made whole by Utils.convertToInt. In any other unit the double is
     * shown as is, so a stored "70" shows "70.0" followed by the unit.
     */
    public void setValues() {

        String currWeight = AppPref.getUserWeight(mContext);
        Double currentWeight = Double.parseDouble(currWeight);
        if (HcaApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            Double currWeightLbs = currentWeight * Constants.KGTOLBS;
            tvCurrWeight.setText(Utils.convertToInt("" + currWeightLbs)+ " " + HcaApp.WEIGHTMEASURE);
        }else{
            tvCurrWeight.setText(currentWeight + " " + HcaApp.WEIGHTMEASURE);
        }

        String targetWeight = AppPref.getTargetWeight(mContext);
        Double targetWeightKg = Double.parseDouble(targetWeight);
        if (HcaApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            Double targetWeightLbs = targetWeightKg * Constants.KGTOLBS;
            tvTargetWeight.setText(Utils.convertToInt("" + targetWeightLbs)+ " " + HcaApp.WEIGHTMEASURE);
        }
        else{
            tvTargetWeight.setText(targetWeightKg + " " + HcaApp.WEIGHTMEASURE);
        }

        String emailId = AppPref.getEmailId(mContext);

        // With no stored name, shows the part of the email before the first "@", so name@domain
        // shows "name". An email without "@" is shown whole.
        if(AppPref.getName(mContext)!=null && AppPref.getName(mContext).length()>0){
            tvUserName.setText(AppPref.getName(mContext));
        }
        else{
            String[] parts = emailId.split("@");
            tvUserName.setText(parts[0]);
        }
        tvMailId.setText(emailId);

        // Shows "City, Country" only when both shared values in Constants are non-empty; otherwise
        // the text is blanked.
        if (Constants.City != null && Constants.City.length() > 0 && Constants.Country != null && Constants.Country.length() > 0) {
            tvLocation.setText(Constants.City + ", " + Constants.Country);
        } else {
            tvLocation.setText("");
        }

        // Compares the stored values, not the displayed ones: current 80 and target 70 gives the
        // lose text, 70 and 80 gives the gain text, and equal values give the maintain text.
        if(currentWeight>targetWeightKg){
            tvWeightstatus.setText(getString(R.string.weight_lose));
        }else if(targetWeightKg>currentWeight){
            tvWeightstatus.setText(getString(R.string.weight_gain));
        }else{
            tvWeightstatus.setText(getString(R.string.weight_maintain));
        }
        setCreatedOn();
    }

    /**
     * Converts the stored creation time to the milliseconds Calendar expects and shows it as a
     * "User since" label formatted by Utils.getFormattedDate1.
     */
    private void setCreatedOn() {
        long createdOn = AppPref.getCreatedOn(mContext);
        Calendar calendar = null;
        calendar = Calendar.getInstance();
        // createdOn is stored in seconds
        calendar.setTimeInMillis(createdOn * 1000);

        tvJoinDate.setText("User since " + Utils.getFormattedDate1(calendar.getTimeInMillis()));
    }

    /**
     * Loads the stored image URL as a circle and also passes it to
     * UpdateProfileHandler.updateProfileImage. With no stored URL the view keeps whatever it
     * already shows.
     */
    private void setUserImage() {

        String userImg = AppPref.getProfileImage(mContext);
        if (userImg != null && userImg.length() > 0) {
            Glide.with(mContext).load(userImg).apply(new RequestOptions().circleCrop()).into(ivUserProfile);

            Log.e("Image", "-------imageUrl-----" + userImg);
            UpdateProfileHandler.updateProfileImage(userImg);
        }

    }



    /**
     * A successful crop goes on to the image pipeline, and a cropper error shows its message. The
     * basic-profile request redraws the summary whatever its result code, and other request codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 203: result of the image cropper
        if(requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                onSelectFromGalleryProfileResult(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getContext(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if(requestCode == PROFILE_UPDATE) {
            setValues();
        }
    }

    /**
     * Decodes the cropped image through the content resolver; an IOException is printed and leaves
     * bm null. The copy is written to the external storage root under a name built from the
     * current time in milliseconds. The preview and upload happen only when Utils.saveBitmapToFile
     * returns a non-empty path.
     */
    private void onSelectFromGalleryProfileResult(Uri data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media
                        .getBitmap(mContext.getApplicationContext()
                                .getContentResolver(), data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final File mFileTemp = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        String mImagePath = Utils.saveBitmapToFile(bm, mFileTemp.getAbsolutePath());

        imagePath = mImagePath;

        if (!TextUtils.isEmpty(mImagePath)) {
            Glide.with(getContext())
                    .load(mImagePath)
                    .apply(new RequestOptions().circleCrop()).into(ivUserProfile);


            uploadUserImage();
        }
    }


    /**
     * Sends the file at imagePath as the "profile_image" form part, named after the file. Only an
     * HTTP success with body code 200 stores the new URL and reloads the image. Other responses
     * just hide progress after printResp logs them, and network failures toast the exception's
     * message.
     */
    private void uploadUserImage() {
        showProgress();
        File file = new File(imagePath);

        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_image", file.getName(),
                fbody);

        ApiClient.getClient()
                .create(ApiInterface.class)
                .updateUserPhoto(AppPref.getSecureToken(mContext), fileToUpload)
                .enqueue(new Callback<ApiResp<LoginData>>() {
                    @Override
                    public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {

                        hideProgress();
                        printResp(response);


                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            AppPref.saveProfileImage(mContext, response.body().getData().getProfileImageUrl());
                            setUserImage();

                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }
}
