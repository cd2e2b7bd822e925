/*
 * Holds one retail census record as a plain bean of shop, contact, address, questionnaire, cooler,
 * media and location values, plus the SQLite statements for storing records. The static strings
 * name the table and its columns and build the create, drop and select statements. ConvertToEntity
 * turns a row read with SELECT_RETAIL_CENSUS_QUERY back into an object. The table declares only
 * five columns (Id, HRID, RetailJSON, StartTime, EndTime), so the many per-question fields are
 * filled through their setters and are not restored by ConvertToEntity. Setters store values
 * exactly as given, with no checks, so any object-typed field can be null.
 */
package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization. Every instance
 * field is a String, int or double, so the default mechanism handles them all, and the static
 * table strings are not part of the serialized state.
 */
public class RetailCensus implements Serializable {

    /**
     * The table and column names are public, non-final statics, and the SQL strings below are
     * built from them once, when the class is initialized. Reassigning a name afterwards does not
     * change CREATE_RETAIL_CENSUS_TABLE, DROP_RetailCensus_TABLE or SELECT_RETAIL_CENSUS_QUERY.
     */
    public static String TABLE_NAME = "tRetailCensus";
    public static String FIELD_ID = "Id";
    public static String FIELD_HRID = "HRID";
    /**
     * The RetailJSON column is read back into the RetailCensusJSON field by ConvertToEntity, not
     * into a field of the same name.
     */
    public static String FIELD_RETAIL_CENSUS = "RetailJSON";
    public static String FIELD_START_TIME = "StartTime";
    public static String FIELD_END_TIME = "EndTime";
    public static String FIELD_LAT = "Lat";
    public static String FIELD_LNG = "Lng";
    /**
     * Column order here fixes the positions that SELECT * returns: Id 0, HRID 1, RetailJSON 2,
     * StartTime 3, EndTime 4. ConvertToEntity reads by these indexes, so reordering the columns or
     * inserting one before EndTime shifts every later read. Id is INTEGER PRIMARY KEY
     * AUTOINCREMENT, so SQLite assigns it when an insert omits it and does not reuse the ids of
     * deleted rows. The other four columns are TEXT and may hold null.
     */
    public static String CREATE_RETAIL_CENSUS_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + FIELD_HRID + " TEXT,"
            + FIELD_RETAIL_CENSUS + " TEXT,"
            + FIELD_START_TIME + " TEXT,"
            + FIELD_END_TIME + " TEXT)";
    /**
     * IF EXISTS makes the drop succeed when the table is absent. Running it before
     * CREATE_RETAIL_CENSUS_TABLE yields an empty table and discards every stored record.
     */
    public static String DROP_RetailCensus_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Selects all columns with no WHERE or ORDER BY, so every row comes back in an order SQLite
     * chooses. Each row can be handed to ConvertToEntity while the cursor sits on it.
     */
    public static String SELECT_RETAIL_CENSUS_QUERY = "SELECT * FROM " + TABLE_NAME;


