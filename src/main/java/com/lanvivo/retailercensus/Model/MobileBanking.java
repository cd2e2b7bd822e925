package com.lanvivo.retailercensus.Model;

/**
 * One ticked mobile banking option: the row's label and its 1-based position as code. Stored as
 * a JSON list in mobileBankingOptions.
 */
public class MobileBanking {
    private String label;
    private int code;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
