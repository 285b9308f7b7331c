/*
 * Drives the post-creation screen under Robolectric against the shared test backend, whose lists
 * the tests read directly. The first test starts the screen from the Community tab's add button.
 * It grants storage and camera permissions, attaches a photo through a gallery result and a video
 * through the picker activity's forwarded result, then saves. It checks the published dialog, the
 * feed's top row, the stored post and the uploaded bytes. The second test feeds Save one bad input
 * at a time and reads each alert or toast. saveAndRead and pick wrap the tap-then-idle steps both
 * tests repeat.
 */
package com.obneria.hca.Community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obneria.hca.Community.Activities.PostCreateActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import net.alhazmy13.mediapicker.Video.VideoPickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * With the looper paused, posted work runs only when the test idles the main looper, so every
 * click that starts asynchronous work is followed by idle or TestBackend.idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostCreateTest {

    @BeforeClass
    public static void backend() {
        // Fails the whole class at once when the shared backend did not start, rather than each
        // test failing later on a null SERVER.
        assertNotNull(TestBackend.SERVER);
    }

    @Test
    public void postWithPhotoAndVideoIsPublished() throws Exception {
        // The returned user JSON supplies the id that is later compared with the stored post's
        // created_by.
        JsonObject user = TestBackend.signIn(RuntimeEnvironment.getApplication(), "poster@example.test", true);
        ActivityController<DashboardActivity> dashboardScreen = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = dashboardScreen.get();
        View community = CommunityTesting.openCommunity(dashboard);
        RecyclerView feed = community.findViewById(R.id.rvCommunity);
        // The click only records the intent on the dashboard's shadow; the test builds the create
        // screen itself from that intent so its extras carry over.
        community.findViewById(R.id.fbAddItem).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PostCreateActivity.class.getName(), next.getComponent().getClassName());
        PostCreateActivity create = Robolectric.buildActivity(PostCreateActivity.class, next).setup().get();
        // The media list holds the picked items plus an add slot, which starts alone at position
        // 0; after a photo and a video the count check below expects 3 (2 items + 1 slot).
        RecyclerView media = create.findViewById(R.id.rvImages);

        // The picker asks for storage and camera first; once they are granted it offers gallery or video.
        CommunityTesting.row(media, 0).findViewById(R.id.flParent).performClick();
        // The first tap only requests permissions, at least the three granted next; granting them
        // afterwards lets the later taps in pick reach the gallery-or-video dialog.
        assertTrue(shadowOf(create).getLastRequestedPermission().requestedPermissions.length >= 3);
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pick(create, media, R.id.rbImageGallery);
        File photo = new File(create.getCacheDir(), "picked.png");
        // The base64 picture is written to a real cache file so the returned Uri points at
        // readable bytes.
        Files.write(photo.toPath(), android.util.Base64.decode(CommunityTesting.PNG, 0));
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        // receiveResult answers the exact intent the screen started for result, so the screen's
        // result handler sees its own request code with RESULT_OK.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        pick(create, media, R.id.rbVideoGallery);
        Intent pickerIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        // The video option goes through VideoPickerActivity, which starts its own chooser; the
        // test builds the picker from the screen's intent so it can answer that inner request.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, pickerIntent).setup().get();
        File video = new File(create.getCacheDir(), "clip.mp4");
        // The bytes are not a real video; only their unchanged round trip through upload and
        // download is checked at the end.
        byte[] videoBytes = "not really a video".getBytes();
        Files.write(video.toPath(), videoBytes);
        // Answering the picker's inner request with the clip's Uri gives the picker a result code
        // and intent, which are then forwarded to the create screen as the picker's own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        shadowOf(create).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, media.getAdapter().getItemCount());

        ((EditText) create.findViewById(R.id.etTitle)).setText("Morning oats");
        ((EditText) create.findViewById(R.id.etDescription)).setText("Oats, berries and a spoon of honey.");
        create.findViewById(R.id.btnSave).performClick();
        // idleUntil keeps running posted work until the confirmation dialog is the latest dialog,
        // since the uploads and the save finish asynchronously.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.obneria.hca.Food.Fragments.GeneralDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your post has been published", ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        done.findViewById(R.id.tvOk).performClick();
        assertTrue(create.isFinishing());
        // Back on the feed, the new post is on top.
        dashboardScreen.pause().resume();
        TestBackend.idleUntil(() -> feed.getAdapter() != null && CommunityTesting.position(feed, "Morning oats") == 0);
        assertEquals(0, CommunityTesting.position(feed, "Morning oats"));

        // The newest post is the last in the backend's list, so the post just created is read from
        // its end.
        JsonObject post = TestBackend.SERVER.community.posts.get(TestBackend.SERVER.community.posts.size() - 1);
        assertEquals(user.get("id"), post.get("created_by"));
        assertEquals("Morning oats", post.get("post_title").getAsString());
        assertEquals(2, post.getAsJsonArray("media").size());
        // The post's media array holds ids, and index 1 is the second attachment, the clip; its
        // media record gives the file type and stored name.
        JsonObject clip = TestBackend.SERVER.community.media.stream()
                .filter(m -> m.get("id").equals(post.getAsJsonArray("media").get(1))).findFirst().get();
        assertEquals("video", clip.get("file_type").getAsString());
        // Downloading files/ plus the stored name from the backend's URL and comparing byte for
        // byte proves the upload kept the clip unchanged.
        assertArrayEquals(videoBytes, CommunityTesting.download(TestBackend.SERVER.baseUrl(), "files/" + clip.get("name").getAsString()));
    }

    @Test
    public void saveChecksFieldsMediaAndNetworkAndStopsAtAFailedUpload() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "checker@example.test", true);
        PostCreateActivity create = Robolectric.buildActivity(PostCreateActivity.class).setup().get();
        EditText title = create.findViewById(R.id.etTitle);
        EditText description = create.findViewById(R.id.etDescription);
        // Three spaces still count as no title, so the screen's check treats whitespace-only text
        // as empty.
        title.setText("   ");
        assertEquals("Please add post title", saveAndRead(create));
        title.setText("Snack idea");
        description.setText(" ");
        assertEquals("Please add post description", saveAndRead(create));
        description.setText("Apple slices with peanut butter");
        assertEquals("Please select post media", saveAndRead(create));

        // An empty file: the server refuses it and no post is made.
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView media = create.findViewById(R.id.rvImages);
        // Here the video result is delivered as an EXTRA_VIDEO_PATH list of file paths instead of
        // a data Uri, pointing at a zero-byte file.
        pick(create, media, R.id.rbVideoGallery);
        File empty = new File(create.getCacheDir(), "empty.mp4");
        Files.write(empty.toPath(), new byte[0]);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(empty.getAbsolutePath());
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_VIDEO_PATH", paths));
        ConnectivityManager connectivity = (ConnectivityManager) create.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen see no connection; the saved NetworkInfo is
        // restored right after so the next Save goes online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection and try again.", saveAndRead(create));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The post count is taken before the upload attempt so the check after it proves no post
        // was added.
        int posts = TestBackend.SERVER.community.posts.size();
        create.findViewById(R.id.btnSave).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please select a file to upload", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, TestBackend.SERVER.community.posts.size());
        // No ProgressDialog still showing means the screen closed its progress once the upload was
        // refused.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps Save and reads the message of the alert it shows. */
    private static String saveAndRead(PostCreateActivity create) {
        create.findViewById(R.id.btnSave).performClick();
        // Idling runs the click's posted work so the alert is shown before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform alert's message view, so this reads the text a
        // plain AlertDialog shows.
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.dismiss();
        return message;
    }

    /** Taps the "add" slot and picks gallery or video in the media dialog. */
    private static void pick(PostCreateActivity create, RecyclerView media, int choice) {
        // The last row is always the add slot, wherever it has moved after earlier picks.
        CommunityTesting.row(media, media.getAdapter().getItemCount() - 1).findViewById(R.id.flParent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.findViewById(R.id.tvOk).performClick();
        // Idling after Ok lets the chosen action start its activity for result before the caller
        // reads getNextStartedActivityForResult.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
