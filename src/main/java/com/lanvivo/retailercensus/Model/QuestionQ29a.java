/*
 * Carries one SKU's purchase answers for the same four products as QuestionQ29's purchase fields,
 * without its availability fields, plus a crate purchase value, two selling prices and an int
 * code. Setters assign Strings unchanged, so unset fields read as null and nothing here checks
 * that prices are numeric.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ29a {
    private String SKUName;

    private String ColaPurchase;

    private String LemonUpPurchase;

    private String MaltaPurchase;

    private String AnarPurchase;

    /**
     * An int code, which reads 0 until setCode is called and can never be null.
     */
    private int code;
    private String PurchaseCarate;
    /**
     * The single and crate selling prices are separate Strings and are set independently.
     */
    private String SellingPriceSingle;
    private String SellingPriceCrateWS;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUNAme) {
        // SKUNAme differs from the field name SKUName, so the assignment reaches the field whether
        // or not this is written.
        this.SKUName = SKUNAme;
    }

    public String getColaPurchase() {
        return ColaPurchase;
    }

    public void setColaPurchase(String colaPurchase) {
        ColaPurchase = colaPurchase;
    }

    public String getLemonUpPurchase() {
        return LemonUpPurchase;
    }

    public void setLemonUpPurchase(String lemonUpPurchase) {
        LemonUpPurchase = lemonUpPurchase;
    }

    public String getMaltaPurchase() {
        return MaltaPurchase;
    }

    public void setMaltaPurchase(String maltaPurchase) {
        MaltaPurchase = maltaPurchase;
    }

    public String getAnarPurchase() {
        return AnarPurchase;
    }

    public void setAnarPurchase(String anarPurchase) {
        AnarPurchase = anarPurchase;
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
