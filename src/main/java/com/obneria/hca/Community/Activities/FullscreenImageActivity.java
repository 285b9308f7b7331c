package com.obneria.hca.Community.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;

/**
 * Shows the image whose URL comes in the "url" extra over the whole screen.
 */
public class FullscreenImageActivity extends BaseActivity {
    ImageView ivFullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        initBack();

        ivFullImage = findViewById(R.id.ivFullImage);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivFullImage);
    }
}
