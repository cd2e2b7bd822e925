/*
 * Persists shop profile records in a local SQLite table and reads them back, either all rows or
 * the subset chosen by the model's updated-shops query. Each method opens its own connection
 * through a new DataBaseUtil and closes it in finally, reusing the dbUtil and db fields as
 * per-call scratch state. An insert writes the generated row id back onto the passed profile, so
 * the caller's object carries the id of the stored row. Rows are deleted all at once, by id, or by
 * shop code.
 */
package com.lanvivo.retailercensus.DataAccess.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvivo.retailercensus.DataAccess.DataBaseUtil;
import com.lanvivo.retailercensus.Model.ShopProfile;

import java.util.ArrayList;
import java.util.List;

public class ShopProfileDAO {

    /**
     * Used only to build a DataBaseUtil at the start of each call.
     */
    Context context;
    /**
     * Overwritten on each call; the finally block closes the connection through whichever helper
     * the current call created.
     */
    DataBaseUtil dbUtil;

    /**
     * Connection for the current call, replaced whenever a method opens a new one.
     */
    private SQLiteDatabase db;

    /**
     * Stores the context only; connections are opened per call, not here.
     */
    public ShopProfileDAO(Context context) {
        this.context = context;
    }

    /**
     * Copies every profile field into one ContentValues row and inserts it. insert returns a long,
     * and the cast to int keeps a failed -1 as -1, so the check after it still detects failure.
     * The passed object is changed by setID even when the insert fails.
     */
    public Boolean add(ShopProfile shopProfile) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();

            ContentValues values = new ContentValues();
            values.put(ShopProfile.FIELD_HRID, shopProfile.getHRID());
            values.put(ShopProfile.FIELD_REGION_CODE, shopProfile.getRegionCode());
            values.put(ShopProfile.FIELD_AREA_CODE, shopProfile.getSubAreaCode());
            values.put(ShopProfile.FIELD_TEHSIL_NAME, shopProfile.getTehsilName());
            values.put(ShopProfile.FIELD_DISTRICT_NAME, shopProfile.getDistrictName());
            values.put(ShopProfile.FIELD_OWNER_NAME, shopProfile.getOwnerName());
            values.put(ShopProfile.FIELD_OWNER_CONTACT_NUMBER, shopProfile.getOwnerContactNumber());
            values.put(ShopProfile.FIELD_CONTACT_PERSON, shopProfile.getContactPerson());
            values.put(ShopProfile.FIELD_CONTACT_PERSON_NUMBER, shopProfile.getContactPersonNumber());
            values.put(ShopProfile.FIELD_SHOP_NAME, shopProfile.getShopName());
            values.put(ShopProfile.FIELD_SHOP_NUMBER, shopProfile.getShopNumber());
            values.put(ShopProfile.FIELD_AREA_NAME, shopProfile.getAreaName());
            values.put(ShopProfile.FIELD_SUB_AREA_NAME, shopProfile.getSubAreaName());
            values.put(ShopProfile.FIELD_BUILDING_NAME, shopProfile.getBuilding());
            values.put(ShopProfile.FIELD_STREET_NUMBER, shopProfile.getStreetNumber());
            values.put(ShopProfile.FIELD_MOHALLAHMARKET, shopProfile.getMohallahMarket());
            values.put(ShopProfile.FIELD_NEAREST_LOCATION, shopProfile.getNearestLocation());
            values.put(ShopProfile.FIELD_LAND_LINE, shopProfile.getLandLine());
            values.put(ShopProfile.FIELD_SHOP_IMAGE_PATH, shopProfile.getShopImagePath());
            values.put(ShopProfile.FIELD_SHOP_FACIA_IMAGE_PATH, shopProfile.getShopFaciaPath());
            values.put(ShopProfile.FIELD_SHOP_STATUS, shopProfile.getShopStatus());
            values.put(ShopProfile.FIELD_LAT, shopProfile.getLat());
            values.put(ShopProfile.FIELD_LNG, shopProfile.getLng());
            values.put(ShopProfile.FIELD_CITYID, shopProfile.getCityID());
            values.put(ShopProfile.FIELD_START_TIME, shopProfile.getStartTime());
            values.put(ShopProfile.FIELD_END_TIME, shopProfile.getEndTime());
            values.put(ShopProfile.FIELD_YEAR_OF_ESTABLISHMENT, shopProfile.getYearOfEstablishment());
            values.put(ShopProfile.FIELD_SHOP_CODE, shopProfile.getShopCode());
            values.put(ShopProfile.FIELD_SHOP_PROFILE_ID, shopProfile.getShopProfileID());

            // The new row's Id becomes the profile's ID: a new shop is keyed by it.
            shopProfile.setID((int) db.insert(ShopProfile.TABLE_NAME, null, values));

            // insert returns -1 when the row could not be stored.
            return shopProfile.getID() != -1;

        } catch (SQLException ex) {
            // Logged and reported as false; the connection is still closed in finally.
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Converts each row of the model's select query into a ShopProfile, in cursor order. The list
     * is empty when the table is empty, or partial if an SQLException stops the loop.
     */
    public List<ShopProfile> getAll() {
        List<ShopProfile> shopProfilesList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(ShopProfile.SELECT_SHOP_PROFILE_QUERY, null);

            // moveToFirst returns false on an empty result, so the loop body runs only when the
            // cursor points at a real row.
            if (c.moveToFirst()) {
                do {
                    ShopProfile shopProfile = ShopProfile.ConvertToEntity(c);
                    shopProfilesList.add(shopProfile);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return shopProfilesList;
    }

    /**
     * Uses the same read loop as getAll, but over the query text from
     * ShopProfile.getUpdatedShops(), so the model decides which rows count as updated.
     */
    public List<ShopProfile> getUpdated() {
        List<ShopProfile> shopProfilesList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(ShopProfile.getUpdatedShops(), null);

            if (c.moveToFirst()) {
                do {
                    ShopProfile shopProfile = ShopProfile.ConvertToEntity(c);
                    shopProfilesList.add(shopProfile);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return shopProfilesList;
    }

    /**
     * With null selection arguments every profile row is deleted. The result is true whatever the
     * count, and false only when an exception is caught.
     */
    public Boolean delete() {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopProfile.TABLE_NAME, null, null);
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Deletes the row whose FIELD_ID equals Id, the value add stored on the profile through setID.
     * It returns true even when no row matched.
     */
    public Boolean delete(int Id) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopProfile.TABLE_NAME, ShopProfile.FIELD_ID + " =?", new String[] {String.valueOf(Id)});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Removes every profile row with this shop code, with the value bound as a parameter. A null
     * code becomes the text "null", and the count of deleted rows is ignored.
     */
    public Boolean deleteUpdatedShops(String shopCode) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopProfile.TABLE_NAME, ShopProfile.FIELD_SHOP_CODE + " =?", new String[] {String.valueOf(shopCode)});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }
}
