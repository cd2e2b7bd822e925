/*
 * Describes the tShopProfile SQLite table and carries one of its rows as a Serializable bean. The
 * static strings hold the column names and the SQL to create, drop and select from the table.
 * ConvertToEntity turns the current row of a Cursor into a ShopProfile by column position, so any
 * query fed to it must return the 30 columns in the order the CREATE statement declares them, as
 * SELECT * does. CityName and the ten flag fields from NoImage to CategoryMismatched have no
 * column; ConvertToEntity leaves them unset and they hold only what callers pass to their setters.
 */
package com.lanvivo.retailercensus.Model;

import android.database.Cursor;

import java.io.Serializable;

public class ShopProfile implements Serializable {

    //Table Name
    public static String TABLE_NAME = "tShopProfile";

    //Table Columns
    public static String FIELD_ID = "Id";
    public static String FIELD_HRID = "HRID";
    public static String FIELD_REGION_CODE = "RegionCode";
    /**
     * The constant is named for an area code but names the subAreaCode column, the fourth column
     * (index 3), which ConvertToEntity stores through setSubAreaCode; AreaName at index 12 is a
     * separate column.
     */
    public static String FIELD_AREA_CODE = "subAreaCode";
    public static String FIELD_TEHSIL_NAME = "TehsilName";
    public static String FIELD_DISTRICT_NAME = "DistrictName";
    public static String FIELD_OWNER_NAME = "OwnerName";
    public static String FIELD_OWNER_CONTACT_NUMBER = "OwnerContactNumber";
    public static String FIELD_CONTACT_PERSON = "ContactPerson";
    public static String FIELD_CONTACT_PERSON_NUMBER = "ContactPersonNumber";
    public static String FIELD_SHOP_NAME = "ShopName";
    public static String FIELD_SHOP_NUMBER = "ShopNumber";
    public static String FIELD_AREA_NAME = "AreaName";
    public static String FIELD_SUB_AREA_NAME = "SubAreaName";
    /**
     * The column is BuildingName, but the value lands in the field Building through setBuilding at
     * index 14.
     */
    public static String FIELD_BUILDING_NAME = "BuildingName";
    public static String FIELD_STREET_NUMBER = "StreetNumber";
    public static String FIELD_MOHALLAHMARKET = "MohallahMarket";
    public static String FIELD_NEAREST_LOCATION = "NearestLocation";
    public static String FIELD_LAND_LINE = "LandLine";
    /**
     * imagePath and faciaImage sit at indices 19 and 20 and fill shopImagePath and shopFaciaPath.
     */
    public static String FIELD_SHOP_IMAGE_PATH = "imagePath";
    public static String FIELD_SHOP_FACIA_IMAGE_PATH = "faciaImage";
    public static String FIELD_SHOP_STATUS = "shopStatus";
    /**
     * lat and lng are declared TEXT yet read with Cursor.getDouble at indices 22 and 23, so SQLite
     * converts the stored text on read; text such as "31.52" comes back as 31.52, and non-numeric
     * text comes back as 0.0.
     */
    public static String FIELD_LAT = "lat";
    public static String FIELD_LNG = "lng";
    /**
     * CityID is also TEXT but is read with getInt at index 24, so "7" becomes 7.
     */
    public static String FIELD_CITYID = "CityID";
    public static String FIELD_START_TIME = "startTime";
    public static String FIELD_END_TIME = "endTime";
    public static String FIELD_YEAR_OF_ESTABLISHMENT = "yearOfEstablishment";
    /**
     * shopCode splits the two selections: SELECT_SHOP_PROFILE_QUERY matches rows where it is NULL,
     * and getUpdatedShops matches rows where it holds a non-empty value.
     */
    public static String FIELD_SHOP_CODE = "shopCode";
    /**
     * shopProfileId is TEXT, but ConvertToEntity parses it with Integer.parseInt, so every row
     * read must hold decimal integer text such as "42"; NULL or "" makes parseInt throw
     * NumberFormatException.
     */
    public static String FIELD_SHOP_PROFILE_ID = "shopProfileId";

