/*
 * Holds one company row: a type and company label, seven String answer columns and an int code,
 * all set and read independently through accessor pairs. None of the setters validate or convert,
 * so the Strings hold whatever the caller passes, and the code reads 0 until setCode is called.
 */
package com.lanvivo.retailercensus.Model;

public class QuestionQ26a {
    private String Type;
    private String Company;
    private String PCI;
    private String CCI;
    private String OtherBeverages;
    private String OtherBrandedProducts;
    private String IceCream;
    private String OtherUnbrandedProducts;
    private String FrozenFoods;
    private String NoInfiltration;
    /**
     * Primitive int, so unlike the String fields it can never be null; an object that was never
     * given a code cannot be told apart from one given code 0.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getPCI() {
        return PCI;
    }

    /**
     * The parameter hides the field of the same name, so this.PCI is needed to reach the field;
     * setCCI relies on the same prefix.
     */
    public void setPCI(String PCI) {
        this.PCI = PCI;
    }

    public String getCCI() {
        return CCI;
    }

    public void setCCI(String CCI) {
        this.CCI = CCI;
    }

    public String getOtherBeverages() {
        return OtherBeverages;
    }

    public void setOtherBeverages(String otherBeverages) {
        OtherBeverages = otherBeverages;
    }

    public String getOtherBrandedProducts() {
        return OtherBrandedProducts;
    }

    public void setOtherBrandedProducts(String otherBrandedProducts) {
        OtherBrandedProducts = otherBrandedProducts;
    }

    public String getIceCream() {
        return IceCream;
    }

    public void setIceCream(String iceCream) {
        IceCream = iceCream;
    }

    public String getOtherUnbrandedProducts() {
        return OtherUnbrandedProducts;
    }

    public void setOtherUnbrandedProducts(String otherUnbrandedProducts) {
        OtherUnbrandedProducts = otherUnbrandedProducts;
    }

    public String getFrozenFoods() {
        return FrozenFoods;
    }

    public void setFrozenFoods(String frozenFoods) {
        FrozenFoods = frozenFoods;
    }

    public String getNoInfiltration() {
        return NoInfiltration;
    }

    public void setNoInfiltration(String noInfiltration) {
        NoInfiltration = noInfiltration;
    }
}