    /**
     * Defaults to 0 on an object built with new. ConvertToEntity fills it from column 0.
     */
    private int ID;
    /**
     * Stored in the HRID column and read back from column 1.
     */
    private String HRID;
    /**
     * RegionCode through LandLine hold location and contact details as Strings. None of them has a
     * column in the table, so ConvertToEntity leaves them null.
     */
    private String RegionCode;
    private String AreaCode;
    private String TehsilName;
    private String DistrictName;
    private String OwnerName;
    private String OwnerContactNumber;
    private String ContactPerson;
    private String ContactPersonNumber;
    private String ShopName;
    private String ShopNumber;
    private String AreaName;
    private String SubAreaName;
    private String Building;
    private String StreetNumber;
    private String MohallahMarket;
    private String NearestLocation;
    private String LandLine;
    /**
     * Each questionQ field holds one answer as a String. Suffixes such as a/b, Front/Depth or a
     * category split one question number across several fields. None has its own column, so on a
     * loaded row they stay null unless the caller fills them.
     */
    private String questionQ1;
    private String questionQ2;
    private String questionQ3a;
    private String questionQ3b;
    private String questionQ4;
    private String questionQ5;
    private String questionQ6;
    private String questionQ7;
    private String questionQ8Front;
    private String questionQ8Depth;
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
    private String questionQ17;
    private String questionQ18Consumer;
    private String questionQ18Retailer;
    private String questionQ19;
    private String questionQ20a;
    private String questionQ20b;
    /**
     * The six Q21 category fields and questionQ21Reasons are independent Strings. Their accessors
     * are declared out of field order: getQuestionQ21Reasons sits before the CSDPET accessors and
     * its setter after SNACKS.
     */
    private String questionQ21CSDRGB;
    private String questionQ21CSDPET;
    private String questionQ21ED;
    private String questionQ21JNSD;
    private String questionQ21WATER;
    private String questionQ21SNACKS;
    private String questionQ21Reasons;
    private String questionQ22;
    private String questionQ23;
    private String questionQ24a;
    private String questionQ24b;
    private String questionQ25a;
    private String questionQ25b;
    /**
     * The Q26 cooler answers are plain Strings like the other answers. Nothing in this class ties
     * them to the six CoolerImagePath fields.
     */
    private String questionQ26Cooler;
    private String questionQ26;
    private String questionQ26a1DoorVisiCooler;
    private String questionQ26a2DoorVisiCooler;
    private String questionQ26aChestCooler;
    /**
     * Six separate path fields rather than an array. Each is set and read on its own, stays null
     * until set, and is not stored in the table.
     */
    private String CoolerImagePath1;
    private String CoolerImagePath2;
    private String CoolerImagePath3;
    private String CoolerImagePath4;
    private String CoolerImagePath5;
    private String CoolerImagePath6;
    private String questionQ26b;
    private String questionQ27;
    private String questionQ28;
    private String questionQ29;
    private String questionQ30;
    private String questionQ31;
    private String questionQ32;
    private String questionQ33;
    private String questionQ34;
    private String questionQ35;
    private String questionQ36;
    /**
     * Maps to the RetailJSON column through ConvertToEntity. Setting the individual questionQ
     * fields does not update this string, and setting it does not fill them, so the two agree only
     * if the caller keeps them so.
     */
    private String RetailCensusJSON;
    /**
     * Lat and Lng are primitives that default to 0.0, so an object whose location was never set
     * reports 0.0, 0.0 rather than null. ConvertToEntity does not read them, so loaded rows also
     * carry 0.0.
     */
    private double Lat;
    private double Lng;
    /**
     * The start and end times are kept as text in the StartTime and EndTime columns and read back
     * from positions 3 and 4. No format is enforced here.
     */
    private String StartTime;
    private String EndTime;
    /**
     * AudioPath, ShopFacia and ShopImage live only on the object. ConvertToEntity leaves them
     * null.
     */
    private String AudioPath;
    private String ShopFacia;
    private String ShopImage;