    //Create Query
    public static String CREATE_SHOP_PROFILE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + FIELD_HRID + " TEXT,"
            + FIELD_REGION_CODE + " TEXT," + FIELD_AREA_CODE + " TEXT," + FIELD_TEHSIL_NAME + " TEXT,"
            + FIELD_DISTRICT_NAME + " TEXT," + FIELD_OWNER_NAME + " TEXT,"
            + FIELD_OWNER_CONTACT_NUMBER + " TEXT," + FIELD_CONTACT_PERSON + " TEXT,"
            + FIELD_CONTACT_PERSON_NUMBER + " TEXT," + FIELD_SHOP_NAME + " TEXT,"
            + FIELD_SHOP_NUMBER + " TEXT," + FIELD_AREA_NAME + " TEXT," + FIELD_SUB_AREA_NAME + " TEXT,"
            + FIELD_BUILDING_NAME + " TEXT," + FIELD_STREET_NUMBER + " TEXT," + FIELD_MOHALLAHMARKET + " TEXT,"
            + FIELD_NEAREST_LOCATION + " TEXT," + FIELD_LAND_LINE + " TEXT," + FIELD_SHOP_IMAGE_PATH + " TEXT,"
            + FIELD_SHOP_FACIA_IMAGE_PATH + " TEXT," + FIELD_SHOP_STATUS + " TEXT," + FIELD_LAT + " TEXT,"
            + FIELD_LNG + " TEXT," + FIELD_CITYID + " TEXT," + FIELD_START_TIME + " TEXT," + FIELD_END_TIME + " TEXT,"
            + FIELD_YEAR_OF_ESTABLISHMENT + " TEXT," + FIELD_SHOP_CODE + " TEXT,"
            + FIELD_SHOP_PROFILE_ID + " TEXT)";

    //Delete Table Query
    public static String DROP_SHOP_PROFILE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    //Select Shop Profile Query
    public static String SELECT_SHOP_PROFILE_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + FIELD_SHOP_CODE
            + " IS NULL";

    //Get all those shop that are updated
    public static String getUpdatedShops() {
        // In SQL, NULL != '' yields NULL rather than true, so NULL rows are left out here; a row
        // with a NULL shopCode shows up only in SELECT_SHOP_PROFILE_QUERY, one with "A12" only
        // here, and one with '' in neither.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + FIELD_SHOP_CODE + "!= ''";
    }


    /**
     * Holds the autoincrement primary key read from column 0.
     */
    private int ID;
    private String HRID;
    private String RegionCode;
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
    private String shopImagePath;
    private String shopFaciaPath;
    private String shopStatus;
    /**
     * Coordinates default to 0.0 until set, which is also what a non-numeric lat or lng column
     * reads back as.
     */
    private double lat;
    private double lng;
    /**
     * No column stores the city name; only setCityName fills it.
     */
    private String CityName;
    private int CityID;
    private String startTime;
    private String endTime;
    private String yearOfEstablishment;
    /**
     * Stays null for rows picked by SELECT_SHOP_PROFILE_QUERY, since those rows have a NULL
     * shopCode.
     */
    private String ShopCode;
    /**
     * Kept as an int although the backing column is TEXT; the conversion happens in
     * ConvertToEntity.
     */
    private int ShopProfileID;
    private String subAreaCode;
    /**
     * These ten String fields, through CategoryMismatched, have no table column, so they stay null
     * on an entity built from a Cursor.
     */
    private String NoImage;
    private String WrongPictureCaptured;
    private String CSDVisibleButNHMarked;
    private String ShopWithDuplicatePicture;
    private String BlurImage;
    private String InvalidShop;
    private String AudioNotMatched;
    private String PictureNotMatched;
    private String CoolerDataMissing;
    private String CategoryMismatched;


    /**
     * Returns null unless setNoImage was called on this instance; the other flag getters below
     * behave the same way.
     */
    public String getNoImage() {
        return NoImage;
    }

    public void setNoImage(String noImage) {
        NoImage = noImage;
    }

    public String getWrongPictureCaptured() {
        return WrongPictureCaptured;
    }

    public void setWrongPictureCaptured(String wrongPictureCaptured) {
        WrongPictureCaptured = wrongPictureCaptured;
    }

    public String getCSDVisibleButNHMarked() {
        return CSDVisibleButNHMarked;
    }

    public void setCSDVisibleButNHMarked(String CSDVisibleButNHMarked) {
        this.CSDVisibleButNHMarked = CSDVisibleButNHMarked;
    }

    public String getShopWithDuplicatePicture() {
        return ShopWithDuplicatePicture;
    }

    public void setShopWithDuplicatePicture(String shopWithDuplicatePicture) {
        ShopWithDuplicatePicture = shopWithDuplicatePicture;
    }

    public String getBlurImage() {
        return BlurImage;
    }

    public void setBlurImage(String blurImage) {
        BlurImage = blurImage;
    }

