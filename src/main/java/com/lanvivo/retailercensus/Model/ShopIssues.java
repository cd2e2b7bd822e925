/*
 * Carries one shop's review outcome: a shop code plus ten issue flags. Each value is a String with
 * a plain getter and setter, and no logic links the fields. Every field starts null and is stored
 * exactly as passed in. Unlike RetailCensus, the class is not Serializable and defines no table or
 * cursor mapping.
 */
package com.lanvivo.retailercensus.Model;

/**
 * Has only the implicit no-argument constructor, so an instance is filled field by field through
 * its setters.
 */
public class ShopIssues {
    private String ShopCode;
    /**
     * The flags are Strings rather than booleans. How an issue is marked, and whether null, empty
     * or other text means no issue, is decided by the code that sets and reads them.
     */
    private String CoolerDataMissing;
    private String CategoryMismatched;
    private String BlurImage;
    private String InvalidShop;
    private String AudioNotMatched;
    private String PictureNotMatched;
    private String ShopWithDuplicatePicture;
    private String NoImage;
    private String WrongPictureCaptured;
    private String CSDVisibleButNHMarked;

    public String getShopCode() {
        return ShopCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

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
}
