/*
 * Holds one row of answers: an int Code, an SKU string, and six answer strings. The answers are
 * AvailableWARM, AvailableCOLD and PURCHASE, once under the String prefix and once under the
 * Mutant prefix. Every value is set and read through accessors with no validation, so an unset
 * string stays null and Code stays 0.
 */
package com.lanvivo.retailercensus.Model;

public class Question32ED {
    private int Code;
    private String SKU;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getStringAvailableWARM() {
        return StringAvailableWARM;
    }

    public void setStringAvailableWARM(String stringAvailableWARM) {
        StringAvailableWARM = stringAvailableWARM;
    }

    public String getStringAvailableCOLD() {
        return StringAvailableCOLD;
    }

    public void setStringAvailableCOLD(String stringAvailableCOLD) {
        StringAvailableCOLD = stringAvailableCOLD;
    }

    public String getStringPURCHASE() {
        return StringPURCHASE;
    }

    public void setStringPURCHASE(String stringPURCHASE) {
        StringPURCHASE = stringPURCHASE;
    }

    public String getMutantAvailableWARM() {
        return MutantAvailableWARM;
    }

    public void setMutantAvailableWARM(String mutantAvailableWARM) {
        MutantAvailableWARM = mutantAvailableWARM;
    }

    public String getMutantAvailableCOLD() {
        return MutantAvailableCOLD;
    }

    public void setMutantAvailableCOLD(String mutantAvailableCOLD) {
        MutantAvailableCOLD = mutantAvailableCOLD;
    }

    public String getMutantPURCHASE() {
        return MutantPURCHASE;
    }

    public void setMutantPURCHASE(String mutantPURCHASE) {
        MutantPURCHASE = mutantPURCHASE;
    }

    /**
     * The six answer fields are declared after their accessors and are independent of each other.
     * Filling the String set, for example, leaves the Mutant set untouched.
     */
    private String StringAvailableWARM;
    private String StringAvailableCOLD;
    private String StringPURCHASE;
    private String MutantAvailableWARM;
    private String MutantAvailableCOLD;
    private String MutantPURCHASE;
}
