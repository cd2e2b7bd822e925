/*
 * Holds one retailer census record as plain String answer fields, plus the SQL text for the
 * tBeverages table that stores part of that record. The static strings define the table's six
 * columns and build statements to create it, drop it, select all rows and select one shop's rows.
 * ConvertToEntity turns a row returned by those selects back into an object. Only the id, HRID,
 * shop code, RetailJSON text and start and end times go through the table; every other field has
 * no column, and Serializable lets the whole object, all fields included, be written with Java
 * serialization.
 */
package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

import java.io.Serializable;

public class Beverage implements Serializable {
    /**
     * Each prebuilt statement string below is concatenated from these names once, when the class
     * is initialised. Reassigning one of these public static fields later therefore changes
     * neither CREATE_BEVERAGES_TABLE nor the other prebuilt queries. getBeverages, by contrast,
     * reads TABLE_NAME and FIELD_SHOP_CODE again on every call.
     */
    public static String TABLE_NAME = "tBeverages";
    public static String FIELD_ID = "Id";
    public static String FIELD_HRID = "HRID";
    public static String FIELD_SHOP_CODE = "shopCode";
    /**
     * The constant name and its column differ: FIELD_RETAIL_CENSUS is the column RetailJSON, and
     * that column holds the value of the RetailCensusJSON field.
     */
    public static String FIELD_RETAIL_CENSUS = "RetailJSON";
    public static String FIELD_START_TIME = "StartTime";
    public static String FIELD_END_TIME = "EndTime";


    /**
     * Column order here fixes the positions ConvertToEntity reads: Id 0, HRID 1, shopCode 2,
     * RetailJSON 3, StartTime 4, EndTime 5. Adding or reordering a column means updating those
     * indices as well. SQLite assigns Id through AUTOINCREMENT, and the other columns are TEXT
     * with no NOT NULL, so any of them can come back null.
     */
    public static String CREATE_BEVERAGES_TABLE = "CREATE TABLE "+TABLE_NAME+"("+
            FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
            FIELD_HRID + " TEXT," +
            FIELD_SHOP_CODE + " TEXT," +
            FIELD_RETAIL_CENSUS + " TEXT,"+
            FIELD_START_TIME + " TEXT,"+
            FIELD_END_TIME + " TEXT)";

    /**
     * IF EXISTS lets this statement run without error on a database where the table was never
     * created.
     */
    public static String DROP_BEVERAGES_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
    /**
     * SELECT * returns the columns in their definition order, which is the order ConvertToEntity
     * expects.
     */
    public static String SELECT_BEVERAGES_QUERY = "SELECT * FROM "+TABLE_NAME;

    /**
     * Mirrors the Id primary key. On a new object it stays 0 until it is set, for example from a
     * cursor row.
     */
    private int ID;
    private String HRID;
    /**
     * The four audio paths, like most answer fields below, have no column in tBeverages, and
     * ConvertToEntity leaves them null.
     */
    private String AudioPath1;
    private String AudioPath2;
    private String AudioPath3;
    private String AudioPath4;
    private String StartTime;
    private String EndTime;
    private String shopCode;
    /**
     * Holds the text stored in the RetailJSON column. This class never parses or builds that text,
     * so any structure it has comes from the callers that set it.
     */
    private String RetailCensusJSON;
    /**
     * Answer fields are plain Strings with no validation and no defaults. Each starts null, and
     * ConvertToEntity writes none of them.
     */
    private String questionQ16;
    private String questionQ17;
    private String questionQ18Consumer;
    private String questionQ18Retailer;
    private String questionQ19;
    private String questionQ20a;
    private String questionQ20b;
    private String questionQ21CSDPET;
    private String questionQ21CSDRGB;
    private String questionQ21ED;
    private String questionQ21JNSD;
    private String questionQ21WATER;
    private String questionQ21SNACKS;
    private String questionQ21Reasons;
    private String question29;

    /**
     * Several accessors here sit above the fields they read, which Java allows. A field's
     * declaration can therefore be well below its getter and setter.
     */
    public String getJNSDP7D() {
        return JNSDP7D;
    }

    public void setJNSDP7D(String JNSDP7D) {
        this.JNSDP7D = JNSDP7D;
    }

    public String getWaterP7D() {
        return WaterP7D;
    }

    public void setWaterP7D(String waterP7D) {
        WaterP7D = waterP7D;
    }

    private String JNSDP7D;
    private String WaterP7D;

