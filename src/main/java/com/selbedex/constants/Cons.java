package com.selbedex.constants;

public class Cons {
    /** Main product code of the commodity last chosen on a price screen. */
    public static String MAINPORDUCTCODE = "";
    public static final String blank_mobilenumber = "कृपया मोबाइल नंबर दर्ज करें";
    public static final String blank_otp = "कृपया ओटीपी दर्ज करें";
    public static final String invalid_otp = "गलत ओटीपी, कृपया सही ओटीपी दर्ज करें";
}
