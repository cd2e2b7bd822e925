/*
 * Carries one SKU name and a purchase answer as Strings, plus an int code that reads 0 until
 * setCode is called; setters store values unchanged.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionWater {
    private String SKUName;
    private String WaterPurchase;
    private int code;

    public String getWaterPurchase() {
        return WaterPurchase;
    }

    public void setWaterPurchase(String waterPurchase) {
        WaterPurchase = waterPurchase;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        this.SKUName = SKUName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
