/*
 * Holds one company's WARM and COLD String answers and an int code; Strings start null, the code
 * starts at 0, and setters store values as given.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ32 {
    private String company;
    private String WARM;
    private String COLD;
    private int code;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getWARM() {
        return WARM;
    }

    public void setWARM(String WARM) {
        // The this prefix is required because the parameter is also named WARM; setCOLD works the
        // same way.
        this.WARM = WARM;
    }

    public String getCOLD() {
        return COLD;
    }

    public void setCOLD(String COLD) {
        this.COLD = COLD;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
