/*
 * Stores, reads and deletes shop observation rows in a local SQLite table, with one row per
 * ShopObservation. Every public method builds a new DataBaseUtil, opens a connection, runs one
 * statement or query, and closes the connection in a finally block, so no connection outlives a
 * call. Writes report success as a Boolean. An SQLException is logged rather than thrown, and
 * reads fall back to an empty list or a freshly constructed object. Rows can be removed all at
 * once or by shop code.
 */
package com.lanvivo.retailercensus.DataAccess.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvivo.retailercensus.DataAccess.DataBaseUtil;
import com.lanvivo.retailercensus.Model.ShopObservation;

import java.util.ArrayList;
import java.util.List;

public class ShopObservationDAO {

    /**
     * Used only to build a DataBaseUtil at the start of each call.
     */
    Context context;
    /**
     * Reassigned by every call, so it holds the helper of the most recent call; that call's
     * finally block uses it to close the connection.
     */
    DataBaseUtil dbUtil;

    /**
     * Connection handle for the current call, replaced each time a method opens a new one.
     */
    private SQLiteDatabase db;

    /**
     * Only keeps the context: no database work happens until a method is called.
     */
    public ShopObservationDAO(Context context) {
        this.context = context;
    }

    /**
     * Maps each model getter to its column and inserts one new row. Returns true when the insert
     * produced a row id, and false on -1 or an SQLException. Any other exception still reaches the
     * caller after the finally block closes the connection.
     */
    public Boolean add(ShopObservation shopObservation) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();

            ContentValues values = new ContentValues();
            values.put(ShopObservation.FIELD_HRID,shopObservation.getHrId());
            values.put(ShopObservation.FIELD_SHOP_CODE,shopObservation.getShopCode());
            values.put(ShopObservation.FIELD_QUESTION_Q1,shopObservation.getQuestionQ1());
            values.put(ShopObservation.FIELD_QUESTION_Q2,shopObservation.getQuestionQ2());
            values.put(ShopObservation.FIELD_QUESTION_Q3a,shopObservation.getQuestionQ3a());
            values.put(ShopObservation.FIELD_QUESTION_Q3b,shopObservation.getQuestionQ3b());
            values.put(ShopObservation.FIELD_QUESTION_Q4,shopObservation.getQuestionQ4());
            values.put(ShopObservation.FIELD_QUESTION_Q5,shopObservation.getQuestionQ5());
            values.put(ShopObservation.FIELD_QUESTION_Q6,shopObservation.getQuestionQ6());
            values.put(ShopObservation.FIELD_QUESTION_Q7,shopObservation.getQuestionQ7());
            values.put(ShopObservation.FIELD_QUESTION_AREA_FRONT,shopObservation.getQuestionQ8Front());
            values.put(ShopObservation.FIELD_QUESTION_AREA_DEPTH,shopObservation.getQuestionQ8Depth());
            values.put(ShopObservation.FIELD_QUESTION_Q9a,shopObservation.getQuestionQ9a());
            values.put(ShopObservation.FIELD_QUESTION_Q9b,shopObservation.getQuestionQ9b());
            values.put(ShopObservation.FIELD_QUESTION_Q9c,shopObservation.getQuestionQ9c());
            values.put(ShopObservation.FIELD_QUESTION_Q10,shopObservation.getQuestionQ10());
            values.put(ShopObservation.FIELD_QUESTION_Q11,shopObservation.getQuestionQ11());
            values.put(ShopObservation.FIELD_QUESTION_Q12,shopObservation.getQuestionQ12());
            values.put(ShopObservation.FIELD_QUESTION_Q13,shopObservation.getQuestionQ13());
            values.put(ShopObservation.FIELD_QUESTION_Q14,shopObservation.getQuestionQ14());
            values.put(ShopObservation.FIELD_QUESTION_Q15,shopObservation.getQuestionQ15());
            values.put(ShopObservation.FIELD_QUESTION_Q16,shopObservation.getQuestionQ16());
            values.put(ShopObservation.FIELD_START_TIME,shopObservation.getStartTime());
            values.put(ShopObservation.FIELD_END_TIME,shopObservation.getEndTime());
            values.put(ShopObservation.FIELD_QUESTION_Q36,shopObservation.getQuestionQ36());
            values.put(ShopObservation.FIELD_MOBILE_BANKING_AVAILABLE,shopObservation.getIsMobileBankingAvailable());
            values.put(ShopObservation.FIELD_MOBILE_BANKING,shopObservation.getMobileBankingOptions());


            // insert returns -1 when the row could not be stored.
            return db.insert(ShopObservation.TABLE_NAME, null, values) != -1;

        } catch (SQLException ex) {
            // The failure is logged and reported as false; the finally block still runs and closes
            // the connection.
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Turns every row of the model's select query into a ShopObservation, in cursor order. On an
     * SQLException the returned list holds only the rows converted before the error, possibly
     * none.
     */
    public List<ShopObservation> getAll() {
        List<ShopObservation> shopObservationsList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(ShopObservation.SELECT_SHOP_OBSERVATION_QUERY, null);

            // moveToFirst is false on an empty result, which skips the do-while so no conversion
            // runs on an unpositioned cursor.
            if (c.moveToFirst()) {
                do {
                    ShopObservation shopObservation = ShopObservation.ConvertToEntity(c);
                    shopObservationsList.add(shopObservation);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return shopObservationsList;
    }

    /**
     * Looks up one shop code through query text built by the model. If several rows match, each
     * conversion replaces the previous one, so the last row the cursor yields is returned.
     */
    public ShopObservation getShopObservation(String shopCode) {
        // Default result: with no matching row, or an SQLException, the caller gets this new,
        // unsaved object rather than null.
        ShopObservation shopObservation = new ShopObservation();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(ShopObservation.getshopObservation(shopCode), null);

            if (c.moveToFirst()) {
                do {
                    shopObservation = ShopObservation.ConvertToEntity(c);

                } while (c.moveToNext());

            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }

        return shopObservation;
    }

    /**
     * A null where clause matches every row, so this empties the table. It returns true whatever
     * the count, and any Exception, not only an SQLException, yields false.
     */
    public Boolean delete() {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopObservation.TABLE_NAME, null, null);
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Deletes the rows whose shop code equals the argument, bound through the ? placeholder rather
     * than written into the SQL text. The row count from delete is ignored, so true also covers
     * zero matches. A null code becomes the text "null" through String.valueOf(Object).
     */
    public Boolean delete(String shopCode) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopObservation.TABLE_NAME, ShopObservation.FIELD_SHOP_CODE + " =?", new String[] {String.valueOf(shopCode)});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Uses the same row selection and result rules as delete(String): every row with this shop
     * code is removed, and true comes back even if none matched.
     */
    public Boolean deleteUpdatedShops(String shopCode) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(ShopObservation.TABLE_NAME, ShopObservation.FIELD_SHOP_CODE + " =?", new String[] {String.valueOf(shopCode)});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }
}
