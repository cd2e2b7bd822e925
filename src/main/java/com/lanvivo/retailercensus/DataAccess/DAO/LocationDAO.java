package com.lanvivo.retailercensus.DataAccess.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvivo.retailercensus.DataAccess.DataBaseUtil;
import com.lanvivo.retailercensus.Model.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the Location table. Every method opens its own connection through a fresh
 * DataBaseUtil and closes it in finally.
 */
public class LocationDAO {

    Context context;
    DataBaseUtil dbUtil;

    private SQLiteDatabase db;

    public LocationDAO(Context context) {
        this.context = context;
    }

    /**
     * Stores one fix as a new row. Returns false only when an SQLException reaches the catch.
     */
    public Boolean add(Location location) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();

            ContentValues values = new ContentValues();
            values.put(Location.FIELD_HRID, location.getHrId());
            values.put(Location.FIELD_LAT, location.getLat());
            values.put(Location.FIELD_LNG, location.getLng());
            values.put(Location.FIELD_DATE, location.getDate());
            values.put(Location.FIELD_SUB_AREA_CODE, location.getSubAreaCode());
            values.put(Location.FIELD_SUB_AREA, location.getSubArea());

            // insert returns -1 when the row could not be stored.
            return db.insert(Location.TABLE_NAME, null, values) != -1;

        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Reads every stored row. Never returns null.
     */
    public List<Location> getLocations() {
        return getList(Location.SELECT_LOCATION_QUERY);
    }

    /**
     * Reads the ten oldest rows, the batch that one synclocation request sends.
     */
    public List<Location> getTenSetsOfLocations() {
        return getList(Location.SELECT_TEN_LOCATIONS_QUERY);
    }

    private List<Location> getList(String query) {
        List<Location> locationList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(query, null);

            if (c.moveToFirst()) {
                do {
                    Location location = Location.ConvertToEntity(c);
                    locationList.add(location);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return locationList;
    }

    /**
     * Deletes the given rows by their Id.
     */
    public Boolean delete(List<Location> locations) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            for (Location location : locations) {
                db.delete(Location.TABLE_NAME, Location.FIELD_ID + " =?", new String[] {String.valueOf(location.getId())});
            }
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }
}
