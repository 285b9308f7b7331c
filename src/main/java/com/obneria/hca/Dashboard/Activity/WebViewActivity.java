/*
 * Loads the URL passed in the "data" extra into a WebView with JavaScript enabled, and shows the
 * "title" extra as the heading. Load errors from both callback versions end in a short toast
 * showing the error's description.
 */
package com.obneria.hca.Dashboard.Activity;

import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

/**
 * This is the webview Activity for display the webpage url
 */
public class WebViewActivity extends BaseActivity {
    WebView wvMain;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        init();
    }

    private void init() {
        initBack();
        wvMain = (WebView) findViewById(R.id.wvMain);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        String url = getIntent().getStringExtra("data");
        String title = getIntent().getStringExtra("title");

        tvTitle.setText(title);
        // JavaScript is turned on for the loaded page.
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default WebViewClient result lets the WebView load followed links
                // itself instead of opening another app.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        wvMain.loadUrl(url);
    }
}
