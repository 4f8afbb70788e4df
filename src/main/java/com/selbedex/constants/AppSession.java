/*
 * Wraps the private "app_session" preferences. Setters write string values through put, and login
 * is stored as a boolean. Getters give null, or false for login, when nothing was stored.
 */
package com.selbedex.constants;

import android.content.Context;
import android.content.SharedPreferences;

/** The logged-in farmer, kept in SharedPreferences so that every instance sees the same values. */
public class AppSession {
    private final SharedPreferences prefs;

    public AppSession(Context context) {
        prefs = context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply() changes the in-memory values at once and writes to disk later, so a read right
        // after a set already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean isLogin() {
        // False until setLogin(true) has been stored.
        return prefs.getBoolean("login", false);
    }

    public void setLogin(boolean login) {
        prefs.edit().putBoolean("login", login).apply();
    }

    public String getKisaanId() {
        // Null when no farmer id has been stored.
        return prefs.getString("kisaan_id", null);
    }

    public void setKisaanId(String kisaanId) {
        put("kisaan_id", kisaanId);
    }

    public String getFCMToken() {
        return prefs.getString("fcm_token", null);
    }

    public void setFCMToken(String token) {
        put("fcm_token", token);
    }

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId);
    }

    public void setDistrictId(String districtId) {
        put("district_id", districtId);
    }

    public void setDistrictName(String districtName) {
        put("district_name", districtName);
    }

    public void setIsSendNotification(String isSendNotification) {
        put("is_send_notification", isSendNotification);
    }

    public void setIsSendSMS(String isSendSMS) {
        put("is_send_sms", isSendSMS);
    }

    public void setMobile_kisan(String mobile) {
        put("mobile", mobile);
    }

    public void setkisan_name(String name) {
        put("name", name);
    }
}
