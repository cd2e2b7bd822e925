/*
 * Holds one answer row as five independent String values, each with a plain getter and setter and
 * no checks. Any value, null included, is stored and returned unchanged, and QuestionQ21 carries
 * the same five fields.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionED {
    private String Type;
    private String Company;
    private String DirectFromCompany;
    private String Wholesaler;
    private String Mobiler;

    public String getType() {
        return Type;
    }

    /**
     * The parameter differs from the field only in case, which is why the assignment reaches the
     * field without a this prefix.
     */
    public void setType(String type) {
        Type = type;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getDirectFromCompany() {
        return DirectFromCompany;
    }

    public void setDirectFromCompany(String directFromCompany) {
        DirectFromCompany = directFromCompany;
    }

    public String getWholesaler() {
        return Wholesaler;
    }

    public void setWholesaler(String wholesaler) {
        Wholesaler = wholesaler;
    }

    public String getMobiler() {
        return Mobiler;
    }

    public void setMobiler(String mobiler) {
        Mobiler = mobiler;
    }
}
