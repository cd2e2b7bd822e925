package com.lanvivo.retailercensus.Model;

/**
 * One ticked row of the Q21 methods list: the row's label, its 1-based position as code, and one
 * "1"/"0" flag per column (RGB glass bottle, PET plastic bottle).
 */
public class Question21Methods {
    private String label;
    private int code;
    private String csd250MLGlassBottle;
    private String csdPlasticBottle;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCsd250MLGlassBottle() {
        return csd250MLGlassBottle;
    }

    public void setCsd250MLGlassBottle(String csd250MLGlassBottle) {
        this.csd250MLGlassBottle = csd250MLGlassBottle;
    }

    public String getCsdPlasticBottle() {
        return csdPlasticBottle;
    }

    public void setCsdPlasticBottle(String csdPlasticBottle) {
        this.csdPlasticBottle = csdPlasticBottle;
    }
}
