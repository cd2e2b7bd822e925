/*
 * Exercises ActivityLogin under Robolectric against the test server from CensusTestSupport. A good
 * login saves the surveyor's values to the preferences and opens Home; a wrong password and a
 * server with no reply each show a dialog and start nothing. Empty fields are flagged on the form
 * itself, and an hrId already stored sends the screen straight to Home.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        CensusTestSupport.startServer();
    }

    @Before
    public void permissionsGranted() {
        CensusTestSupport.grantPermissions();
    }

    /**
     * Builds a fresh activity on every call, so the second attempt in a test starts from empty
     * fields and leaves no state behind.
     */
    private ActivityLogin typeAndLogin(String hrId, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edittextHRID)).setText(hrId);
        ((EditText) login.findViewById(R.id.edittextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void rightCredentialsSaveTheProfileAndOpenHome() throws Exception {
        final ActivityLogin login = typeAndLogin("HR1001", "census123");

        // The reply arrives after the click returns, so the test polls until an Intent is queued
        // before reading it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("HR1001", prefs().getValue("hrId", ""));
        assertEquals("12", prefs().getValue("subAreaId", ""));
        assertEquals("Lahore", prefs().getValue("district", ""));
        assertEquals("Lahore North", prefs().getValue("franchise", ""));
        // CityList is kept as the raw JSON array that ActivityInformation later parses into
        // City[].
        assertEquals("[{\"CityID\":1,\"CityName\":\"Lahore\"},{\"CityID\":2,\"CityName\":\"Kasur\"}]",
                prefs().getValue("CityList", ""));
    }

    @Test
    public void wrongPasswordShowsTheCredentialsDialog() throws Exception {
        final ActivityLogin login = typeAndLogin("HR1001", "wrong");

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please Enter Correct UserName And Password.", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves hrId empty, so the next launch does not skip the form.
        assertEquals("", prefs().getValue("hrId", ""));
    }

    @Test
    public void noReplyShowsTheFailureAndStays() throws Exception {
        // The server is unreachable only inside this block, so the other tests still get replies.
        CensusTestSupport.unreachable(() -> {
            ActivityLogin login = typeAndLogin("HR1001", "census123");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Login failed. Please check the connection and try again.", message.getText().toString());
            assertNull(shadowOf(login).getNextStartedActivity());
            return null;
        });
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        ActivityLogin login = typeAndLogin("", "census123");
        assertEquals("Enter HR ID", ((EditText) login.findViewById(R.id.edittextHRID)).getError().toString());

        login = typeAndLogin("HR1001", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.edittextPassword)).getError().toString());
        // No dialog appears because both attempts stop at the field check, before any request is
        // made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStoredSurveyorGoesStraightToHome() {
        // With hrId stored before the activity is built, it leaves for Home during setup, without
        // any click.
        prefs().save("hrId", "HR1001");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals(ActivityHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
