/*
 * Combines availability and purchase answers for one SKU: four products each get a WARM field, a
 * COLD field and a purchase field, followed by a crate purchase value, two selling prices and an
 * int code. All answers are Strings passed straight through the accessor pairs with no conversion
 * or validation, so an unset field reads as null and the code reads 0. The accessors are declared
 * in a different order from the fields, so each getter has to be matched to its field by name.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ28 {

    private  String SKUName ;
    /**
     * WARM group: one field per product; the COLD group below repeats the same products in the
     * same order.
     */
    private  String CokeAvailableWARM ;
    private  String SpriteAvailableWARM ;
    private  String FantaAvailableWARM ;
    private  String MutantAvailableWARM ;
    /**
     * COLD counterparts of the WARM fields above.
     */
    private  String CokeAvailableCOLD ;
    private  String SpriteAvailableCOLD ;
    private  String FantaAvailableCOLD ;
    private  String MutantAvailableCOLD ;
    /**
     * Purchase answers, one per product, in the same product order as both availability groups.
     */
    private String CokePurchase;
    private String SpritePurchase;
    private String FantaPurchase;
    private  String MutantPurchase;
    /**
     * Primitive int: reads 0 until setCode is called and cannot hold null.
     */
    private int code;
    private String PurchaseCarate;
    /**
     * Both selling prices are Strings, so a value such as 25 is stored as the text 25 and is not
     * checked as a number.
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

    public String getCokeAvailableCOLD() {
        return CokeAvailableCOLD;
    }

    public void setCokeAvailableCOLD(String cokeAvailableCOLD) {
        CokeAvailableCOLD = cokeAvailableCOLD;
    }

    public String getSpriteAvailableCOLD() {
        return SpriteAvailableCOLD;
    }

    public void setSpriteAvailableCOLD(String spriteAvailableCOLD) {
        SpriteAvailableCOLD = spriteAvailableCOLD;
    }

    public String getFantaAvailableCOLD() {
        return FantaAvailableCOLD;
    }

    public void setFantaAvailableCOLD(String fantaAvailableCOLD) {
        FantaAvailableCOLD = fantaAvailableCOLD;
    }

    public String getMutantAvailableCOLD() {
        return MutantAvailableCOLD;
    }

    public void setMutantAvailableCOLD(String mutantAvailableCOLD) {
        MutantAvailableCOLD = mutantAvailableCOLD;
    }

    public String getSKUName() {
        return SKUName;
    }

    /**
     * The parameter is spelled SKUNAme, unlike the field SKUName, so this assignment would also
     * compile and reach the field without the this prefix.
     */
    public void setSKUName(String SKUNAme) {
        this.SKUName =SKUNAme;
    }

    public String getCokeAvailableWARM() {
        return CokeAvailableWARM;
    }

    public void setCokeAvailableWARM(String cokeAvailableWARM) {
        CokeAvailableWARM = cokeAvailableWARM;
    }

    public String getCokePurchase() {
        return CokePurchase;
    }

    public void setCokePurchase(String cokePurchase) {
        CokePurchase = cokePurchase;
    }

    public String getSpriteAvailableWARM() {
        return SpriteAvailableWARM;
    }

    public void setSpriteAvailableWARM(String spriteAvailableWARM) {
        SpriteAvailableWARM = spriteAvailableWARM;
    }

    public String getSpritePurchase() {
        return SpritePurchase;
    }

    public void setSpritePurchase(String spritePurchase) {
        SpritePurchase = spritePurchase;
    }

    public String getFantaAvailableWARM() {
        return FantaAvailableWARM;
    }

    public void setFantaAvailableWARM(String fantaAvailableWARM) {
        FantaAvailableWARM = fantaAvailableWARM;
    }

    public String getFantaPurchase() {
        return FantaPurchase;
    }

    public void setFantaPurchase(String fantaPurchase) {
        FantaPurchase = fantaPurchase;
    }

    public String getMutantAvailableWARM() {
        return MutantAvailableWARM;
    }

    public void setMutantAvailableWARM(String mutantAvailableWARM) {
        MutantAvailableWARM = mutantAvailableWARM;
    }

    public String getMutantPurchase() {
        return MutantPurchase;
    }

    public void setMutantPurchase(String mutantPurchase) {
        MutantPurchase = mutantPurchase;
    }
}
