/*
 * Shows a coach's portfolio as a swipeable pager with one ImageFragment page per item of the list
 * passed in the intent. A tab strip linked to the pager marks the current page. A missing list
 * gives an empty pager.
 */
package com.obneria.hca.Coach.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.fragment.ImageFragment;
import com.obneria.hca.Coach.model.profileResponse.PortfoliosItem;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Full-screen gallery of a coach's portfolio images. ImageFragment passes the portfolio list under
 * "data"; each image is one page, fitted to the screen.
 */
public class CouchProfileImageActivity extends BaseActivity {
    ViewPager vpImages;
    TabLayout tlImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couch_profile_image);
        initBack();
        vpImages = findViewById(R.id.vpImages);
        tlImages = findViewById(R.id.tlImages);

        // Null when the extra is absent; the pager then gets no pages.
        ArrayList<PortfoliosItem> portfolios = getIntent().getParcelableArrayListExtra("data");
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (portfolios != null) {
            for (int i = 0; i < portfolios.size(); i++) {
                // Empty titles, so the tabs carry no text and only mark the position.
                viewPagerAdapter.addFragment(new ImageFragment(portfolios.get(i).getImageUrl(), true), "");
            }
        }
        vpImages.setAdapter(viewPagerAdapter);
        // Comes after setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // pages.
        tlImages.setupWithViewPager(vpImages);
    }
}
