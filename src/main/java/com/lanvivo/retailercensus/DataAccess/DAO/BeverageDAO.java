package com.lanvivo.retailercensus.DataAccess.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvivo.retailercensus.DataAccess.DataBaseUtil;
import com.lanvivo.retailercensus.Model.Beverage;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the Beverages table. Every method opens its own connection through a fresh
 * DataBaseUtil and closes it in finally, so no connection stays open between calls. The dbUtil and
 * db fields only hold the most recent handles.
 */
public class BeverageDAO {

    Context context;
    DataBaseUtil dbUtil;

    private SQLiteDatabase db;

    public BeverageDAO(Context context) {
        this.context = context;
    }

    /**
     * Stores one beverage section as a new row: HRID, shop code, the whole answer set as JSON and
     * the start and end times. Returns false only when an SQLException reaches the catch.
     */
    public Boolean add(Beverage beverage) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();

            ContentValues values = new ContentValues();
            values.put(Beverage.FIELD_HRID, beverage.getHRID());
            values.put(Beverage.FIELD_SHOP_CODE, beverage.getShopCode());
            values.put(Beverage.FIELD_RETAIL_CENSUS, beverage.getRetailCensusJSON());
            values.put(Beverage.FIELD_START_TIME, beverage.getStartTime());
            values.put(Beverage.FIELD_END_TIME, beverage.getEndTime());

            // insert returns -1 when the row could not be stored.
            return db.insert(Beverage.TABLE_NAME, null, values) != -1;

        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Reads every row returned by SELECT_BEVERAGES_QUERY. Never returns null. With no rows, or
     * after an SQLException, the caller gets whatever list was built so far, possibly empty.
     */
    public List<Beverage> getAll() {
        List<Beverage> beveragesList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(Beverage.SELECT_BEVERAGES_QUERY, null);

            if (c.moveToFirst()) {
                do {
                    Beverage beverage = Beverage.ConvertToEntity(c);
                    beveragesList.add(beverage);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return beveragesList;
    }

    /**
     * Looks up the beverage section for one shop code. When no row matches, the caller receives a
     * blank Beverage rather than null. When several rows match, the final row of the query wins.
     */
    public Beverage getBeverages(String shopCode) {
        Beverage beverage = new Beverage();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(Beverage.getBeverages(shopCode), null);

            if (c.moveToFirst()) {
                do {
                    beverage = Beverage.ConvertToEntity(c);

                } while (c.moveToNext());

            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }

        return beverage;
    }

    /**
     * Deletes rows by shop code through a bound ? argument. Returns true even when no row matched.
     * A null shopCode becomes the text "null" through String.valueOf.
     */
    public Boolean delete(String shopCode) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(Beverage.TABLE_NAME, Beverage.FIELD_SHOP_CODE + " =?", new String[] {String.valueOf(shopCode)});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Performs the same delete by shop code as delete(String), with the same return rules.
     */
    public Boolean deleteUpdatedShops(String shopCode) {
        return delete(shopCode);
    }
}
