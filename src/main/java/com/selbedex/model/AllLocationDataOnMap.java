/*
 * Gson fills in a district from the GetDistrict answer by the @SerializedName keys: its code, its
 * name and its list of CenterMaster entries. The classes expose only getters, except for status,
 * which the app sets.
 */
package com.selbedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A district with its centres (mandis), read by Gson from GetDistrict.
 */
public class AllLocationDataOnMap {
    @SerializedName("DistrictCode")
    private String DistrictCode;
    @SerializedName("DistrictName")
    private String DistrictName;
    @SerializedName("CenterMasters")
    private ArrayList<CenterMaster> CenterMasters;

    public String getDistrictCode() {
        return DistrictCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public ArrayList<CenterMaster> getCenterMasters() {
        // Gson leaves a field null when its key is absent, so this list can be null as well as
        // empty.
        return CenterMasters;
    }

    /**
     * A centre; status is the app's own "1" (chosen) or "0" mark, not part of the answer.
     */
    public static class CenterMaster {
        @SerializedName("CenterID")
        private String CenterID;
        @SerializedName("CenterName")
        private String CenterName;
        @SerializedName("DistrictCode")
        private String DistrictCode;
        /**
         * Null until setStatus is called; the preference list treats anything but "1" as not
         * chosen.
         */
        private String status;

        public String getCenterID() {
            return CenterID;
        }

        public String getCenterName() {
            return CenterName;
        }

        public String getDistrictCode() {
            return DistrictCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
