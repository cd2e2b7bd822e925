package com.lanvivo.retailercensus.Model;

/**
 * One ticked row of a checkbox list: the row's label and its 1-based position as code. Stored as
 * a JSON list (Q13 shelving structure, other brands).
 */
public class QuestionQ13 {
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
