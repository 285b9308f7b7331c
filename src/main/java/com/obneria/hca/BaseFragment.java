/*
 * The fragment counterpart of BaseActivity. It stores the host context in onAttach and uses it to
 * build a progress dialog, toasts and alert dialogs. It also adds Gson response logging, a check
 * of the response code, touch blocking, uncached image loading and a launcher for the image
 * cropper. Most UI helpers return quietly while mContext is still null, that is before the first
 * attach. The progress dialog is dismissed in onDestroyView.
 */
package com.obneria.hca;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.Utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import retrofit2.Response;

/**
 * Base of the app's fragments: the host context, progress dialog, server error and failure
 * dialogs, response logging and a few small helpers.
 */
public class BaseFragment extends Fragment {
    private static final String TAG = "HcaResp";
    /**
     * Set in onAttach and never cleared, so it keeps the last host even after a detach.
     */
    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored before any helper below reads it; a helper called before this point sees null.
        mContext = context;
    }

    public AppCompatActivity getLifecycleActivity() {
        // Casts without a check; getActivity gives null while the fragment is not attached.
        return (AppCompatActivity) getActivity();
    }

    public void showProgress() {
        // Not attached yet: there is no context to build a dialog with, so nothing is shown.
        if (mContext == null)
            return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view rather than in onDestroy, because a fragment on the back stack
        // can outlive its view.
        hideProgress();
        super.onDestroyView();
    }

    /**
     * Toasts the server's message, or a generic text when there is none.
     */
    public void showServerError(ApiResp<?> resp) {
        if (mContext == null)
            return;
        if (resp != null && resp.getMessage() != null && resp.getMessage().length() > 0)
            Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
    }

    public void showDialogFailure(String title, String message) {
        if (mContext == null)
            return;
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The backend has one success code, 200; any other code means the session is not usable.
     */
    public boolean sessionNotExpired(Integer code) {
        // The null check comes before the unboxing, so a missing code gives false instead of
        // throwing; for example 200 gives true, 401 gives false and null gives false.
        return code != null && code == 200;
    }

    public void printResp(ApiResp<?> resp) {
        Log.d(TAG, new Gson().toJson(resp));
    }

    public void printResp(Response<?> response) {
        Log.d(TAG, response.code() + " " + new Gson().toJson(response.body()));
    }

    public int convertToInt(String value) {
        // Delegates to Utils, which decides the result for text that is not a number.
        return Utils.convertToInt(value);
    }

    /**
     * Makes a view display-only: touches on it are consumed and change nothing.
     */
    public void disableTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the view's own touch handling, clicks
                // included, never runs.
                return true;
            }
        });
    }

    public void showAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void displayWithoutCache(String url, ImageView imageView) {
        // Skipping both the disk cache and the memory cache means an image replaced on the server
        // under the same URL is fetched fresh each time.
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Opens the image cropper; its result comes back to this fragment's onActivityResult
     * (request code 203).
     */
    public void openCropImage() {
        // Passing this fragment routes the result to its onActivityResult instead of the host's;
        // the fragment must be attached, since mContext is used.
        CropImage.activity().start(mContext, this);
    }
}
