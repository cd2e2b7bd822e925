/*
 * Stores COLD, WARM and purchase answers for four products for one SKU, plus a crate purchase
 * value, two selling prices and an int code. Here the COLD group is declared before the WARM
 * group, the reverse of QuestionQ28, so code that walks these fields by position cannot assume the
 * other class's order. Every setter assigns its String unchanged; unset fields read as null and
 * the code reads 0.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ29 {
    private String SKUName;
    /**
     * COLD group: one field per product, in the same product order as the WARM and purchase groups
     * below.
     */
    private String ColaAvailableCOLD;
    private String LemonUpAvailableCOLD;
    private String MaltaAvailableCOLD;
    private String AnarAvailableCOLD;
    /**
     * WARM counterparts of the COLD fields above, in the same product order.
     */
    private String ColaAvailableWARM;
    private String LemonUpAvailableWARM;
    private String MaltaAvailableWARM;
    private String AnarAvailableWARM;
    /**
     * Purchase answers, one per product, again in the same order.
     */
    private String ColaPurchase;
    private String LemonUpPurchase;
    private String MaltaPurchase;
    private String AnarPurchase;
    /**
     * Primitive int, so it starts at 0 and cannot be null.
     */
    private int code;
    private String PurchaseCarate;
    /**
     * Prices are kept as text, so a value like 30 stays the string 30 and no numeric range is
     * enforced.
     */
    private String SellingPriceSingle;
    private String SellingPriceCrateWS;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getColaAvailableWARM() {
        return ColaAvailableWARM;
    }

    /**
     * The accessors follow no field order; WARM, COLD and purchase pairs are interleaved, so find
     * a field's pair by name.
     */
    public void setColaAvailableWARM(String colaAvailableWARM) {
        ColaAvailableWARM = colaAvailableWARM;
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

    public String getLemonUpAvailableCOLD() {
        return LemonUpAvailableCOLD;
    }

    public void setLemonUpAvailableCOLD(String lemonUpAvailableCOLD) {
        LemonUpAvailableCOLD = lemonUpAvailableCOLD;
    }

    public String getMaltaAvailableCOLD() {
        return MaltaAvailableCOLD;
    }

    public void setMaltaAvailableCOLD(String maltaAvailableCOLD) {
        MaltaAvailableCOLD = maltaAvailableCOLD;
    }

    public String getAnarAvailableCOLD() {
        return AnarAvailableCOLD;
    }

    public void setAnarAvailableCOLD(String anarAvailableCOLD) {
        AnarAvailableCOLD = anarAvailableCOLD;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUNAme) {
        // The parameter name SKUNAme differs from the field SKUName, so the this prefix here is
        // not needed to reach the field.
        this.SKUName = SKUNAme;
    }

    public String getColaAvailableCOLD() {
        return ColaAvailableCOLD;
    }

    public void setColaAvailableCOLD(String colaAvailableCOLD) {
        ColaAvailableCOLD = colaAvailableCOLD;
    }

    public String getColaPurchase() {
        return ColaPurchase;
    }

    public void setColaPurchase(String colaPurchase) {
        ColaPurchase = colaPurchase;
    }

    public String getLemonUpAvailableWARM() {
        return LemonUpAvailableWARM;
    }

    public void setLemonUpAvailableWARM(String lemonUpAvailableWARM) {
        LemonUpAvailableWARM = lemonUpAvailableWARM;
    }

    public String getLemonUpPurchase() {
        return LemonUpPurchase;
    }

    public void setLemonUpPurchase(String lemonUpPurchase) {
        LemonUpPurchase = lemonUpPurchase;
    }

    public String getMaltaAvailableWARM() {
        return MaltaAvailableWARM;
    }

    public void setMaltaAvailableWARM(String maltaAvailableWARM) {
        MaltaAvailableWARM = maltaAvailableWARM;
    }

    public String getMaltaPurchase() {
        return MaltaPurchase;
    }

    public void setMaltaPurchase(String maltaPurchase) {
        MaltaPurchase = maltaPurchase;
    }

    public String getAnarAvailableWARM() {
        return AnarAvailableWARM;
    }

    public void setAnarAvailableWARM(String anarAvailableWARM) {
        AnarAvailableWARM = anarAvailableWARM;
    }

    public String getAnarPurchase() {
        return AnarPurchase;
    }

    public void setAnarPurchase(String anarPurchase) {
        AnarPurchase = anarPurchase;
    }
}