    private String questionQ21Methods;
    private String questionQ22;
    private String questionQ23;
    private String questionQ24a;
    private String questionQ24b;
    private String questionQ25a;
    private String questionQ25b;
    private String questionQ26;
    private String questionQ26a1DoorVisiCooler;
    private String questionQ26a2DoorVisiCooler;
    private String questionQ26aChestCooler;
    private String questionQ26b;

    public String getIsCokeInvoiceAvailable() {
        return isCokeInvoiceAvailable;
    }

    public void setIsCokeInvoiceAvailable(String isCokeInvoiceAvailable) {
        this.isCokeInvoiceAvailable = isCokeInvoiceAvailable;
    }

    /**
     * Availability answers like these two are kept as strings rather than booleans, so a stored
     * value is whatever the caller passed, null included.
     */
    private String isPepsiInvoiceAvailable;
    private String isCokeInvoiceAvailable;

    public String getIsPepsiInvoiceAvailable() {
        return isPepsiInvoiceAvailable;
    }

    public void setIsPepsiInvoiceAvailable(String isPepsiInvoiceAvailable) {
        this.isPepsiInvoiceAvailable = isPepsiInvoiceAvailable;
    }

    public String getOtherBrand() {
        return otherBrand;
    }

    public void setOtherBrand(String otherBrand) {
        this.otherBrand = otherBrand;
    }

    private String otherBrand;

    public String getQuestion35Available() {
        return question35Available;
    }

    public void setQuestion35Available(String question35Available) {
        this.question35Available = question35Available;
    }

    private String question35Available;

    public String getQuestion30WaterStockAvailable() {

        return question30WaterStockAvailable;
    }

    public String getQuestionQ27a() {
        return questionQ27a;
    }

    public void setQuestionQ27a(String questionQ27a) {
        this.questionQ27a = questionQ27a;
    }

    public String getQuestionQ28a() {
        return questionQ28a;
    }

    public void setQuestionQ28a(String questionQ28a) {
        this.questionQ28a = questionQ28a;
    }

    public String getQuestion29a() {
        return question29a;
    }

    public void setQuestion29a(String question29a) {
        this.question29a = question29a;
    }

    private String question29a;

    public void setQuestion30WaterStockAvailable(String question30WaterStockAvailable) {
        this.question30WaterStockAvailable = question30WaterStockAvailable;

    }

    private String question30WaterStockAvailable;

    private String questionQ26Cooler;
    private String questionQ27;
    private String questionQ27a;
    private String questionQ28;
    private String questionQ28a;
    private String questionQ30;
    private String question26CoolerImages;

    public String getQuestion26CoolerImages() {
        return question26CoolerImages;
    }

    public void setQuestion26CoolerImages(String question26CoolerImages) {
        this.question26CoolerImages = question26CoolerImages;
    }

    public String getQuestionQ21Methods() {

        return questionQ21Methods;
    }

    public void setQuestionQ21Methods(String questionQ21Methods) {
        this.questionQ21Methods = questionQ21Methods;
    }

    public String getQuestionQ32ED() {
        return questionQ32ED;
    }

    public void setQuestionQ32ED(String questionQ32ED) {
        this.questionQ32ED = questionQ32ED;
    }

    private String questionQ32ED;
    public String getQuestion27SMS() {
        return question27SMS;
    }

    public void setQuestion27SMS(String question27SMS) {
        this.question27SMS = question27SMS;
    }

    public String getQuestion27MobileNumber() {
        return question27MobileNumber;
    }

    public void setQuestion27MobileNumber(String question27MobileNumber) {
        this.question27MobileNumber = question27MobileNumber;
    }

    /**
     * The mobile number is a String, so leading zeros or a leading plus sign are kept exactly as
     * entered.
     */
    private String question27SMS;
    private String question27MobileNumber;
    private String questionQ31;
    private String questionQ32;
    private String questionQ33;
    private String questionQ34;
    private String questionQ35;
    private String questionQ36;


    /**
     * ShopImage, like ShopFacia and the audio paths, is only a string. The class never checks that
     * the path points to an existing file.
     */
    private String ShopImage;

    public String getIsWaterAvailable() {
        return isWaterAvailable;
    }


    public void setIsWaterAvailable(String isWaterAvailable) {
        this.isWaterAvailable = isWaterAvailable;
    }

    public String getIsJuiceAvailable() {
        return isJuiceAvailable;
    }

