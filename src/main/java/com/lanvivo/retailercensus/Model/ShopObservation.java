/*
 * Holds one row of the tShopObservation table as an object with one text field per question, plus
 * identifiers, start and end times and mobile banking answers. The same class also owns the SQL
 * strings that create, drop and query that table. Rows read back through a Cursor are turned into
 * objects by ConvertToEntity. ConvertToEntity reads columns by position, so it depends on the
 * column order written in CREATE_SHOP_OBSERVATION_TABLE and on queries selecting every column.
 */
package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

import java.io.Serializable;

public class ShopObservation implements Serializable {

    /**
     * Every SQL string below concatenates this name once, when the class is initialised, so a
     * later change to this field does not reach those strings.
     */
    public static String TABLE_NAME = "tShopObservation";
    /**
     * Column names do not always match the Java field names: storeFront and storeDepth hold
     * questionQ8Front and questionQ8Depth, and FIELD_QUESTION_Q9a maps to the column questionQ9.
     * HRID is declared after shopCode here, but the table puts it before shopCode.
     */
    public static String FIELD_ID = "Id", FIELD_SHOP_CODE = "shopCode",
            FIELD_HRID = "HRID", FIELD_QUESTION_Q1 = "questionQ1",
            FIELD_QUESTION_Q2 = "questionQ2", FIELD_QUESTION_Q3a = "questionQ3a",
            FIELD_QUESTION_Q3b = "questionQ3b", FIELD_QUESTION_Q4 = "questionQ4",
            FIELD_QUESTION_Q5 = "questionQ5", FIELD_QUESTION_Q6 = "questionQ6",
            FIELD_QUESTION_Q7 = "questionQ7", FIELD_QUESTION_AREA_FRONT = "storeFront",
            FIELD_QUESTION_AREA_DEPTH = "storeDepth", FIELD_QUESTION_Q9a = "questionQ9",
            FIELD_QUESTION_Q9b = "questionQ9b", FIELD_QUESTION_Q9c = "questionQ9c",
            FIELD_QUESTION_Q10 = "questionQ10", FIELD_QUESTION_Q11 = "questionQ11",
            FIELD_QUESTION_Q12 = "questionQ12", FIELD_QUESTION_Q13 = "questionQ13",
            FIELD_QUESTION_Q14 = "questionQ14", FIELD_QUESTION_Q15 = "questionQ15",
            FIELD_QUESTION_Q16 = "questionQ16", FIELD_QUESTION_Q36 = "questionQ36",
            FIELD_START_TIME = "startTime", FIELD_END_TIME = "endTime", FIELD_MOBILE_BANKING_AVAILABLE = "mobileBankAvailable",
            FIELD_MOBILE_BANKING = "mobileBankingOptions";

    /**
     * The column order here fixes the cursor positions used by ConvertToEntity: Id is 0, HRID is
     * 1, shopCode is 2 and so on, through mobileBankingOptions at 27, for 28 columns in all. Every
     * column except Id is TEXT. A new column should go at the end, with a matching index added in
     * ConvertToEntity.
     */
    public static String CREATE_SHOP_OBSERVATION_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            FIELD_HRID + " TEXT," +
            FIELD_SHOP_CODE + " TEXT," +
            FIELD_QUESTION_Q1 + " TEXT," +
            FIELD_QUESTION_Q2 + " TEXT," +
            FIELD_QUESTION_Q3a + " TEXT," +
            FIELD_QUESTION_Q3b + " TEXT," +
            FIELD_QUESTION_Q4 + " TEXT," +
            FIELD_QUESTION_Q5 + " TEXT," +
            FIELD_QUESTION_Q6 + " TEXT," +
            FIELD_QUESTION_Q7 + " TEXT," +
            FIELD_QUESTION_AREA_FRONT + " TEXT," +
            FIELD_QUESTION_AREA_DEPTH + " TEXT," +
            FIELD_QUESTION_Q9a + " TEXT," +
            FIELD_QUESTION_Q9b + " TEXT," +
            FIELD_QUESTION_Q9c + " TEXT," +
            FIELD_QUESTION_Q10+ " TEXT," +
            FIELD_QUESTION_Q11 + " TEXT," +
            FIELD_QUESTION_Q12 + " TEXT," +
            FIELD_QUESTION_Q13 + " TEXT," +
            FIELD_QUESTION_Q14 + " TEXT," +
            FIELD_QUESTION_Q15 + " TEXT," +
            FIELD_QUESTION_Q16 + " TEXT," +
            FIELD_QUESTION_Q36 + " TEXT," +
            FIELD_START_TIME + " TEXT," +
            FIELD_END_TIME + " TEXT," +
            FIELD_MOBILE_BANKING_AVAILABLE + " TEXT," +
            FIELD_MOBILE_BANKING + " TEXT"+")";
    /**
     * IF EXISTS makes the drop succeed even when the table was never created.
     */
    public static String DROP_SHOP_OBSERVATION_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Returns all rows unfiltered and without ORDER BY. Its column order is the CREATE order,
     * which is what ConvertToEntity expects.
     */
    public static String SELECT_SHOP_OBSERVATION_QUERY = "SELECT * FROM " + TABLE_NAME ;

