/*
 * Holds one SKU's purchase answers for three products, a crate purchase value, a single and a
 * crate selling price, and an int code. Each setter stores the String as given, so unset fields
 * read as null, the code reads 0 until set, and the price fields are never parsed here.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ28a {
    private String SKUName;
    private String CokePurchase;
    private String SpritePurchase;
    private String FantaPurchase;
    /**
     * An int, so it holds 0 rather than null before setCode runs.
     */
    private int code;
    private String PurchaseCarate;
    private String SellingPriceSingle;
    private String SellingPriceCrateWS;

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        // The this prefix is required since the parameter shares the field's name; without it the
        // field would never change.
        this.SKUName = SKUName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCokePurchase() {
        return CokePurchase;
    }

    public void setCokePurchase(String cokePurchase) {
        CokePurchase = cokePurchase;
    }

    public String getSpritePurchase() {
        return SpritePurchase;
    }

    public void setSpritePurchase(String spritePurchase) {
        SpritePurchase = spritePurchase;
    }

    public String getFantaPurchase() {
        return FantaPurchase;
    }

    public void setFantaPurchase(String fantaPurchase) {
        FantaPurchase = fantaPurchase;
    }

    public String getPurchaseCarate() {
        return PurchaseCarate;
    }

    public void setPurchaseCarate(String purchaseCarate) {
        PurchaseCarate = purchaseCarate;
    }

    public String getSellingPriceSingle() {
        return SellingPriceSingle;
    }

    public void setSellingPriceSingle(String sellingPriceSingle) {
        SellingPriceSingle = sellingPriceSingle;
    }

    public String getSellingPriceCrateWS() {
        return SellingPriceCrateWS;
    }

    public void setSellingPriceCrateWS(String sellingPriceCrateWS) {
        SellingPriceCrateWS = sellingPriceCrateWS;
    }
}
