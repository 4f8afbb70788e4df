/*
 * Holds one centre's name, wholesale rate and coordinates exactly as given to the constructor. All
 * four stay strings, so any numeric use needs parsing, and Serializable lets the object travel in
 * an Intent extra.
 */
package com.selbedex.model;

import java.io.Serializable;

/**
 * A centre's wholesale rate and position, handed to Compare_Activity.
 */
public class AllDivisionLatLong implements Serializable {
    private String CenterName;
    private String WholeSeleRate;
    private String Latitude;
    private String Longitude;

    public AllDivisionLatLong(String centerName, String wholeSeleRate, String latitude, String longitude) {
        CenterName = centerName;
        WholeSeleRate = wholeSeleRate;
        Latitude = latitude;
        Longitude = longitude;
    }

    public String getCenterName() {
        return CenterName;
    }

    public String getWholeSeleRate() {
        return WholeSeleRate;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
