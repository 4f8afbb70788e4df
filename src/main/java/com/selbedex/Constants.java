/*
 * Fallback latitude, longitude and city name, all kept as strings.
 */
package com.selbedex;

public class Constants {

    public final static String DEFAULT_LAT = "26.8467";
    public final static String DEFAULT_LON = "80.9462";
    public final static String DEFAULT_CITY = "Lucknow";

}
