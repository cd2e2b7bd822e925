package com.lanvivo.retailercensus.Services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.lanvivo.retailercensus.DataAccess.DAO.LocationDAO;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Alarm-driven receiver that asks for one GPS fix per broadcast. It saves the fix as "lat"/"lng"
 * in the key-value store and, when an hrId is stored, also adds a Location row.
 */
public class Receiver extends BroadcastReceiver implements LocationListener {

    //the log tag
    private static final String TAG = "Debug";
    //the notif id
    private static final int MY_NOTIFICATION_ID = 1;
    //the notif manager
    NotificationManager notificationManager;
    //the notif
    Notification myNotification;
    //the context
    Context context;

    //the location manager
    private LocationManager locationMangaer=null;
    //the location listener
    private LocationListener locationListener=null;
    private Boolean flag = false;

    Double lat = 0.0, lng = 0.0;
    // The receiver of an earlier broadcast that still waits for its fix.
    private static Receiver waiting;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        locationMangaer = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Cutoff is today at 21:30:00. Milliseconds are not reset, so the cutoff carries the
        // current millisecond.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 21);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);

        Calendar mcurrentTime = Calendar.getInstance();
        long currentTime = mcurrentTime.getTimeInMillis();
        long stopTime = c.getTimeInMillis();
        // After 21:30 the repeating alarm is cancelled. This call still goes on to request a
        // location, so the broadcast that cancels still records one fix.
        if (currentTime > stopTime) {
            Toast.makeText(context, "" + mcurrentTime.getTime(), Toast.LENGTH_SHORT).show();
            stopAlarm();
        }

        // GPS updates need the fine permission, so the request goes ahead only with both granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // A location permission is not granted
            return;
        } else {

            boolean isGPSEnabled = locationMangaer.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // With GPS off, no update is requested for this broadcast, so nothing is stored.
            if (!isGPSEnabled) {
                showDialog();
            } else {
                // Updates come at most every 2000 ms or 5 m, with this receiver as the listener.
                // onLocationChanged removes it after the first fix; one still waiting from an
                // earlier broadcast is removed here, so only one stays registered.
                if (waiting != null) locationMangaer.removeUpdates(waiting);
                waiting = this;
                locationMangaer.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 5, this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted
            return;
        }
        // Unregistering first keeps it to one stored fix per request, even if further updates are
        // queued.
        locationMangaer.removeUpdates(this);

        lng = location.getLongitude();
        lat = location.getLatitude();

        LocationDAO locationDAO = new LocationDAO(context);

        KeyValueDB keyValueDB = new KeyValueDB(context.getSharedPreferences(context.getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

        String hrId = keyValueDB.getValue("hrId", "");
        String subArea = keyValueDB.getValue("subArea", "");
        String subAreaCode = keyValueDB.getValue("subAreaId", "");

        // The coordinates are saved even with no hrId; only the Location row depends on it.
        keyValueDB.save("lat", "" + lat);
        keyValueDB.save("lng", "" + lng);

        // An empty hrId, the default when none is stored, means no Location row is added.
        if (!hrId.isEmpty()) {
            com.lanvivo.retailercensus.Model.Location loc = new com.lanvivo.retailercensus.Model.Location();
            loc.setHrId(hrId);
            loc.setLng(lng);
            loc.setLat(lat);
            loc.setDate(getTimeDate());
            loc.setSubAreaCode(subAreaCode);
            loc.setSubArea(subArea);
            locationDAO.add(loc);


        }

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }


    private void stopAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel only finds the alarm if this intent matches the one it was scheduled with: same
        // component, request code 0. Extras are not part of that match.
        Intent intent = new Intent(context, Receiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
    }

    private String getTimeDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The pattern gives day, abbreviated month name, four-digit year and 24-hour time. The
        // month name follows the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        return df.format(c.getTime());
    }

    // Asks for GPS. A receiver has no window for a dialog, so this is a toast.
    public void showDialog() {
        Toast.makeText(context, "Please turn on your GPS", Toast.LENGTH_LONG).show();
    }

}
