/*
 * Lets the user compose a community post with a title, a description and one or more images or
 * videos, then sends it to the server. Media chosen through the selection dialog is appended to a
 * shared list that the horizontal adapter displays, and tapping an item in that list opens the
 * dialog again once storage and camera permissions are held. Saving validates the inputs, then
 * uploads the media one at a time and stores each server id back on its bean. Only after the last
 * upload succeeds is the post itself sent, with those ids joined, and a success dialog then closes
 * the screen.
 */
package com.obneria.hca.Community.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Community.Adapter.ImageAdapter;
import com.obneria.hca.Community.Beans.FileDataBean;
import com.obneria.hca.Community.Beans.MediaBean;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.ImageUtils;
import com.obneria.hca.Utils.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alhazmy13.mediapicker.Video.VideoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCreateActivity extends BaseActivity {
    /**
     * Request code passed with the permission request made from an item tap.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    RecyclerView rvImages;
    Button btnSave;
    EditText etTitle;
    EditText etDescription;

    /**
     * Shared by reference with imageAdapter, so every add must be followed by a notify call. Its
     * order is also the order in which uploads run and ids are joined.
     */
    List<MediaBean> mediaList;
    ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createpost);
        init();
    }

    private void init(){
        initBack();

        rvImages = (RecyclerView)findViewById(R.id.rvImages);
        btnSave = (Button)findViewById(R.id.btnSave);
        etTitle = (EditText)findViewById(R.id.etTitle);
        etDescription = (EditText)findViewById(R.id.etDescription);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PostCreateActivity.this, RecyclerView.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);

        // Makes sure the list exists before the adapter takes its reference to it.
        if(mediaList== null){
            mediaList = new ArrayList<>();
        }

        // The listener ignores the position, so tapping any item either opens the media dialog or
        // asks for permissions.
        imageAdapter = new ImageAdapter(PostCreateActivity.this, mediaList,  new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                if (cPermission()) {
                    openSelectMedia();
                } else {
                    requestPermission(PERMISSION_REQUEST_CODE);
                }
            }
        });
        rvImages.setAdapter(imageAdapter);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order title, description, media, and stop at the first
                // failure. Because of the trim, a field holding only spaces counts as empty.
                if(etTitle.getText().toString().trim().length()==0){
                    showDialogFailure("Error", "Please add post title");
                    return;
                }
                if(etDescription.getText().toString().trim().length()==0){
                    showDialogFailure("Error", "Please add post description");
                    return;
                }

                if(mediaList.size()==0){
                    showDialogFailure("Error", "Please select post media");
                    return;
                }

                // Uploading starts at index 0. From there uploadMedia walks the list itself and
                // calls createPost at the end.
                if (isNetworkConnected()) {
                    uploadMedia(0);
                }else {
                    showNetworkAlert(PostCreateActivity.this);
                }
            }
        });
    }

    /**
     * Returns true only when write storage, read storage and camera are all granted. Any one
     * missing sends the caller to requestPermission.
     */
    public boolean cPermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for all listed permissions in one request under the given code.
     */
    public void requestPermission(int REQUEST_CODE) {
        ActivityCompat.requestPermissions(PostCreateActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO},
                REQUEST_CODE);
    }

    /**
     * Request code that ties the gallery intent to its branch in onActivityResult.
     */
    private static final int GALINTENT = 2345;

    public void openSelectMedia(){
        final Dialog dialog = new Dialog(PostCreateActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so tvOk is its only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_media);

        final RadioGroup rgSelectMedia = (RadioGroup)dialog.findViewById(R.id.rgSelectMedia);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        final Window window = dialog.getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        // Sizes the dialog to 90% of the display width, with its height fitting the content. On a
        // 1080-pixel-wide display that is (int)(1080 * 0.9) = 972 pixels.
        window.setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whichever option is checked. If neither radio button is
                // checked, nothing else happens.
                dialog.dismiss();
                if(rgSelectMedia.getCheckedRadioButtonId() == R.id.rbImageGallery){
                    Intent i = ImageUtils.getGalleryIntenr(PostCreateActivity.this);
                    startActivityForResult(i, GALINTENT);
                }else if(rgSelectMedia.getCheckedRadioButtonId() == R.id.rbVideoGallery){
                    // The picker's outcome is delivered through onActivityResult rather than
                    // returned here.
                    new VideoPicker.Builder(PostCreateActivity.this)
                            .mode(VideoPicker.Mode.GALLERY)
                            .directory(VideoPicker.Directory.DEFAULT)
                            .extension(VideoPicker.Extension.MP4)
                            .enableDebuggingMode(true)
                            .build();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the gallery request is handled, so a cancelled pick leaves
        // the list unchanged.
        if (requestCode == GALINTENT &&  resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(PostCreateActivity.this, "Please select again", Toast.LENGTH_LONG).show();
            } else {
                // The picked image is decoded to a bitmap and written out through ImageUtils, so
                // the bean holds a file path that uploadMedia later opens as a File.
                Bitmap bitmap = ImageUtils.getImageFromResult(PostCreateActivity.this, resultCode, data);

                MediaBean bean = new MediaBean();
                bean.setFilePath(ImageUtils.getBitmapPath(bitmap,PostCreateActivity.this));
                bean.setFileType("image");
                mediaList.add(bean);
                imageAdapter.notifyDataSetChanged();
            }
        }

        // Result of the video picker
        if(requestCode == 53213 && resultCode == Activity.RESULT_OK) {
            List<String> mPaths= data.getStringArrayListExtra("EXTRA_VIDEO_PATH");
            MediaBean bean = new MediaBean();
            // Only the first returned path is used, so each pick adds one video.
            bean.setFilePath(mPaths.get(0));
            bean.setFileType("video");
            mediaList.add(bean);
            imageAdapter.notifyDataSetChanged();
        }
    }



    // Uploads the media one after another, then creates the post after the last one
    private void uploadMedia(int pos){
        // The form map carries just the file type. The file itself travels as the multipart part
        // named file_data.
        Map map = new HashMap();

        MediaBean bean = mediaList.get(pos);
        map.put("file_type",bean.getFileType());

        File file = new File(bean.getFilePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file_data", file.getName(), requestBody);

        // Each upload shows the progress indicator again. It is hidden when an upload fails or
        // when the createPost call answers.
        showProgress();
        Call<ApiResp<FileDataBean>> call = ApiClient.getClient().create(ApiInterface.class).
                addNewMedia(AppPref.getSecureToken(this), map, image);
        call.enqueue(new Callback<ApiResp<FileDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<FileDataBean>> call, Response<ApiResp<FileDataBean>> response) {
                //1.get the response, 2.check response code is 200 or error, 3.IF(200)- excute your code, else --> show the exact error message
                if(response.isSuccessful() && response.body().getCode() == 200){

                    FileDataBean fileBean = response.body().getData();
                    // The id is stored on the bean so createPost can read it back. If an upload
                    // fails, the later beans keep no id and createPost is not reached.
                    mediaList.get(pos).setId(fileBean.getId());

                    // For a valid index exactly one of these two branches runs. With three items,
                    // positions 0 and 1 start the next upload and position 2 calls createPost.
                    if(pos<mediaList.size()-1){
                        uploadMedia(pos+1);
                    }
                    if(pos==mediaList.size()-1){
                        createPost();
                    }

                } else {
                    // A rejected upload stops the chain here. Items already uploaded keep their
                    // ids, and pressing save again restarts from index 0.
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FileDataBean>> call, Throwable t) {
                // A network failure also ends the chain without creating the post, and the
                // exception message is shown in a toast.
                hideProgress();
                Toast.makeText(PostCreateActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createPost() {
        Map map = new HashMap();
        // Title and description are sent as typed, without the trim that validation applied.
        map.put("post_title",etTitle.getText().toString());
        map.put("description",etDescription.getText().toString());
        String postImages = "";
        // Joins the ids in list order with commas and no trailing comma, so ids 12, 15 and 9
        // become "12,15,9".
        for(int i=0; i<mediaList.size(); i++){
            postImages += mediaList.get(i).getId();
            if(i!=mediaList.size()-1){
                postImages += ",";
            }
        }
        map.put("post_images",postImages);

        showProgress();
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).
                createPost(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // This single hide clears the indicator that stayed up through every successful
                // upload and this request.
                hideProgress();
                //1.get the response, 2.check response code is 200 or error, 3.IF(200)- excute your code, else --> show the exact error message
                if(response.isSuccessful() && response.body().getCode() == 200){
                    // The post already exists once this dialog appears. Its button only finishes
                    // the activity, returning the user to the previous screen.
                    new GeneralDialog(PostCreateActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
                } else {
                    // On a rejected request the screen stays open, with the form and the uploaded
                    // ids left intact.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PostCreateActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
