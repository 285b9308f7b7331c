package com.obneria.hca.Community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Dashboard.Fragments.CommunityFragment;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.backend.Store;

/** Steps the community tests share: the Community tab, rows of a list, trainers for the coach strip. */
final class CommunityTesting {

    /** A small PNG picture, base64. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwWR+AFTEMLQkAVKhSwYIojREAAAAASUVORK5CYII=";

    /** The bytes the backend serves at this path. */
    static byte[] download(String baseUrl, String path) throws java.io.IOException {
        try (java.io.InputStream in = java.net.URI.create(baseUrl).resolve(path).toURL().openStream()) {
            return in.readAllBytes();
        }
    }

    /** The coach group's trainers are empty on this branch: the feed's coach strip then shows community.json's. */
    static void seedTrainers() {
        synchronized (TestBackend.SERVER.store) {
            if (TestBackend.SERVER.coaches.trainers.isEmpty()) {
                for (JsonElement trainer : Store.seed("community.json").getAsJsonArray("trainers")) {
                    TestBackend.SERVER.coaches.trainers.add(trainer.getAsJsonObject());
                }
            }
        }
    }

    /** Taps the Community tab of the dashboard and returns the tab's view. */
    static View openCommunity(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.rbGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Community tab");
    }

    /** The position of the post with this title in the feed, -1 when not shown. */
    static int position(RecyclerView feed, String title) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = row(feed, i);
            if (((android.widget.TextView) row.findViewById(R.id.tvPostTitle)).getText().toString().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** The backend's id of the post with this title. */
    static String postId(String title) {
        synchronized (TestBackend.SERVER.store) {
            return TestBackend.SERVER.community.posts.stream().filter(p -> p.get("post_title").getAsString().equals(title))
                    .findFirst().get().get("id").getAsString();
        }
    }

    /** The row view at this position, after a layout pass of the list. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private CommunityTesting() {
    }
}
