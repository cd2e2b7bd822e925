/*
 * Opens the app's SQLite database and creates the beverage, shop observation, shop profile,
 * invoice and location tables from SQL strings that the model classes supply. When the version
 * rises, it drops all five tables and recreates them, so stored rows are lost on an upgrade.
 * Callers get a writable handle from openConnection and release it with closeConnection.
 */
package com.lanvivo.retailercensus.DataAccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Invoice;
import com.lanvivo.retailercensus.Model.Location;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.Model.ShopProfile;

public class DataBaseUtil extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which rebuilds
     * all five tables empty.
     */
    private static int DB_VERSION = 15;
    private static String DB_NAME = "retailCensus_db";
    //constructor
    public DataBaseUtil(Context c) {
        super(c, DB_NAME, null, DB_VERSION);
    }
    //when database created, create all tables.
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Beverage.CREATE_BEVERAGES_TABLE);
        //ShopObs
        db.execSQL(ShopObservation.CREATE_SHOP_OBSERVATION_TABLE);
        db.execSQL(ShopProfile.CREATE_SHOP_PROFILE_TABLE);

        db.execSQL(Invoice.CREATE_INVOICE_TABLE);

        db.execSQL(Location.CREATE_LOCATION_TABLE);
    }

    //when database upgrade, drop existing tables & create a new one.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        db.execSQL(Beverage.DROP_BEVERAGES_TABLE);
        //DROP ShopObs
        db.execSQL(ShopObservation.DROP_SHOP_OBSERVATION_TABLE);
        db.execSQL(ShopProfile.DROP_SHOP_PROFILE_TABLE);

        db.execSQL(Invoice.DROP_INVOICE_TABLE);

        db.execSQL(Location.DROP_LOCATION_TABLE);

        // Recreating through onCreate keeps the table set after an upgrade identical to a fresh
        // install.
        onCreate(db);
    }

    //open connection
    public SQLiteDatabase openConnection() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db;
    }

    //close connection
    public void closeConnection() {
        close();
    }
}
