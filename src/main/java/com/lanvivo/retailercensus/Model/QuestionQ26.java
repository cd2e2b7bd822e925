package com.lanvivo.retailercensus.Model;

/**
 * One company row of the Q26 cooler count: the company label, its 1-based position in arrayQ26 as
 * code, and the typed count per cooler kind as text (empty when left blank).
 */
public class QuestionQ26 {
    private String label;
    private int code;
    private String oneDoorVisiCooler;
    private String twoDoorVisiCooler;
    private String chestCoolorOrFreezer;
    private String iceBox;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOneDoorVisiCooler() {
        return oneDoorVisiCooler;
    }

    public void setOneDoorVisiCooler(String oneDoorVisiCooler) {
        this.oneDoorVisiCooler = oneDoorVisiCooler;
    }

    public String getTwoDoorVisiCooler() {
        return twoDoorVisiCooler;
    }

    public void setTwoDoorVisiCooler(String twoDoorVisiCooler) {
        this.twoDoorVisiCooler = twoDoorVisiCooler;
    }

    public String getChestCoolorOrFreezer() {
        return chestCoolorOrFreezer;
    }

    public void setChestCoolorOrFreezer(String chestCoolorOrFreezer) {
        this.chestCoolorOrFreezer = chestCoolorOrFreezer;
    }

    public String getIceBox() {
        return iceBox;
    }

    public void setIceBox(String iceBox) {
        this.iceBox = iceBox;
    }
}
