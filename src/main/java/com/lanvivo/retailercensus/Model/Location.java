package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

/**
 * One row of tLocation: a GPS fix that Receiver stores for the logged-in surveyor. Gson turns a
 * list of these into the "location" text that ActivitySync sends, so the fields stay plain.
 */
public class Location {

    //Table Name
    public static String TABLE_NAME = "tLocation";

    //Table Columns
    public static String FIELD_ID = "Id", FIELD_HRID = "hrId", FIELD_LAT = "lat", FIELD_LNG = "lng",
            FIELD_DATE = "date", FIELD_SUB_AREA_CODE = "subAreaCode", FIELD_SUB_AREA = "subArea";

    //Create Query
    public static String CREATE_LOCATION_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            FIELD_HRID + " TEXT," +
            FIELD_LAT + " REAL," +
            FIELD_LNG + " REAL," +
            FIELD_DATE + " TEXT," +
            FIELD_SUB_AREA_CODE + " TEXT," +
            FIELD_SUB_AREA + " TEXT" + ")";

    //Delete Table Query
    public static String DROP_LOCATION_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    //Select Location Query
    public static String SELECT_LOCATION_QUERY = "SELECT * FROM " + TABLE_NAME;

    //Select the ten oldest rows
    public static String SELECT_TEN_LOCATIONS_QUERY = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + FIELD_ID
            + " ASC LIMIT 10";

    private int Id;
    private String hrId;
    private double lat;
    private double lng;
    private String date;
    private String subAreaCode;
    private String subArea;

    public Location() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getHrId() {
        return hrId;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubAreaCode() {
        return subAreaCode;
    }

    public void setSubAreaCode(String subAreaCode) {
        this.subAreaCode = subAreaCode;
    }

    public String getSubArea() {
        return subArea;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    //Convert cursor to Entity
    public static Location ConvertToEntity(Cursor cursor) {
        Location model = new Location();
        // Each index matches the column order in CREATE_LOCATION_TABLE.
        model.setId(cursor.getInt(0));
        model.setHrId(cursor.getString(1));
        model.setLat(cursor.getDouble(2));
        model.setLng(cursor.getDouble(3));
        model.setDate(cursor.getString(4));
        model.setSubAreaCode(cursor.getString(5));
        model.setSubArea(cursor.getString(6));
        return model;
    }
}
