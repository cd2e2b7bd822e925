package com.lanvivo.retailercensus.Model;

/**
 * One ticked FMCG category of Q36: the row's label and its 1-based position in arrayQ36 as code.
 * Stored as a JSON list in questionQ36.
 */
public class QuestionQ36 {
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
