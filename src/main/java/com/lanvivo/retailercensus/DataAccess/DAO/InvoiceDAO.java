package com.lanvivo.retailercensus.DataAccess.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvivo.retailercensus.DataAccess.DataBaseUtil;
import com.lanvivo.retailercensus.Model.Invoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the Invoice table. Every method opens its own connection through a fresh
 * DataBaseUtil and closes it in finally, so no connection stays open between calls. The dbUtil and
 * db fields only hold the most recent handles.
 */
public class InvoiceDAO {

    Context context;
    DataBaseUtil dbUtil;

    private SQLiteDatabase db;

    public InvoiceDAO(Context context) {
        this.context = context;
    }

    /**
     * Stores one invoice picture as a new row. The outlet's own code goes into the FIELD_RID
     * column ("shopCode"), which getInvoices(String) searches, and the code the company gives the
     * shop goes into FIELD_SHOP_CODE ("companyShopCode"). Returns false only when an SQLException
     * reaches the catch.
     */
    public Boolean add(Invoice invoice) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();

            ContentValues values = new ContentValues();
            values.put(Invoice.FIELD_RID, invoice.getShopCode());
            values.put(Invoice.FIELD_TYPE, invoice.getType());
            values.put(Invoice.FIELD_INVOICE_IMAGE_1, invoice.getInvoice1());
            values.put(Invoice.FIELD_DATE, invoice.getDate());
            values.put(Invoice.FIELD_SHOP_CODE, invoice.getCompanyShopCode());
            values.put(Invoice.FIELD_COMPANY, invoice.getComapny());

            // insert returns -1 when the row could not be stored.
            return db.insert(Invoice.TABLE_NAME, null, values) != -1;

        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Deletes the rows of one outlet ("shopCode" column) and one invoice type, so an invoice
     * screen can store its rows again. Returns false only when an exception reaches the catch.
     */
    public Boolean delete(String shopCode, String type) {
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            db.delete(Invoice.TABLE_NAME, Invoice.FIELD_RID + " =? AND " + Invoice.FIELD_TYPE + " =?",
                    new String[] {shopCode, type});
            return true;
        } catch (Exception ex) {
            Log.e("DB Exception", ex.toString());
            return false;
        } finally {
            dbUtil.closeConnection();
        }
    }

    /**
     * Reads every row returned by SELECT_INVOICE_QUERY. Never returns null. With no rows, or after
     * an SQLException, the caller gets whatever list was built so far, possibly empty.
     */
    public List<Invoice> getInvoices() {
        List<Invoice> invoicesList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(Invoice.SELECT_INVOICE_QUERY, null);

            if (c.moveToFirst()) {
                do {
                    Invoice invoice = Invoice.ConvertToInvoices(c);
                    invoicesList.add(invoice);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return invoicesList;
    }

    /**
     * Reads the invoices of one outlet, matched on the "shopCode" column. Never returns null; with
     * no match the list is empty.
     */
    public List<Invoice> getInvoices(String shopCode) {
        List<Invoice> invoicesList = new ArrayList<>();
        try {
            dbUtil = new DataBaseUtil(context);
            db = dbUtil.openConnection();
            Cursor c = db.rawQuery(Invoice.getInvoices(shopCode), null);

            if (c.moveToFirst()) {
                do {
                    Invoice invoice = Invoice.ConvertToInvoices(c);
                    invoicesList.add(invoice);
                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLException ex) {
            Log.e("DB Exception", ex.toString());
        } finally {
            dbUtil.closeConnection();
        }
        return invoicesList;
    }
}
