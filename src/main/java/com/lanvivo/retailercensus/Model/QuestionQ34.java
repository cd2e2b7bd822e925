package com.lanvivo.retailercensus.Model;

/**
 * One brand with its RGB empties count, kept as the text typed.
 */
public class QuestionQ34 {
    private String Brand;
    private String EmptyOrFilled;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getEmptyOrFilled() {
        return EmptyOrFilled;
    }

    public void setEmptyOrFilled(String emptyOrFilled) {
        EmptyOrFilled = emptyOrFilled;
    }
}
