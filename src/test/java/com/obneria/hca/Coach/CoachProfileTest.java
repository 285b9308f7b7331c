/*
 * Robolectric tests of the coach profile flow on top of TestBackend.SERVER. They cover the
 * portfolio, followers, gallery, reviews and videos; the rating check on a new review; choosing a
 * plan before slots; and the address rule for in-person plans. Each test signs in its own user and
 * opens a profile through openProfile. Because the main looper is paused, the tests poll with
 * TestBackend.idleUntil until the screen shows the server's answer. The tests add entries to the
 * server's shared lists: the extra post is removed in a finally block, and the checks read only
 * the newest entry or count only the matching rows.
 */
package com.obneria.hca.Coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obneria.hca.Coach.Activities.CoachAvailability;
import com.obneria.hca.Coach.Activities.CoachProfileDetailActivity;
import com.obneria.hca.Coach.Activities.CoachReviewRatingActivity;
import com.obneria.hca.Coach.Activities.CoachVideoListActivity;
import com.obneria.hca.Coach.Activities.CouchProfileImageActivity;
import com.obneria.hca.Coach.Activities.YoutubeVideoActivity;
import com.obneria.hca.Coach.fragment.ImageFragment;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.Food.Fragments.RatingDialog;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;
import com.obneria.hca.stripe.activities.PlanListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoachProfileTest {

    @BeforeClass
    public static void backend() {
        // Stops the class early when the backend is not up, so later failures are not mistaken for
        // UI faults.
        assertNotNull(TestBackend.SERVER);
    }

    /** Opens Find Coach and taps the named coach's row. */
    public static CoachProfileDetailActivity openProfile(String coach) {
        // Every call starts again from the dashboard's Find Coach tab, so it works whatever screen
        // the test was on before.
        DashboardActivity dashboard = CoachScreens.findCoachTab();
        RecyclerView list = CoachScreens.coachList(dashboard);
        // Scans the rows in order and stops at the first exact name match, so a coach listed twice
        // always resolves to the earlier row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = CoachScreens.row(list, i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().equals(coach)) {
                // The tap goes to profilelayout inside the row, because that view opens the
                // profile rather than the row itself.
                row.findViewById(R.id.profilelayout).performClick();
                // next returns the profile screen started from the dashboard, which is then waited
                // on until it shows the server's data.
                CoachProfileDetailActivity profile = CoachScreens.next(dashboard, CoachProfileDetailActivity.class);
                // The layout already shows "Enroll" and linearV: wait for the profile's answer (the coach's name).
                TestBackend.idleUntil(() -> ((TextView) profile.findViewById(R.id.tvName)).getText().toString().equals(coach)
                        && ((TextView) profile.findViewById(R.id.enrollbtn)).getText().length() > 0
                        && profile.findViewById(R.id.linearV).getVisibility() == View.VISIBLE);
                // Returned only after all three conditions hold, so callers can read the profile's
                // views straight away.
                return profile;
            }
        }
        // Reached only when no row matches, so an unlisted or misspelled coach fails the test with
        // the name in the message.
        throw new AssertionError(coach + " not listed");
    }

    @Test
    public void profilePortfolioReviewsAndVideos() {
        // This user is signed in only to create a follower of trainer 9001 with a known display
        // name.
        JsonObject fan = TestBackend.signIn(RuntimeEnvironment.getApplication(), "fan@example.test", true);
        // Changing the returned object sets the name that the follower list shows later, because
        // signIn returns the server's own record of this user.
        fan.addProperty("full_name", "Fan Of Maya");
        JsonObject follow = new JsonObject();
        // The follow row links the fan's id to trainer 9001, so the coach's follower list gains
        // exactly this entry.
        follow.add("user_id", fan.get("id"));
        follow.addProperty("follow_id", "9001");
        TestBackend.SERVER.community.follows.add(follow);
        // Copies an existing post and makes it the coach's own under a fresh id, so the profile
        // counts exactly one post.
        JsonObject post = TestBackend.SERVER.community.posts.get(0).deepCopy();
        post.addProperty("id", TestBackend.SERVER.store.nextId());
        post.addProperty("created_by", "9001");
        TestBackend.SERVER.community.posts.add(post);
        // A second sign-in makes a different user the viewer of the profile, apart from the
        // follower.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "profile@example.test", true);
        CoachProfileDetailActivity profile;
        // The finally block removes the extra post even when openProfile fails, so the other tests
        // see the original post list.
        try {
            profile = openProfile("Maya Rao");
        } finally {
            TestBackend.SERVER.community.posts.remove(post);
        }
        // The count and its label share one TextView, split by a newline.
        assertEquals("1\n Posts", ((TextView) profile.findViewById(R.id.tvPost)).getText().toString());
        // No order exists for this viewer, so the main button reads Enroll and not Book.
        assertEquals("Enroll", ((TextView) profile.findViewById(R.id.enrollbtn)).getText().toString());
        ViewPager portfolio = profile.findViewById(R.id.viewpager);
        // This coach's portfolio is expected to have two pages.
        assertEquals(2, portfolio.getAdapter().getCount());

        // Tapping the follower count opens the follower list.
        profile.findViewById(R.id.tvFollowers).performClick();
        com.obneria.hca.Coach.Activities.FollowerListActivity fans =
                CoachScreens.next(profile, com.obneria.hca.Coach.Activities.FollowerListActivity.class);
        RecyclerView fanRows = fans.findViewById(R.id.rvfollower);
        // Waits until the list holds exactly one row, the follower added above.
        TestBackend.idleUntil(() -> fanRows.getAdapter() != null && fanRows.getAdapter().getItemCount() == 1);
        assertEquals("Fan Of Maya", ((TextView) CoachScreens.row(fanRows, 0).findViewById(R.id.tvName)).getText().toString());

        // Takes the first ImageFragment that the profile's fragment manager holds, whichever page
        // it belongs to.
        ImageFragment first = (ImageFragment) profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageFragment).findFirst().get();
        // The click only records an Intent. The gallery is then built by hand from that Intent, so
        // the test can drive its lifecycle.
        first.getView().performClick();
        ActivityController<CouchProfileImageActivity> galleryController = Robolectric.buildActivity(CouchProfileImageActivity.class,
                CoachScreens.started(profile, CouchProfileImageActivity.class)).setup();
        // The gallery shows the same two images as the portfolio.
        assertEquals(2, ((ViewPager) galleryController.get().findViewById(R.id.vpImages)).getAdapter().getCount());
        // Turning the phone rebuilds the pages, still fitted to the screen.
        galleryController.recreate();
        // After recreate, get() returns the new activity, so the pages checked here are the
        // rebuilt ones.
        List<ImageFragment> pages = galleryController.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageFragment).map(f -> (ImageFragment) f).collect(Collectors.toList());
        // Without this guard an empty list would let the scale-type loop pass without checking
        // anything.
        assertFalse(pages.isEmpty());
        for (ImageFragment page : pages) {
            assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) page.getView().findViewById(R.id.image)).getScaleType());
        }

        // Tapping the rating area opens the review list.
        profile.findViewById(R.id.llRating).performClick();
        CoachReviewRatingActivity reviews = CoachScreens.next(profile, CoachReviewRatingActivity.class);
        RecyclerView comments = reviews.findViewById(R.id.rvComments);
        // The expected count comes from the server's own data, so it stays right however many
        // reviews other code has added for this coach.
        long mayasReviews = TestBackend.SERVER.coaches.reviews.stream()
                .filter(r -> r.get("trainer_id").getAsString().equals("9001")).count();
        // Waits until the adapter exists and holds every review of trainer 9001.
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == mayasReviews);
        assertEquals(mayasReviews, comments.getAdapter().getItemCount());

        // The video list is started directly, with the trainer id in the data extra, rather than
        // through the profile.
        Intent videos = new Intent(RuntimeEnvironment.getApplication(), CoachVideoListActivity.class).putExtra("data", "9001");
        CoachVideoListActivity videoList = Robolectric.buildActivity(CoachVideoListActivity.class, videos).setup().get();
        RecyclerView rows = videoList.findViewById(R.id.videosRecycler);
        // This coach is expected to have two videos.
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        CoachScreens.row(rows, 0).performClick();
        Intent youtube = CoachScreens.started(videoList, YoutubeVideoActivity.class);
        // The row passes its video's YouTube id on to the player screen.
        assertEquals("abcdefghijk", youtube.getStringExtra("youtube_id"));
        // Once the player is set up, the test waits until the server's first video for this
        // trainer shows a view count of 4.
        Robolectric.buildActivity(YoutubeVideoActivity.class, youtube).setup();
        JsonObject video = TestBackend.SERVER.coaches.trainer("9001").getAsJsonArray("videos").get(0).getAsJsonObject();
        TestBackend.idleUntil(() -> video.get("views").getAsString().equals("4"));
        assertEquals("4", video.get("views").getAsString());
    }

    @Test
    public void reviewNeedsARating() {
        // Signs in a fresh user, who reviews a different coach from the other tests.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "review@example.test", true);
        CoachProfileDetailActivity profile = openProfile("Lena Fischer");
        profile.findViewById(R.id.addReviews).performClick();
        // The latest dialog is the rating dialog opened by the tap on addReviews.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Publishing with no rating set must give only this toast.
        dialog.findViewById(R.id.btnPublish).performClick();
        assertEquals("Please provide rating.", ShadowToast.getTextOfLatestToast());

        ((ScaleRatingBar) dialog.findViewById(R.id.simpleRatingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etDetail)).setText("Clear advice for race day");
        // The second publish has 4 stars and a text. idleUntil waits for the thank-you toast that
        // comes after the server's answer.
        dialog.findViewById(R.id.btnPublish).performClick();
        TestBackend.idleUntil(() -> "Thanks for Rating".equals(ShadowToast.getTextOfLatestToast()));
        // The newest review is the last entry in the server's list.
        JsonObject review = TestBackend.SERVER.coaches.reviews.get(TestBackend.SERVER.coaches.reviews.size() - 1);
        // The review is stored under trainer 9003, the coach whose profile was opened.
        assertEquals("9003", review.get("trainer_id").getAsString());
        assertEquals("Clear advice for race day", review.get("review").getAsString());
        // The stored review comes back with is_verified as the text "1".
        assertEquals("1", review.get("is_verified").getAsString());
    }

    @Test
    public void choosePlanThenSlots() {
        // PlanListActivity keeps the selected trainer in a static field, which lasts from test to
        // test in one process, so it is cleared first.
        PlanListActivity.selectedTrainerId = "";
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "plans@example.test", true);
        CoachProfileDetailActivity profile = openProfile("Maya Rao");
        profile.findViewById(R.id.planListBtn).performClick();
        // The plan list is opened for a result. The test builds it from that Intent and later
        // hands its result back to the profile by hand.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        PlanListActivity plans = Robolectric.buildActivity(PlanListActivity.class, request).setup().get();
        RecyclerView list = plans.findViewById(R.id.planlistrv);
        // This coach is expected to offer two plans.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Ticks the second plan.
        CoachScreens.row(list, 1).findViewById(R.id.tick).performClick();
        CoachScreens.row(list, 1); // the next frame rebinds the rows
        // Proceed starts the slot screen with the chosen plan's id and its free flag.
        plans.findViewById(R.id.proceedButton).performClick();
        Intent slots = CoachScreens.started(plans, CoachAvailability.class);
        assertEquals("502", slots.getStringExtra("enroll_trainer_plan_id"));
        assertEquals("1", slots.getStringExtra("is_free"));

        // Going back sets the result carrying the chosen plan. receiveResult delivers it to the
        // profile, whose fee text then names that plan.
        plans.onBackPressed();
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("Free introduction", ((TextView) profile.findViewById(R.id.feeData)).getText().toString());
    }

    @Test
    public void inPersonPlansNeedAnAddress() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "inperson@example.test", true);
        CoachProfileDetailActivity profile = openProfile("Maya Rao");
        // Tapping relative2 selects in-person, which needs a ticked address before the plan list
        // can open.
        profile.findViewById(R.id.relative2).performClick();
        profile.findViewById(R.id.planListBtn).performClick();
        // With no address ticked, the plan button only shows this error toast.
        assertEquals(profile.getString(R.string.enroll_address_error), ShadowToast.getTextOfLatestToast());

        RecyclerView addresses = profile.findViewById(R.id.addressRecycler);
        // Ticking the first saved address lets the next tap open the plan list.
        CoachScreens.row(addresses, 0).findViewById(R.id.checkboxAddressText).performClick();
        profile.findViewById(R.id.planListBtn).performClick();
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The request carries the in-person type, so the plan list asks only for in-person plans.
        assertEquals("in_person", request.getStringExtra("type"));
        PlanListActivity plans = Robolectric.buildActivity(PlanListActivity.class, request).setup().get();
        RecyclerView list = plans.findViewById(R.id.planlistrv);
        // Only one in-person plan is expected, and its name is checked below.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("In-person consultation", ((TextView) CoachScreens.row(list, 0).findViewById(R.id.planenametv)).getText().toString());
    }
}