    public void setIsJuiceAvailable(String isJuiceAvailable) {
        this.isJuiceAvailable = isJuiceAvailable;
    }

    public String getIsJuiceStockAvailable() {
        return isJuiceStockAvailable;
    }

    public void setIsJuiceStockAvailable(String isJuiceStockAvailable) {
        this.isJuiceStockAvailable = isJuiceStockAvailable;
    }

    public String getIsEnergyDrinkAvailable() {
        return isEnergyDrinkAvailable;
    }

    public void setIsEnergyDrinkAvailable(String isEnergyDrinkAvailable) {
        this.isEnergyDrinkAvailable = isEnergyDrinkAvailable;
    }

    public String getIsEnergyDrinkStockAvailable() {
        return isEnergyDrinkStockAvailable;
    }

    public void setIsEnergyDrinkStockAvailable(String isEnergyDrinkStockAvailable) {
        this.isEnergyDrinkStockAvailable = isEnergyDrinkStockAvailable;
    }

    public String getIsSnackAvailable() {
        return isSnackAvailable;
    }

    public void setIsSnackAvailable(String isSnackAvailable) {
        this.isSnackAvailable = isSnackAvailable;
    }

    public String getIsSnackStockAvailable() {
        return isSnackStockAvailable;
    }

    public void setIsSnackStockAvailable(String isSnackStockAvailable) {
        this.isSnackStockAvailable = isSnackStockAvailable;
    }

    public String getIsOtherBrandAvailable() {
        return isOtherBrandAvailable;
    }

    public void setIsOtherBrandAvailable(String isOtherBrandAvailable) {
        this.isOtherBrandAvailable = isOtherBrandAvailable;
    }

    /**
     * Each of these eight flags is independent of the others. For example, isSnackStockAvailable
     * can be set while isSnackAvailable is still null; nothing here keeps related flags
     * consistent.
     */
    private String isWaterAvailable;
    private String isJuiceAvailable;
    private String isJuiceStockAvailable;
    private String isEnergyDrinkAvailable;
    private String isEnergyDrinkStockAvailable;
    private String isSnackAvailable;
    private String isSnackStockAvailable;
    private String isOtherBrandAvailable;

    public String getQuestionQ20b() {
        return questionQ20b;
    }

    public void setQuestionQ20b(String questionQ20b) {
        this.questionQ20b = questionQ20b;
    }

    public String getQuestionQ21CSDRGB() {
        return questionQ21CSDRGB;
    }

    public void setQuestionQ21CSDRGB(String questionQ21CSDRGB) {
        this.questionQ21CSDRGB = questionQ21CSDRGB;
    }

    public String getQuestion29() {
        return question29;
    }

    public void setQuestion29(String question29) {
        this.question29 = question29;
    }



    /**
     * The getter for questionQ21Reasons sits here, and its setter comes further down, after the
     * other Q21 accessors.
     */
    public String getQuestionQ21Reasons () {
        return questionQ21Reasons;
    }

    public String getQuestionQ21CSDPET() {
        return questionQ21CSDPET;
    }

    public void setQuestionQ21CSDPET(String questionQ21CSDPET) {
        this.questionQ21CSDPET = questionQ21CSDPET;
    }

    public String getQuestionQ21ED() {
        return questionQ21ED;
    }

    public void setQuestionQ21ED(String questionQ21ED) {
        this.questionQ21ED = questionQ21ED;
    }

    public String getQuestionQ21JNSD() {
        return questionQ21JNSD;
    }

    public void setQuestionQ21JNSD(String questionQ21JNSD) {
        this.questionQ21JNSD = questionQ21JNSD;
    }

    public String getQuestionQ21WATER() {
        return questionQ21WATER;
    }

    public void setQuestionQ21WATER(String questionQ21WATER) {
        this.questionQ21WATER = questionQ21WATER;
    }

    public String getQuestionQ21SNACKS() {
        return questionQ21SNACKS;
    }

    public void setQuestionQ21SNACKS(String questionQ21SNACKS) {
        this.questionQ21SNACKS = questionQ21SNACKS;
    }

    public void setQuestionQ21Reasons(String questionQ21Reasons) {
        this.questionQ21Reasons = questionQ21Reasons;
    }

    /**
     * ConvertToEntity calls setID to copy the Id that the database generated into the object.
     */
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getHRID() {
        return HRID;
    }

    public void setHRID(String HRID) {
        this.HRID = HRID;
    }

