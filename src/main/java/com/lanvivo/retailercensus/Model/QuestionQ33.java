/*
 * A plain bean: each getter returns its field unchanged and each setter stores its argument as
 * given. Nothing is checked, trimmed or derived, so any String field stays null until its setter
 * is called.
 */
package com.lanvivo.retailercensus.Model;

/**
 * One snack brand row: handling and the three sources of purchase, each "1" or "0". code is the
 * row's 1-based position and reads 0 until it is set.
 */
public class QuestionQ33 {
    /**
     * The capitalised field names stand as written, so a serializer that maps by field name would
     * use Type, Handling, DirectFromCompany, Wholesale and Mobiler as keys, and renaming a field
     * here would change that key.
     */
    private String Type;
    private String company;
    private String Handling;
    private String DirectFromCompany;
    private String Wholesale;
    private String Mobiler;
    private int code;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHandling() {
        return Handling;
    }

    public void setHandling(String handling) {
        Handling = handling;
    }

    public String getDirectFromCompany() {
        return DirectFromCompany;
    }

    public void setDirectFromCompany(String directFromCompany) {
        DirectFromCompany = directFromCompany;
    }

    public String getWholesale() {
        return Wholesale;
    }

    public void setWholesale(String wholesale) {
        Wholesale = wholesale;
    }

    public String getMobiler() {
        return Mobiler;
    }

    public void setMobiler(String mobiler) {
        Mobiler = mobiler;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
