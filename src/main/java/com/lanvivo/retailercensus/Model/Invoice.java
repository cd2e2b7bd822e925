/*
 * Describes one stored invoice record and the SQL text for its tInvoice table. The static strings
 * define seven columns and build queries to create, drop and select all rows, plus selects by shop
 * and by shop and type. ConvertToInvoices reads a row returned by those selects back into an
 * object by column position.
 */
package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

public class Invoice {

    public static String TABLE_NAME = "tInvoice";
    public static String FIELD_ID = "Id";
    /**
     * The names and columns cross over. FIELD_RID is the shopCode column: it fills the shopCode
     * field, and the lookup queries filter on it. FIELD_SHOP_CODE is the companyShopCode column.
     */
    public static String FIELD_RID = "shopCode";

    public static String FIELD_TYPE = "type";
    public static String FIELD_SHOP_CODE = "companyShopCode";
    public static String FIELD_COMPANY = "company";
    public static String FIELD_DATE = "date";
    public static String FIELD_INVOICE_IMAGE_1 = "invoice";

    /**
     * Columns 0 to 6 here (Id, shopCode, type, invoice, date, companyShopCode, company) are the
     * indices ConvertToInvoices reads, so reordering the columns means changing both places.
     */
    public static String CREATE_INVOICE_TABLE = "CREATE TABLE "+TABLE_NAME+"("+
            FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
            FIELD_RID + " TEXT," +
            FIELD_TYPE + " TEXT," +
            FIELD_INVOICE_IMAGE_1 + " TEXT,"+
            FIELD_DATE + " TEXT,"+
            FIELD_SHOP_CODE + " TEXT,"+
            FIELD_COMPANY + " TEXT)";

    public static String DROP_INVOICE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
    public static String SELECT_INVOICE_QUERY = "SELECT * FROM "+TABLE_NAME;

    private String type;
    private String invoice1;
    private String shopCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getInvoice1() {
        return invoice1;
    }

    public void setInvoice1(String invoice1) {
        this.invoice1 = invoice1;
    }

    public String getCompanyShopCode() {
        return companyShopCode;
    }

    public void setCompanyShopCode(String companyShopCode) {
        this.companyShopCode = companyShopCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComapny() {
        return comapny;
    }

    public void setComapny(String comapny) {
        this.comapny = comapny;
    }

    private String companyShopCode;
    private String date;
    private String comapny;

    public static String getInvoices(String shopCode){
        // quotes are doubled so the value stays inside the SQL literal
        String escapedShopCode = shopCode == null ? null : shopCode.replace("'", "''");
        return "SELECT * FROM "+ TABLE_NAME +" WHERE "+FIELD_RID + " = '"+escapedShopCode+"'";
    }
    /**
     * Both values have their single quotes doubled before they go into the literals. Example: shop
     * code A1 and type X'2 give SELECT * FROM tInvoice WHERE shopCode = 'A1' AND type = 'X''2'. A
     * null for either argument becomes the text null inside the quotes.
     */
    public static String getInvoicesByType(String shopCode,String type){
        String escapedShopCode = shopCode == null ? null : shopCode.replace("'", "''");
        String escapedType = type == null ? null : type.replace("'", "''");
        return "SELECT * FROM "+ TABLE_NAME +" WHERE "+FIELD_RID + " = '"+escapedShopCode+"' AND "+ FIELD_TYPE +" = '"+escapedType+"'";
    }

    /**
     * Needs the cursor on a row whose columns are in table order. SELECT_INVOICE_QUERY and both
     * lookup builders provide this through SELECT *. Fields are filled in column order, ending
     * with the company value going through setComapny.
     */
    public static Invoice ConvertToInvoices(Cursor cursor) {
        Invoice invoice = new Invoice();
        invoice.setId(cursor.getInt(0));
        invoice.setShopCode(cursor.getString(1));
        invoice.setType(cursor.getString(2));
        invoice.setInvoice1(cursor.getString(3));
        invoice.setDate(cursor.getString(4));
        invoice.setCompanyShopCode(cursor.getString(5));
        invoice.setComapny(cursor.getString(6));
        return invoice;
    }
}