    public String getQuestionQ16() {
        return questionQ16;
    }

    public void setQuestionQ16(String questionQ16) {
        this.questionQ16 = questionQ16;
    }

    public String getQuestionQ17() {
        return questionQ17;
    }

    public void setQuestionQ17(String questionQ17) {
        this.questionQ17 = questionQ17;
    }

    public String getQuestionQ18Consumer() {
        return questionQ18Consumer;
    }

    public void setQuestionQ18Consumer(String questionQ18Consumer) {
        this.questionQ18Consumer = questionQ18Consumer;
    }

    public String getQuestionQ18Retailer() {
        return questionQ18Retailer;
    }

    public void setQuestionQ18Retailer(String questionQ18Retailer) {
        this.questionQ18Retailer = questionQ18Retailer;
    }

    public String getQuestionQ19() {
        return questionQ19;
    }

    public void setQuestionQ19(String questionQ19) {
        this.questionQ19 = questionQ19;
    }

    public String getQuestionQ20a() {
        return questionQ20a;
    }

    public void setQuestionQ20a(String questionQ20a) {
        this.questionQ20a = questionQ20a;
    }

    public String getQuestionQ22() {
        return questionQ22;
    }

    public void setQuestionQ22(String questionQ22) {
        this.questionQ22 = questionQ22;
    }

    public String getQuestionQ23() {
        return questionQ23;
    }

    public void setQuestionQ23(String questionQ23) {
        this.questionQ23 = questionQ23;
    }

    public String getQuestionQ24a() {
        return questionQ24a;
    }

    public void setQuestionQ24a(String questionQ24a) {
        this.questionQ24a = questionQ24a;
    }

    public String getQuestionQ24b() {
        return questionQ24b;
    }

    public void setQuestionQ24b(String questionQ24b) {
        this.questionQ24b = questionQ24b;
    }

    public String getQuestionQ25a() {
        return questionQ25a;
    }

    public void setQuestionQ25a(String questionQ25a) {
        this.questionQ25a = questionQ25a;
    }

    public String getQuestionQ25b() {
        return questionQ25b;
    }

    public void setQuestionQ25b(String questionQ25b) {
        this.questionQ25b = questionQ25b;
    }

    public String getQuestionQ26Cooler() {
        return questionQ26Cooler;
    }

    public void setQuestionQ26Cooler(String questionQ26Cooler) {
        this.questionQ26Cooler = questionQ26Cooler;
    }

    public String getQuestionQ26() {
        return questionQ26;
    }

    public void setQuestionQ26(String questionQ26) {
        this.questionQ26 = questionQ26;
    }

    public String getQuestionQ26a1DoorVisiCooler() {
        return questionQ26a1DoorVisiCooler;
    }

    public void setQuestionQ26a1DoorVisiCooler(String questionQ26a1DoorVisiCooler) {
        this.questionQ26a1DoorVisiCooler = questionQ26a1DoorVisiCooler;
    }

    public String getQuestionQ26a2DoorVisiCooler() {
        return questionQ26a2DoorVisiCooler;
    }

    public void setQuestionQ26a2DoorVisiCooler(String questionQ26a2DoorVisiCooler) {
        this.questionQ26a2DoorVisiCooler = questionQ26a2DoorVisiCooler;
    }

    public String getQuestionQ26aChestCooler() {
        return questionQ26aChestCooler;
    }

    public void setQuestionQ26aChestCooler(String questionQ26aChestCooler) {
        this.questionQ26aChestCooler = questionQ26aChestCooler;
    }

    public String getQuestionQ26b() {
        return questionQ26b;
    }

    public void setQuestionQ26b(String questionQ26b) {
        this.questionQ26b = questionQ26b;
    }

    public String getQuestionQ27() {
        return questionQ27;
    }

    public void setQuestionQ27(String questionQ27) {
        this.questionQ27 = questionQ27;
    }

    public String getQuestionQ28() {
        return questionQ28;
    }

    public void setQuestionQ28(String questionQ28) {
        this.questionQ28 = questionQ28;
    }

    public String getQuestionQ30() {
        return questionQ30;
    }

    public void setQuestionQ30(String questionQ30) {
        this.questionQ30 = questionQ30;
    }

    public String getQuestionQ31() {
        return questionQ31;
    }

    public void setQuestionQ31(String questionQ31) {
        this.questionQ31 = questionQ31;
    }

