/*
 * Robolectric tests for the dashboard drawer's legal, rate and share entries and for the
 * refer-a-friend screen. Each test signs a user in through TestBackend and builds the dashboard.
 * It then clicks a view and reads the intent that Robolectric's shadow recorded, since no activity
 * really starts. Legal entries are followed into a WebViewActivity built from that intent, and its
 * title, loaded address and settings are checked. Share actions are unwrapped from their chooser
 * by assertSharesLink.
 */
package com.obneria.hca.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Activity.ReferAFriendActivity;
import com.obneria.hca.Dashboard.Activity.WebViewActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LegalAndShareTest {

    /**
     * Reading SERVER forces TestBackend's class initialization before any test runs, and the
     * assertion fails the whole class early if the field is null.
     */
    @BeforeClass
    public static void backend() {
        assertNotNull(TestBackend.SERVER);
    }

    /**
     * Signs in before the activity is built, so the dashboard starts with a session; setup()
     * drives it through create, start and resume.
     */
    private DashboardActivity dashboard() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "legal@example.test", true);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** each drawer legal entry opens the web page in-app under its title, with JavaScript on. */
    @Test
    public void legalPagesOpenInAppFromDrawer() {
        DashboardActivity dashboard = dashboard();
        // entries and pages are parallel arrays: clicking entries[i] must open the title and
        // address held in pages[i].
        int[] entries = {R.id.tvTc, R.id.tvPp, R.id.tvdisclaimer};
        String[][] pages = {{"Terms & Conditions", "https://sample-health.example/terms-of-use/"},
                {"Privacy Policy", "https://sample-health.example/privacy-notice/"},
                {"Disclaimer", "https://sample-health.example/disclaimer/"}};
        for (int i = 0; i < entries.length; i++) {
            dashboard.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own click.
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            // Building the page from the recorded intent hands it the extras the dashboard put
            // there.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            WebView web = page.findViewById(R.id.wvMain);
            // Robolectric's WebView loads nothing; its shadow only remembers the last address
            // passed to it, which is what is compared.
            assertEquals(pages[i][1], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
        }
    }

    /** rate opens the app's store page; share and refer-a-friend share the store link. */
    @Test
    public void rateShareAndReferAFriend() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.tvRateApp).performClick();
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.obneria.hca", rate.getData().toString());

        // Sharing must send the web store link, not the market: address that the rate entry opens.
        String link = "https://play.google.com/store/apps/details?id=com.obneria.hca";
        dashboard.findViewById(R.id.tvShareApp).performClick();
        assertSharesLink(shadowOf(dashboard).getNextStartedActivity(), link);

        ReferAFriendActivity refer = Robolectric.buildActivity(ReferAFriendActivity.class).setup().get();
        refer.findViewById(R.id.btnShare).performClick();
        assertSharesLink(shadowOf(refer).getNextStartedActivity(), link);
        refer.findViewById(R.id.ivBack).performClick();
        // This holds only if the back arrow calls finish() on this screen.
        assertTrue(refer.isFinishing());
    }

    /**
     * The started intent must be a chooser; the real send intent is carried in EXTRA_INTENT and
     * must be plain-text ACTION_SEND with the link as EXTRA_TEXT.
     */
    private static void assertSharesLink(Intent chooser, String link) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
