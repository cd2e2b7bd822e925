package com.lanvivo.retailercensus.Model;

/**
 * One delivery-frequency answer: the row label ("type-company"), the chosen spinner position as
 * code, the chosen item text and the row number as text in LabelCode.
 */
public class QuestionQ22 {
    private String Label;
    private int code;
    private String Item;
    private String LabelCode;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getLabelCode() {
        return LabelCode;
    }

    public void setLabelCode(String labelCode) {
        LabelCode = labelCode;
    }
}
