/*
 * Records, for one SKU, a WARM and a COLD String answer for each of five products, plus the SKU
 * name and an int code. The ten answer fields form two parallel groups of five, so a product's
 * WARM and COLD values sit in separate fields and are set by separate calls. Setters store the
 * given value without checks; unset Strings read as null and the code reads 0.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ27 {
    private String SKUName;
    /**
     * First of the five WARM fields; the COLD group below lists the same products in the same
     * order.
     */
    private String PepsiAvailableWARM;
    private String SevenUpAvailableWARM;
    private String MirindaAvailableWARM;
    private String DewAvailableWARM;
    private String StingAvailableWARM;
    /**
     * COLD counterparts, one per WARM field above; adding a product means adding a field to each
     * group along with its getter and setter.
     */
    private String PepsiAvailableCOLD;
    private String SevenUpAvailableCOLD;
    private String MirindaAvailableCOLD;
    private String DewAvailableCOLD;
    private String StingAvailableCOLD;
    /**
     * Defaults to 0 when setCode is never called, since int fields start at zero.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        // The this prefix is required because the parameter has the field's name; without it the
        // field would stay null.
        this.SKUName=SKUName;
    }

    public String getPepsiAvailableWARM() {
        return PepsiAvailableWARM;
    }

    public void setPepsiAvailableWARM(String pepsiAvailableWARM) {
        PepsiAvailableWARM = pepsiAvailableWARM;
    }

    public String getSevenUpAvailableWARM() {
        return SevenUpAvailableWARM;
    }

    public void setSevenUpAvailableWARM(String sevenUpAvailableWARM) {
        SevenUpAvailableWARM = sevenUpAvailableWARM;
    }

    public String getMirindaAvailableWARM() {
        return MirindaAvailableWARM;
    }

    public void setMirindaAvailableWARM(String mirindaAvailableWARM) {
        MirindaAvailableWARM = mirindaAvailableWARM;
    }

    public String getDewAvailableWARM() {
        return DewAvailableWARM;
    }

    public void setDewAvailableWARM(String dewAvailableWARM) {
        DewAvailableWARM = dewAvailableWARM;
    }

    public String getStingAvailableWARM() {
        return StingAvailableWARM;
    }

    public void setStingAvailableWARM(String stingAvailableWARM) {
        StingAvailableWARM = stingAvailableWARM;
    }

    public String getPepsiAvailableCOLD() {
        return PepsiAvailableCOLD;
    }

    public void setPepsiAvailableCOLD(String pepsiAvailableCOLD) {
        PepsiAvailableCOLD = pepsiAvailableCOLD;
    }

    public String getSevenUpAvailableCOLD() {
        return SevenUpAvailableCOLD;
    }

    public void setSevenUpAvailableCOLD(String sevenUpAvailableCOLD) {
        SevenUpAvailableCOLD = sevenUpAvailableCOLD;
    }

    public String getMirindaAvailableCOLD() {
        return MirindaAvailableCOLD;
    }

    public void setMirindaAvailableCOLD(String mirindaAvailableCOLD) {
        MirindaAvailableCOLD = mirindaAvailableCOLD;
    }

    public String getDewAvailableCOLD() {
        return DewAvailableCOLD;
    }

    public void setDewAvailableCOLD(String dewAvailableCOLD) {
        DewAvailableCOLD = dewAvailableCOLD;
    }

    public String getStingAvailableCOLD() {
        return StingAvailableCOLD;
    }

    public void setStingAvailableCOLD(String stingAvailableCOLD) {
        StingAvailableCOLD = stingAvailableCOLD;
    }
}
