package com.lanvivo.retailercensus.Model;

/**
 * One SKU row with separate WARM and COLD answers ("1" or "0"). code is the row's 1-based
 * position and reads 0 until it is set.
 */
public class QuestionQ30 {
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