    public String getInvalidShop() {
        return InvalidShop;
    }

    public void setInvalidShop(String invalidShop) {
        InvalidShop = invalidShop;
    }

    public String getAudioNotMatched() {
        return AudioNotMatched;
    }

    public void setAudioNotMatched(String audioNotMatched) {
        AudioNotMatched = audioNotMatched;
    }

    public String getPictureNotMatched() {
        return PictureNotMatched;
    }

    public void setPictureNotMatched(String pictureNotMatched) {
        PictureNotMatched = pictureNotMatched;
    }

    public String getCoolerDataMissing() {
        return CoolerDataMissing;
    }

    public void setCoolerDataMissing(String coolerDataMissing) {
        CoolerDataMissing = coolerDataMissing;
    }

    public String getCategoryMismatched() {
        return CategoryMismatched;
    }

    public void setCategoryMismatched(String categoryMismatched) {
        CategoryMismatched = categoryMismatched;
    }

    public String getCityName() {
        return CityName;
    }

    /**
     * The value lives only in memory; none of the SQL strings here include a city name column.
     */
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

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

    public String getSubAreaCode() {
        return subAreaCode;
    }

    /**
     * Receives column index 3, the column named by FIELD_AREA_CODE.
     */
    public void setSubAreaCode(String subAreaCode) {
        this.subAreaCode = subAreaCode;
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

    public String getShopImagePath() {
        return shopImagePath;
    }

    public void setShopImagePath(String shopImagePath) {
        this.shopImagePath = shopImagePath;
    }

    public String getShopFaciaPath() {
        return shopFaciaPath;
    }

    public void setShopFaciaPath(String shopFaciaPath) {
        this.shopFaciaPath = shopFaciaPath;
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

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getYearOfEstablishment() {
        return yearOfEstablishment;
    }

    public void setYearOfEstablishment(String yearOfEstablishment) {
        this.yearOfEstablishment = yearOfEstablishment;
    }

    public int getShopProfileID() {
        return ShopProfileID;
    }

    public void setShopProfileID(int shopProfileID) {
        // ConvertToEntity supplies this value after parsing the TEXT column at index 29.
        ShopProfileID = shopProfileID;
    }

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    //Convert cursor to Entity
    public static ShopProfile ConvertToEntity(Cursor cursor) {
        // The cursor must already be positioned on a row (for example after moveToNext returned
        // true); this method neither moves nor closes it.
        ShopProfile model = new ShopProfile();
        // Each index below is the column's position in CREATE_SHOP_PROFILE_TABLE, so inserting or
        // reordering a column in that statement shifts every later index here.
        model.setID(cursor.getInt(0));
        model.setHRID(cursor.getString(1));
        model.setRegionCode(cursor.getString(2));
        model.setSubAreaCode(cursor.getString(3));
        model.setTehsilName(cursor.getString(4));
        model.setDistrictName(cursor.getString(5));
        model.setOwnerName(cursor.getString(6));
        model.setOwnerContactNumber(cursor.getString(7));
        model.setContactPerson(cursor.getString(8));
        model.setContactPersonNumber(cursor.getString(9));
        model.setShopName(cursor.getString(10));
        model.setShopNumber(cursor.getString(11));
        model.setAreaName(cursor.getString(12));
        model.setSubAreaName(cursor.getString(13));
        model.setBuilding(cursor.getString(14));
        model.setStreetNumber(cursor.getString(15));
        model.setMohallahMarket(cursor.getString(16));
        model.setNearestLocation(cursor.getString(17));
        model.setLandLine(cursor.getString(18));
        model.setShopImagePath(cursor.getString(19));
        model.setShopFaciaPath(cursor.getString(20));
        model.setShopStatus(cursor.getString(21));
        // Text from the lat and lng columns is converted to double by SQLite while it is read.
        model.setLat(cursor.getDouble(22));
        model.setLng(cursor.getDouble(23));
        model.setCityID(cursor.getInt(24));
        model.setStartTime(cursor.getString(25));
        model.setEndTime(cursor.getString(26));
        model.setYearOfEstablishment(cursor.getString(27));
        // For rows from SELECT_SHOP_PROFILE_QUERY this reads SQL NULL, which getString returns as
        // null.
        model.setShopCode(cursor.getString(28));
        // The TEXT column is parsed to int here; the parse must succeed for the entity to be built
        // at all, because an exception leaves no partial result.
        model.setShopProfileID(Integer.parseInt(cursor.getString(29)));
        return model;
    }
}
