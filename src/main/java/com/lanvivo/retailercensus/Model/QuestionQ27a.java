/*
 * Holds one SKU's purchase answers for four products, together with a crate purchase value, a
 * single selling price and a crate selling price, all kept as Strings, plus an int code. Setters
 * store values unchanged, so prices are not parsed or checked here and unset fields read as null.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ27a {
    private String SKUName;
    private String PepsiPurchase;
    private String SevenUpPurchase;
    private String MirindaPurchase;
    private String DewPurchase;
    /**
     * An int, so it starts at 0 and cannot be null like the String fields around it.
     */
    private int code;
    private String PurchaseCarate;
    /**
     * Prices are text, so a value such as 12.50 is kept exactly as typed and any arithmetic needs
     * parsing by the caller.
     */
    private String SellingPriceSingle;
    private String SellingPriceCrateWS;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        this.SKUName=SKUName;
    }

    public String getPepsiPurchase() {
        return PepsiPurchase;
    }

    public void setPepsiPurchase(String pepsiPurchase) {
        PepsiPurchase = pepsiPurchase;
    }

    public String getSevenUpPurchase() {
        return SevenUpPurchase;
    }

    public void setSevenUpPurchase(String sevenUpPurchase) {
        SevenUpPurchase = sevenUpPurchase;
    }

    public String getMirindaPurchase() {
        return MirindaPurchase;
    }

    public void setMirindaPurchase(String mirindaPurchase) {
        MirindaPurchase = mirindaPurchase;
    }

    public String getDewPurchase() {
        return DewPurchase;
    }

    public void setDewPurchase(String dewPurchase) {
        DewPurchase = dewPurchase;
    }
}
