/*
 * Shared string keys naming the location-update broadcast event and its intent filter.
 */
package com.lanvivo.retailercensus.Helper;

public class Const {

    //----------------------------------  COMMON CONSTANTS  -----------------------------//

    public final static String LBM_EVENT_LOCATION_UPDATE = "lbmLocationUpdate";
    public final static String INTENT_FILTER_LOCATION_UPDATE = "intentFilterLocationUpdate";

}
