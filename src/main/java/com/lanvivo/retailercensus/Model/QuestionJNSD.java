/*
 * Carries one SKU row: a name and a purchase answer as Strings, plus an int code that reads 0
 * until setCode is called; setters store values as given.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionJNSD {
    private String SKUName;
    private String JNSDPurchase;
    private int code;

    public String getJNSDPurchase() {
        return JNSDPurchase;
    }

    public void setJNSDPurchase(String JNSDPurchase) {
        this.JNSDPurchase = JNSDPurchase;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        this.SKUName = SKUName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
