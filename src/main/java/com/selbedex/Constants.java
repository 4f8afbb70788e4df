package com.selbedex;

public class Constants {

    /**
     * Fallback coordinates kept as strings. Callers have to parse them before using them as
     * numbers.
     */
    public final static String DEFAULT_LAT = "51.5072";
    public final static String DEFAULT_LON = "0.1275";
    public final static String DEFAULT_CITY = "Lucknow";

}