    /**
     * Returns 0 for an object built with new unless setID was called. A value from ConvertToEntity
     * is the row's Id.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getHRID() {
        return HRID;
    }

    public void setHRID(String HRID) {
        this.HRID = HRID;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getTehsilName() {
        return TehsilName;
    }

    public void setTehsilName(String tehsilName) {
        TehsilName = tehsilName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getOwnerContactNumber() {
        return OwnerContactNumber;
    }

    public void setOwnerContactNumber(String ownerContactNumber) {
        OwnerContactNumber = ownerContactNumber;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactPersonNumber() {
        return ContactPersonNumber;
    }

    public void setContactPersonNumber(String contactPersonNumber) {
        ContactPersonNumber = contactPersonNumber;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopNumber() {
        return ShopNumber;
    }

    public void setShopNumber(String shopNumber) {
        ShopNumber = shopNumber;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getSubAreaName() {
        return SubAreaName;
    }

    public void setSubAreaName(String subAreaName) {
        SubAreaName = subAreaName;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        StreetNumber = streetNumber;
    }

    public String getMohallahMarket() {
        return MohallahMarket;
    }

    public void setMohallahMarket(String mohallahMarket) {
        MohallahMarket = mohallahMarket;
    }

    public String getNearestLocation() {
        return NearestLocation;
    }

    public void setNearestLocation(String nearestLocation) {
        NearestLocation = nearestLocation;
    }

    public String getLandLine() {
        return LandLine;
    }

    public void setLandLine(String landLine) {
        LandLine = landLine;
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

    public String getQuestionQ21Reasons() {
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

    public String getCoolerImagePath1() {
        return CoolerImagePath1;
    }

    public void setCoolerImagePath1(String coolerImagePath1) {
        CoolerImagePath1 = coolerImagePath1;
    }

    public String getCoolerImagePath2() {
        return CoolerImagePath2;
    }

    public void setCoolerImagePath2(String coolerImagePath2) {
        CoolerImagePath2 = coolerImagePath2;
    }

    public String getCoolerImagePath3() {
        return CoolerImagePath3;
    }

    public void setCoolerImagePath3(String coolerImagePath3) {
        CoolerImagePath3 = coolerImagePath3;
    }

    public String getCoolerImagePath4() {
        return CoolerImagePath4;
    }

    public void setCoolerImagePath4(String coolerImagePath4) {
        CoolerImagePath4 = coolerImagePath4;
    }

    public String getCoolerImagePath5() {
        return CoolerImagePath5;
    }

    public void setCoolerImagePath5(String coolerImagePath5) {
        CoolerImagePath5 = coolerImagePath5;
    }

    public String getCoolerImagePath6() {
        return CoolerImagePath6;
    }

    public void setCoolerImagePath6(String coolerImagePath6) {
        CoolerImagePath6 = coolerImagePath6;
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

    public String getQuestionQ29() {
        return questionQ29;
    }

    public void setQuestionQ29(String questionQ29) {
        this.questionQ29 = questionQ29;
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

    /**
     * Replaces the whole string. Nothing here parses it or derives the questionQ fields from it.
     */
    public void setRetailCensusJSON(String retailCensusJSON) {
        RetailCensusJSON = retailCensusJSON;
    }

    public double getLat() {
        return Lat;
    }

    /**
     * Accepts any double, with no range check against valid latitudes.
     */
    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getStartTime() {
        return StartTime;
    }

    /**
     * Takes the text as given. Nothing here compares it with EndTime or checks its format.
     */
    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getShopFacia() {
        return ShopFacia;
    }

    public void setShopFacia(String shopFacia) {
        ShopFacia = shopFacia;
    }

    public String getShopImage() {
        return ShopImage;
    }

    public void setShopImage(String shopImage) {
        ShopImage = shopImage;
    }

    /**
     * Builds a new RetailCensus from the cursor's current row, reading five columns by index in
     * the order CREATE_RETAIL_CENSUS_TABLE declares them. The caller must already have moved the
     * cursor onto a row, for example with moveToNext after running SELECT_RETAIL_CENSUS_QUERY, and
     * keeps ownership of it; this method neither moves nor closes the cursor. Example: a row (7,
     * "H1", "j", "s", "e") gives ID 7, HRID "H1", RetailCensusJSON "j", StartTime "s" and EndTime
     * "e". Every other field keeps its default (null or 0.0).
     */
    public static RetailCensus ConvertToEntity(Cursor cursor) {
        RetailCensus retailCensus = new RetailCensus();
        // Column 0 is the Id primary key, read as an int.
        retailCensus.setID(cursor.getInt(0));
        retailCensus.setHRID(cursor.getString(1));
        // Column 2 is RetailJSON, which is why the setter name differs from the column name.
        retailCensus.setRetailCensusJSON(cursor.getString(2));
        retailCensus.setStartTime(cursor.getString(3));
        retailCensus.setEndTime(cursor.getString(4));
        return retailCensus;
    }

}
