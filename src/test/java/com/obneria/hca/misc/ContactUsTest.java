/*
 * Checks the Contact Us form in two ways. Opened from the dashboard drawer, it is prefilled from
 * the signed-in user and its submission reaches the test backend. Opened directly, its validation
 * shows one error dialog per bad field and sends nothing. Submissions are read back from
 * TestBackend.SERVER.misc.contacts, and because the looper is paused, asynchronous results are
 * awaited with TestBackend.idleUntil.
 */
package com.obneria.hca.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obneria.hca.Dashboard.Activity.ContactUsActivity;
import com.obneria.hca.Dashboard.Activity.DashboardActivity;
import com.obneria.hca.R;
import com.obneria.hca.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactUsTest {

    @BeforeClass
    public static void backend() {
        // Fails the class early if the shared test backend is null, since submissions are read
        // back from it.
        assertNotNull(TestBackend.SERVER);
    }

    /** drawer Contact Us, the form prefilled with the user, sent to the backend, success dialog closes it. */
    @Test
    public void contactSupportFromDrawer() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "contact@example.test", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvContactUs).performClick();
        // The drawer item's intent is captured and the form is built from it, so any extras the
        // dashboard set are kept.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        // Name and email come prefilled from the signed-in test user, so only the comment is
        // typed.
        assertEquals("Test User", ((EditText) contact.findViewById(R.id.etName)).getText().toString());
        assertEquals("contact@example.test", ((EditText) contact.findViewById(R.id.etEmail)).getText().toString());
        ((EditText) contact.findViewById(R.id.etComments)).setText("The water log lost my glasses");
        contact.findViewById(R.id.btnSubmit).performClick();
        // The success dialog appears only after the backend replies, so the wait looks for a
        // dialog with a tvOk button rather than just any dialog.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);

        List<JsonObject> sent = TestBackend.SERVER.misc.contacts;
        // The last entry is read because the list lives on the static SERVER and can already hold
        // earlier submissions. Without the data extra, the feedback type stays General Enquiry.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("The water log lost my glasses", last.get("comment").getAsString());
        assertEquals("General Enquiry", last.get("feedback_type").getAsString());
        assertEquals("contact@example.test", last.get("email_id").getAsString());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Success", ((TextView) success.findViewById(R.id.tvTitle)).getText().toString());
        // Tapping OK on the success dialog finishes the form.
        success.findViewById(R.id.tvOk).performClick();
        assertTrue(contact.isFinishing());
    }

    /** Name, email and comment are checked in that order, trimmed; data=true preselects "Report a Problem". */
    @Test
    public void formChecksEachFieldInTurn() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "checks@example.test", true);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("data", true)).setup().get();
        TestBackend.idleUntil(() -> true);
        // The data extra alone switches the preselected feedback type.
        assertEquals("Report a Problem", ((TextView) contact.findViewById(R.id.tvFeedback)).getText().toString());
        // The count taken here lets the end of the test prove that none of the three failed
        // attempts reached the backend.
        int before = TestBackend.SERVER.misc.contacts.size();

        EditText name = contact.findViewById(R.id.etName);
        EditText email = contact.findViewById(R.id.etEmail);
        EditText comments = contact.findViewById(R.id.etComments);
        // Each row holds name, email, comment and the expected message. Only one field is bad per
        // row, and the fields before it are valid, so each message shows which check fires;
        // whitespace-only values count as empty.
        String[][] cases = {
                {"  ", "checks@example.test", "hello", "Please enter valid name"},
                {"Tess", "not-an-email", "hello", "Please enter valid email"},
                {"Tess", "checks@example.test", "   ", "Please enter your comments"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            email.setText(c[1]);
            comments.setText(c[2]);
            contact.findViewById(R.id.btnSubmit).performClick();
            TestBackend.idleUntil(() -> true);
            // The error is read from the platform message view of the latest dialog.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(c[3], message.getText().toString());
        }
        TestBackend.idleUntil(() -> true);
        // After a final drain of queued work, the submission count must be unchanged and the form
        // must still be open.
        assertEquals(before, TestBackend.SERVER.misc.contacts.size());
        assertFalse(contact.isFinishing());
    }
}
