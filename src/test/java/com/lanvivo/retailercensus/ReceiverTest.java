/*
 * Drives the location Receiver under Robolectric. The shop list screen schedules a repeating
 * alarm; the test fires it, feeds simulated GPS fixes through the shadow LocationManager, and
 * checks prefs, tLocation rows read back with LocationDAO, the registered listeners and the next
 * alarm. Each test first pins the local clock with localTimeIs, because the Receiver acts
 * differently on either side of 21:30, and restoreZone puts the JVM default zone back afterwards.
 * The fixture logs a surveyor in through prefs and enables the GPS provider, so a test that wants
 * GPS off or a missing permission changes that itself.
 */
package com.lanvivo.retailercensus;

import static com.lanvivo.retailercensus.CensusTestSupport.next;
import static com.lanvivo.retailercensus.CensusTestSupport.prefs;
import static com.lanvivo.retailercensus.CensusTestSupport.start;
import static com.lanvivo.retailercensus.CensusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.lanvivo.retailercensus.DataAccess.DAO.LocationDAO;
import com.lanvivo.retailercensus.Services.Receiver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    /**
     * Captured when the instance is made, before localTimeIs changes the JVM-wide default; without
     * the restore, later tests would run in the fake zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ShadowAlarmManager alarms;
    private ShadowLocationManager gps;

    @BeforeClass
    public static void server() throws Exception {
        CensusTestSupport.startServer();
    }

    @Before
    public void loggedInWithGps() {
        CensusTestSupport.grantPermissions();
        prefs().save("hrId", "HR1001");
        prefs().save("subAreaId", "12");
        prefs().save("subArea", "Gulberg");
        Context app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A zone in which the local time now is the given hour, so the 21:30 cut-off is on a known side. */
    private static void localTimeIs(int hour) {
        // Minutes to add to UTC so that the local clock reads hour:00 now; at 15:00 UTC (900
        // minutes) and hour 12, 720 - 900 = -180, giving UTC-3. The loops wrap by whole days into
        // the range -12:00 to +13:59: at 02:00 UTC and hour 22, 1320 - 120 = 1200 becomes -240,
        // which is 22:00 on the previous day.
        long offset = hour * 60 - System.currentTimeMillis() / 60000 % 1440;
        while (offset < -12 * 60) offset += 1440;
        while (offset >= 14 * 60) offset -= 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "Survey"));
    }

    private ShadowAlarmManager.ScheduledAlarm openTheListAndGetTheAlarm() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.btnOutlets).performClick();
        // The Outlets click starts the shop list, and next(home) takes the Intent it started;
        // waitFor holds until the list has an adapter before the alarm is read.
        ListView list = start(ActivityQAShopList.class, next(home)).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return alarms.peekNextScheduledAlarm();
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void broadcastAndDeliver(ShadowAlarmManager.ScheduledAlarm alarm, Location... fixes) {
        // Firing the alarm sends the broadcast, and idling the main looper runs onReceive, which
        // must have registered a Receiver as the location listener before any fix is fed.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gps.getLocationUpdateListeners().get(0) instanceof Receiver);
        for (Location location : fixes) {
            // Each fix is followed by an idle so the listener's callback runs before the next fix
            // arrives.
            gps.simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** J22: the list schedules the Receiver; a broadcast stores one fix in prefs and one tLocation row; GPS off asks for it. */
    @Test
    public void openingTheListSchedulesTheReceiverThatStoresOneFixPerBroadcast() throws Exception {
        localTimeIs(12);
        ShadowAlarmManager.ScheduledAlarm alarm = openTheListAndGetTheAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm must wake the device and repeat every three minutes (180000 ms).
        assertEquals(180000, alarm.getIntervalMs());
        assertEquals(Receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Two fixes go in, but the asserts below expect only the first to be stored and the
        // listener to be gone after it.
        broadcastAndDeliver(alarm, fix(31.5204, 74.3587), fix(31.6, 74.4));

        assertEquals("31.5204", prefs().getValue("lat", ""));
        assertEquals("74.3587", prefs().getValue("lng", ""));
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        List<com.lanvivo.retailercensus.Model.Location> rows = new LocationDAO(RuntimeEnvironment.getApplication()).getLocations();
        assertEquals(1, rows.size());
        assertEquals("HR1001", rows.get(0).getHrId());
        assertEquals(31.5204, rows.get(0).getLat(), 0);
        assertEquals(74.3587, rows.get(0).getLng(), 0);
        assertEquals("12", rows.get(0).getSubAreaCode());
        assertEquals("Gulberg", rows.get(0).getSubArea());
        // At noon the broadcast leaves the same alarm scheduled.
        assertEquals(alarm.operation, alarms.peekNextScheduledAlarm().operation);

        // With the provider off, the next broadcast must show a toast and register no listener.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please turn on your GPS", ShadowToast.getTextOfLatestToast());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    /** J22: without the fine permission no GPS fix is asked for; broadcasts that get no fix leave one listener. */
    @Test
    public void coarseAloneAsksNothingAndUnansweredBroadcastsKeepOneListener() {
        localTimeIs(12);
        Context app = RuntimeEnvironment.getApplication();
        // Only fine location is denied, so coarse stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new Receiver().onReceive(app, new Intent(app, Receiver.class));
        assertTrue(gps.getLocationUpdateListeners().isEmpty());

        CensusTestSupport.grantPermissions();
        // The system makes a new receiver for each broadcast.
        for (int i = 0; i < 2; i++) new Receiver().onReceive(app, new Intent(app, Receiver.class));
        // Two broadcasts with no fix between them must end with one registered listener, not two.
        assertEquals(1, gps.getLocationUpdateListeners().size());
    }

    /** J22: after 21:30 the broadcast cancels the alarm; with no surveyor the fix goes to prefs only. */
    @Test
    public void lateBroadcastCancelsTheAlarmAndNoSurveyorMeansNoRow() throws Exception {
        // 22:00 is past the 21:30 cut-off.
        localTimeIs(22);
        ShadowAlarmManager.ScheduledAlarm alarm = openTheListAndGetTheAlarm();
        // The surveyor is cleared only after the list has scheduled the alarm, so the broadcast
        // runs with an empty hrId.
        prefs().save("hrId", "");

        broadcastAndDeliver(alarm, fix(31.5204, 74.3587));

        // No alarm remains; the fix still reaches prefs, but no tLocation row is written.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals("31.5204", prefs().getValue("lat", ""));
        assertEquals(0, new LocationDAO(RuntimeEnvironment.getApplication()).getLocations().size());
    }
}
