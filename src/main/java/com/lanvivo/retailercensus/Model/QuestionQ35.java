/*
 * Holds one company row with four String answers and an int code, each set and read through its
 * own accessor pair without checks; unset Strings read as null and the code reads 0.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ35 {
    private String company;
    private String Gondola;
    private String Racks;
    private String ShelfCounter;
    private String POSM;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getGondola() {
        return Gondola;
    }

    public void setGondola(String gondola) {
        Gondola = gondola;
    }

    public String getRacks() {
        return Racks;
    }

    public void setRacks(String racks) {
        Racks = racks;
    }

    public String getShelfCounter() {
        return ShelfCounter;
    }

    public void setShelfCounter(String shelfCounter) {
        ShelfCounter = shelfCounter;
    }

    public String getPOSM() {
        return POSM;
    }

    public void setPOSM(String POSM) {
        // The parameter shares the field name POSM, so this is required; setGondola, setRacks and
        // setShelfCounter instead rely on the case difference.
        this.POSM = POSM;
    }
}