    /**
     * Filled from the AUTOINCREMENT primary key when read back. It stays 0 on an object that was
     * built in code and never loaded.
     */
    private int Id;
    private String shopCode;
    private String hrId;
    private String questionQ1;
    private String questionQ2;
    private String questionQ3a;
    private String questionQ3b;
    private String questionQ4;
    private String questionQ5;
    private String questionQ6;
    private String questionQ7;
    /**
     * Stored in the storeFront column, and questionQ8Depth in storeDepth.
     */
    private String questionQ8Front;
    private String questionQ8Depth;
    /**
     * Stored in the column named questionQ9, not questionQ9a.
     */
    private String questionQ9a;
    private String questionQ9b;
    private String questionQ9c;
    private String questionQ10;
    private String questionQ11;
    private String questionQ12;
    private String questionQ13;
    private String questionQ14;
    private String questionQ15;
    private String questionQ16;
    private String questionQ36;
    private String startTime;
    private String endTime;
    /**
     * Kept as text, matching the TEXT column mobileBankAvailable, rather than as a boolean.
     */
    private String isMobileBankingAvailable;
    private String mobileBankingOptions;

    /**
     * Leaves Id at 0 and every string null. ConvertToEntity fills the fields through the setters
     * afterwards.
     */
    public ShopObservation(){}

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getHrId() {
        return hrId;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public String getQuestionQ1() {
        return questionQ1;
    }

    public void setQuestionQ1(String questionQ1) {
        this.questionQ1 = questionQ1;
    }

    public String getQuestionQ2() {
        return questionQ2;
    }

    public void setQuestionQ2(String questionQ2) {
        this.questionQ2 = questionQ2;
    }

    public String getQuestionQ3a() {
        return questionQ3a;
    }

    public void setQuestionQ3a(String questionQ3a) {
        this.questionQ3a = questionQ3a;
    }

    public String getQuestionQ3b() {
        return questionQ3b;
    }

    public void setQuestionQ3b(String questionQ3b) {
        this.questionQ3b = questionQ3b;
    }

    public String getQuestionQ4() {
        return questionQ4;
    }

    public void setQuestionQ4(String questionQ4) {
        this.questionQ4 = questionQ4;
    }

    public String getQuestionQ5() {
        return questionQ5;
    }

    public void setQuestionQ5(String questionQ5) {
        this.questionQ5 = questionQ5;
    }

    public String getQuestionQ6() {
        return questionQ6;
    }

    public void setQuestionQ6(String questionQ6) {
        this.questionQ6 = questionQ6;
    }

    public String getQuestionQ7() {
        return questionQ7;
    }

    public void setQuestionQ7(String questionQ7) {
        this.questionQ7 = questionQ7;
    }

    public String getQuestionQ8Front() {
        return questionQ8Front;
    }

    public void setQuestionQ8Front(String questionQ8Front) {
        this.questionQ8Front = questionQ8Front;
    }

    public String getQuestionQ8Depth() {
        return questionQ8Depth;
    }

    public void setQuestionQ8Depth(String questionQ8Depth) {
        this.questionQ8Depth = questionQ8Depth;
    }

    public String getQuestionQ9a() {
        return questionQ9a;
    }

    public void setQuestionQ9a(String questionQ9a) {
        this.questionQ9a = questionQ9a;
    }

    public String getQuestionQ9b() {
        return questionQ9b;
    }

    public void setQuestionQ9b(String questionQ9b) {
        this.questionQ9b = questionQ9b;
    }

    public String getQuestionQ9c() {
        return questionQ9c;
    }

    public void setQuestionQ9c(String questionQ9c) {
        this.questionQ9c = questionQ9c;
    }

    public String getQuestionQ10() {
        return questionQ10;
    }

    public void setQuestionQ10(String questionQ10) {
        this.questionQ10 = questionQ10;
    }

    public String getQuestionQ11() {
        return questionQ11;
    }

    public void setQuestionQ11(String questionQ11) {
        this.questionQ11 = questionQ11;
    }

    public String getQuestionQ12() {
        return questionQ12;
    }

    public void setQuestionQ12(String questionQ12) {
        this.questionQ12 = questionQ12;
    }

    public String getQuestionQ13() {
        return questionQ13;
    }

    public void setQuestionQ13(String questionQ13) {
        this.questionQ13 = questionQ13;
    }

    public String getQuestionQ14() {
        return questionQ14;
    }

    public void setQuestionQ14(String questionQ14) {
        this.questionQ14 = questionQ14;
    }

    public String getQuestionQ15() {
        return questionQ15;
    }

    public void setQuestionQ15(String questionQ15) {
        this.questionQ15 = questionQ15;
    }

    public String getQuestionQ16() {
        return questionQ16;
    }

    public void setQuestionQ16(String questionQ16) {
        this.questionQ16 = questionQ16;
    }

    /**
     * Start and end times are plain strings, so their format is whatever the caller stored.
     */
    public String getStartTime() {return startTime;}

    public void setStartTime(String startTime) {this.startTime = startTime;}

    public String getEndTime() {return endTime;}

    public String getQuestionQ36() {
        return questionQ36;
    }

    public void setQuestionQ36(String questionQ36) {
        this.questionQ36 = questionQ36;
    }

    public void setEndTime(String endTime) {this.endTime = endTime;}

    public String getIsMobileBankingAvailable() {return isMobileBankingAvailable;}

    public void setIsMobileBankingAvailable(String isMobileBankingAvailable) {this.isMobileBankingAvailable = isMobileBankingAvailable;}

    public String getMobileBankingOptions() {return mobileBankingOptions;}

    public void setMobileBankingOptions(String mobileBankingOptions) {this.mobileBankingOptions = mobileBankingOptions;}

    /**
     * Builds a filtered SELECT * whose columns still come in CREATE order, so its rows can go
     * through ConvertToEntity. String.valueOf turns a null code into the text null, which then
     * matches only a stored shop code of null. For example, a code A'B becomes WHERE shopCode =
     * 'A''B'.
     */
    public static String getshopObservation(String shopCode) {
        // single quotes are doubled so the value stays inside the SQL string literal
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + FIELD_SHOP_CODE + " = '" + String.valueOf(shopCode).replace("'", "''") +"'";
    }


    /**
     * Reads only the cursor's current row, so the caller must first move the cursor onto a valid
     * row, for example with moveToFirst. Columns are read by index, not by name, which is correct
     * only for queries returning all 28 columns in CREATE order. A NULL column comes back as a
     * null string.
     */
    public static ShopObservation ConvertToEntity(Cursor cursor){

        ShopObservation shopObservation = new ShopObservation();

        // Index 0 is the Id primary key, the only integer column.
        shopObservation.setId(cursor.getInt(0));
        // Index 1 is HRID and index 2 is shopCode, following the table layout rather than the
        // order of the FIELD constants.
        shopObservation.setHrId(cursor.getString(1));
        shopObservation.setShopCode(cursor.getString(2));
        shopObservation.setQuestionQ1(cursor.getString(3));
        shopObservation.setQuestionQ2(cursor.getString(4));
        shopObservation.setQuestionQ3a(cursor.getString(5));
        shopObservation.setQuestionQ3b(cursor.getString(6));
        shopObservation.setQuestionQ4(cursor.getString(7));
        shopObservation.setQuestionQ5(cursor.getString(8));
        shopObservation.setQuestionQ6(cursor.getString(9));
        shopObservation.setQuestionQ7(cursor.getString(10));
        // Indices 11 and 12 are the storeFront and storeDepth columns.
        shopObservation.setQuestionQ8Front(cursor.getString(11));
        shopObservation.setQuestionQ8Depth(cursor.getString(12));
        // Index 13 is the column named questionQ9, which is kept in questionQ9a.
        shopObservation.setQuestionQ9a(cursor.getString(13));
        shopObservation.setQuestionQ9b(cursor.getString(14));
        shopObservation.setQuestionQ9c(cursor.getString(15));
        shopObservation.setQuestionQ10(cursor.getString(16));
        shopObservation.setQuestionQ11(cursor.getString(17));
        shopObservation.setQuestionQ12(cursor.getString(18));
        shopObservation.setQuestionQ13(cursor.getString(19));
        shopObservation.setQuestionQ14(cursor.getString(20));
        shopObservation.setQuestionQ15(cursor.getString(21));
        shopObservation.setQuestionQ16(cursor.getString(22));
        // Index 23 is questionQ36, which sits directly after questionQ16 in the table, so the
        // indices stay contiguous.
        shopObservation.setQuestionQ36(cursor.getString(23));
        // The times and the two mobile banking columns occupy the last four positions, 24 to 27.
        shopObservation.setStartTime(cursor.getString(24));
        shopObservation.setEndTime(cursor.getString(25));
        shopObservation.setIsMobileBankingAvailable(cursor.getString(26));
        shopObservation.setMobileBankingOptions(cursor.getString(27));

        return shopObservation;
    }

}
