/*
 * Groups five String answers for one board entry, stored and returned unchanged through getter and
 * setter pairs with no validation, so unset fields read as null.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ14 {
    private String Board;
    private String PCIBranded;
    private String CCIBranded;
    private String OtherBranded;
    private String NonBranded;

    public String getBoard() {
        return Board;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public String getPCIBranded() {
        return PCIBranded;
    }

    /**
     * Here the parameter shares the field's exact name, so the this prefix is required; dropping
     * it would assign the parameter to itself and leave the field null.
     */
    public void setPCIBranded(String PCIBranded) {
        this.PCIBranded = PCIBranded;
    }

    public String getCCIBranded() {
        return CCIBranded;
    }

    public void setCCIBranded(String CCIBranded) {
        this.CCIBranded = CCIBranded;
    }

    public String getOtherBranded() {
        return OtherBranded;
    }

    public void setOtherBranded(String otherBranded) {
        OtherBranded = otherBranded;
    }

    public String getNonBranded() {
        return NonBranded;
    }

    public void setNonBranded(String nonBranded) {
        NonBranded = nonBranded;
    }
}
