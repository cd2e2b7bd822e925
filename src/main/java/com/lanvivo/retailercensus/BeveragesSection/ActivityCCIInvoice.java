package com.lanvivo.retailercensus.BeveragesSection;

/**
 * Coke invoice screen, reached from ActivityCCIPrice: the Pepsi invoice screen with Invoice rows of
 * type "CCI" and isCokeInvoiceAvailable. The beverage is then passed on to ActivityGourmet.
 */
public class ActivityCCIInvoice extends ActivityPCIInvoice {

    public ActivityCCIInvoice() {
        title = "Coke Invoice";
        type = "CCI";
        company = "Coke Co.";
        nextActivity = ActivityGourmet.class;
    }

    @Override
    String getInvoiceAvailable() {
        return beverage.getIsCokeInvoiceAvailable();
    }

    @Override
    void setInvoiceAvailable(String position) {
        beverage.setIsCokeInvoiceAvailable(position);
    }
}