    public String getQuestionQ32() {
        return questionQ32;
    }

    public void setQuestionQ32(String questionQ32) {
        this.questionQ32 = questionQ32;
    }

    public String getQuestionQ33() {
        return questionQ33;
    }

    public void setQuestionQ33(String questionQ33) {
        this.questionQ33 = questionQ33;
    }

    public String getQuestionQ34() {
        return questionQ34;
    }

    public void setQuestionQ34(String questionQ34) {
        this.questionQ34 = questionQ34;
    }

    public String getQuestionQ35() {
        return questionQ35;
    }

    public void setQuestionQ35(String questionQ35) {
        this.questionQ35 = questionQ35;
    }

    public String getQuestionQ36() {
        return questionQ36;
    }

    public void setQuestionQ36(String questionQ36) {
        this.questionQ36 = questionQ36;
    }

    public String getRetailCensusJSON() {

        return RetailCensusJSON;
    }

    public void setRetailCensusJSON(String retailCensusJSON) {
        RetailCensusJSON = retailCensusJSON;
    }

    /**
     * StartTime and EndTime are stored as given in TEXT columns. Nothing here enforces a format,
     * or that the end comes after the start.
     */
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAudioPath1() {
        return AudioPath1;
    }

    public void setAudioPath1(String audioPath) {
        AudioPath1 = audioPath;
    }


    public String getShopFacia() {
        return ShopFacia;
    }

    public void setShopFacia(String shopFacia) {
        ShopFacia = shopFacia;
    }

    private String ShopFacia;

    public String getShopImage() {
        return ShopImage;
    }

    public void setShopImage(String shopImage) {
        ShopImage = shopImage;
    }

    public String getQuestionQ30a() {
        return questionQ30a;
    }

    public void setQuestionQ30a(String questionQ30a) {
        this.questionQ30a = questionQ30a;
    }

    public String getQuestionQ31a() {
        return questionQ31a;
    }

    public void setQuestionQ31a(String questionQ31a) {
        this.questionQ31a = questionQ31a;
    }

    public String getQuestionQ32a() {
        return questionQ32a;
    }

    public void setQuestionQ32a(String questionQ32a) {
        this.questionQ32a = questionQ32a;
    }

    public String getQuestionQ33a() {
        return questionQ33a;
    }

    public void setQuestionQ33a(String questionQ33a) {
        this.questionQ33a = questionQ33a;
    }

    private String questionQ30a;
    private  String questionQ31a;
    private String questionQ32a;
    private String questionQ33a;


    public String getAudioPath2() {
        return AudioPath2;
    }

    public void setAudioPath2(String audioPath2) {
        AudioPath2 = audioPath2;
    }

    public String getAudioPath3() {
        return AudioPath3;
    }

    public void setAudioPath3(String audioPath3) {
        AudioPath3 = audioPath3;
    }

    public String getAudioPath4() {
        return AudioPath4;
    }

    public void setAudioPath4(String audioPath4) {
        AudioPath4 = audioPath4;
    }

    /**
     * Builds the select for one shop by string concatenation. Example: the shop code A'7 becomes
     * A''7, giving SELECT * FROM tBeverages WHERE shopCode = 'A''7'. A null argument is
     * concatenated as the four letters null, so the query matches the text 'null' rather than rows
     * whose shopCode is SQL NULL.
     */
    public static String getBeverages(String shopCode){
        // quotes are doubled so the value stays inside the SQL literal
        String escapedShopCode = shopCode == null ? null : shopCode.replace("'", "''");
        return "SELECT * FROM "+TABLE_NAME+" WHERE "+FIELD_SHOP_CODE+ " = '"+escapedShopCode+"'";
    }

    /**
     * Maps the cursor's current row by column position, so the cursor must already be on a row and
     * its columns must follow table order, as with SELECT_BEVERAGES_QUERY or getBeverages. A query
     * that picks other columns or another order would put values into the wrong fields. Only six
     * fields are filled; every answer, path and flag field stays null.
     */
    public static Beverage ConvertToEntity(Cursor cursor) {
        Beverage beverage = new Beverage();
        beverage.setID(cursor.getInt(0));
        beverage.setHRID(cursor.getString(1));
        beverage.setShopCode(cursor.getString(2));
        beverage.setRetailCensusJSON(cursor.getString(3));
        beverage.setStartTime(cursor.getString(4));
        beverage.setEndTime(cursor.getString(5));
        return beverage;

    }
}
