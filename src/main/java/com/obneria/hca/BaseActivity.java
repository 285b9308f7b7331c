/*
 * Shared plumbing for the app's activities: one progress dialog, toasts and alert dialogs for
 * server errors and failures, Gson logging of responses, and small helpers for number and date
 * formatting, sharing, rating, connectivity, images and ads. The progress dialog is the only state
 * the class keeps. showProgress builds it on first use and reuses it, hideProgress dismisses it,
 * and onDestroy dismisses it before the activity goes. A request is expected to pair each
 * showProgress with a hideProgress on both its success and failure paths.
 */
package com.obneria.hca;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.obneria.hca.Models.ApiResp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Response;

/**
 * Base of every screen: progress dialog, back button, server error and failure dialogs, response
 * logging and a few small helpers.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Log tag shared by both printResp overloads, so all response dumps can be filtered together.
     */
    private static final String TAG = "HcaResp";
    /**
     * Null until the first showProgress, then kept and reused for the activity's whole life.
     */
    private ProgressDialog progressDialog;

    public void showProgress() {
        // A finishing activity can no longer show a window, so the call is dropped instead of
        // opening a dialog.
        if (isFinishing())
            return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so a back press or an outside tap cannot close it; only hideProgress
            // does.
            progressDialog.setCancelable(false);
        }
        // Further calls while it is showing do nothing, so overlapping requests do not stack
        // dialogs, and the first hideProgress closes it for all of them.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgress() {
        // Can be called before showProgress or twice in a row; a null or hidden dialog is left
        // alone.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        hideProgress();
        super.onDestroy();
    }

    /**
     * Wires the layout's back image (R.id.ivBack), if it has one, to close the screen.
     */
    protected void initBack() {
        View ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Toasts the server's message, or a generic text when there is none.
     */
    public void showServerError(ApiResp<?> resp) {
        // A null response, a null message and an empty message all fall back to the generic text.
        if (resp != null && resp.getMessage() != null && resp.getMessage().length() > 0)
            Toast.makeText(this, resp.getMessage(), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
    }

    public void showDialogFailure(String title, String message) {
        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void printResp(ApiResp<?> resp) {
        // A new Gson serializes the whole wrapper, code and message included, at debug level.
        Log.d(TAG, new Gson().toJson(resp));
    }

    public void printResp(Response<?> response) {
        // Prefixes the HTTP status, as in "200 {...}"; when there is no body, Gson writes "null"
        // after the code.
        Log.d(TAG, response.code() + " " + new Gson().toJson(response.body()));
    }

    /**
     * Rounds to at most two decimals, without trailing zeros: 70.456 gives "70.46", 70.0 gives "70".
     */
    public String formatToRound(double value) {
        // A new formatter on each call, using the default locale's symbols, so in some locales the
        // result is "70,46" rather than "70.46".
        return new DecimalFormat("0.##").format(value);
    }

    public SimpleDateFormat getDateFormat() {
        // A new instance on each call rather than a shared one, because SimpleDateFormat keeps
        // mutable state; it gives a two-digit day, the short month name in the device locale, and
        // a four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    }

    public void showAds(AdView adView) {
        // Loads a default request with no extra settings into the given view each time it is
        // called.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Logs that the app was opened from a notification, with the notification's extras.
     */
    public void logEventNotification() {
        // Extras are null when the activity was started without any; an empty string is logged
        // then.
        Bundle extras = getIntent().getExtras();
        Log.d("NotificationOpened", extras == null ? "" : extras.toString());
    }

    public void rateApp() {
        // The market: scheme opens the store app directly when it is installed.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles market: links, so the same details page is opened as a
            // web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareAppToSocialMedia(Context context) {
        // Shares the store page of the given context's package, which is this app's package when
        // the context is this activity.
        shareData("https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public void shareData(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the system show the app picker every time, even
        // when a default share target is set.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNetworkAlert(Context context) {
        // Uses the context that is passed in rather than this activity, so the dialog appears on
        // the caller's window.
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void displayImage(String url, ImageView imageView) {
        // Glide is bound to this activity's lifecycle, so the load stops when the activity is
        // destroyed.
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * The pager's own fragment of that class, which after a recreation is the restored one rather
     * than the field's fresh instance.
     */
    protected <T extends Fragment> T shownFragment(Class<T> type, T fallback) {
        // Returns the first match in the fragment manager's list.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // No fragment of that type is attached yet, for example on a first creation, so the
        // caller's own instance is returned.
        return fallback;
    }
}
