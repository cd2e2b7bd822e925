/*
 * Plain holder pairing an int CityID with a CityName, filled through setters after the empty
 * constructor.
 */
package com.lanvivo.retailercensus.Model;

public class City {

    private int CityID;
    private String CityName;

    public City() {
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

}
