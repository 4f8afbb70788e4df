/*
 * Describes a district by code, ID, name and division ID, and carries the list of
 * AllDistrictCommodityRecyclerList centers within it. toString returns the district name.
 */
package com.selbedex.model;

import java.util.ArrayList;

public class AllDistrictDialogList {

    /**
     * centerMasters is a raw ArrayList assigned to a typed field without a check, so callers must
     * pass a list that holds only AllDistrictCommodityRecyclerList. Any other element fails with
     * ClassCastException, and only when it is read through getCenterMasters.
     */
    public AllDistrictDialogList(String districtCode, String districtID, String districtName, String divisionID, ArrayList centerMasters) {
        DistrictCode = districtCode;
        DistrictID = districtID;
        DistrictName = districtName;
        DivisionID = divisionID;
        CenterMasters = centerMasters;
    }

    private String DistrictCode;
    private String DistrictID;
    private String DistrictName;

    private String DivisionID;


    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDivisionID() {
        return DivisionID;
    }

    public void setDivisionID(String divisionID) {
        DivisionID = divisionID;
    }

    public ArrayList<AllDistrictCommodityRecyclerList>  getCenterMasters() {
        return CenterMasters;
    }

    public void setCenterMasters(ArrayList<AllDistrictCommodityRecyclerList> centerMasters) {
        CenterMasters = centerMasters;
    }

    private ArrayList<AllDistrictCommodityRecyclerList>  CenterMasters;
    /**
     * DistrictName is the only text that a toString-based display shows.
     */
    @Override
    public String toString() {
        return DistrictName;
    }
}
