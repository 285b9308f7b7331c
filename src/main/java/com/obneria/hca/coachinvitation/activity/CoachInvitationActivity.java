/*
 * Shows coach invitations in three tabs. The three request fragments are added to a ViewPager, and
 * the TabLayout then shows that pager's pages as tabs. The Intent that starts the screen decides
 * which tab opens first.
 */
package com.obneria.hca.coachinvitation.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Adapters.ViewPagerAdapter;
import com.obneria.hca.coachinvitation.fragments.acceptedRequests;
import com.obneria.hca.coachinvitation.fragments.pendingRequests;
import com.obneria.hca.coachinvitation.fragments.rejectedRequests;

/**
 * Coach invitations in three tabs. Notifications about a coach's request open it with
 * "from_notification" and "fragement_pos" 2, the pending tab.
 */
public class CoachInvitationActivity extends BaseActivity {
    TabLayout tlInvitation;
    ViewPager vpInvitation;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_invitation);
        initBack();
        tlInvitation = findViewById(R.id.tlInvitation);
        vpInvitation = findViewById(R.id.vpInvitation);

        // The adapter is given the support fragment manager, so the tab fragments belong to this
        // activity.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs keep the order they are added in: 0 is Accepted, 1 is Rejected and 2 is Pending. A
        // notification's position 2 only opens the pending tab while this order holds.
        viewPagerAdapter.addFragment(acceptedRequests.newInstance("", ""), "Accepted");
        viewPagerAdapter.addFragment(rejectedRequests.newInstance("", ""), "Rejected");
        viewPagerAdapter.addFragment(pendingRequests.newInstance("", ""), "Pending");
        vpInvitation.setAdapter(viewPagerAdapter);
        // Runs after setAdapter, so the tabs are built from pages the pager already has.
        tlInvitation.setupWithViewPager(vpInvitation);

        // Without the flag the pager stays on its first page. A missing fragement_pos also falls
        // back to 0.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            vpInvitation.setCurrentItem(getIntent().getIntExtra("fragement_pos", 0));
        }
    }
}
