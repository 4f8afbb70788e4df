/*
 * Holds a district-level price row: district code, ID, name and division ID, product name and
 * code, the PhutkarBhav and ThokBhav values, and the per-center rows under it. Those rows are
 * AllChildMandiWiseExpandProductList instances, so the type pairs a parent row with its children.
 * All values are strings stored as given, and toString returns the district name.
 */
package com.selbedex.model;

import java.util.ArrayList;

public class AllParentsExapandMandiWIseList {
    private String DistrictCode;
    private String DistrictID;
    private String DistrictName;
    private String DivisionID;
    private  String PhutkarBhav;
    private String ProductName;
    private String Productcode;
    private String ThokBhav;
    /**
     * Nine arguments, eight of them String, are stored by position. The last is a raw ArrayList
     * placed in the typed CenterBhavs field without a check. It must hold only
     * AllChildMandiWiseExpandProductList, or reads through getCenterBhavs throw
     * ClassCastException.
     */
    public AllParentsExapandMandiWIseList(String districtCode, String districtID, String districtName, String divisionID, String phutkarBhav, String productName, String productcode, String thokBhav, ArrayList centerBhavs) {
        DistrictCode = districtCode;
        DistrictID = districtID;
        DistrictName = districtName;
        DivisionID = divisionID;
        PhutkarBhav = phutkarBhav;
        ProductName = productName;
        Productcode = productcode;
        ThokBhav = thokBhav;
        CenterBhavs = centerBhavs;
    }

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

    public String getPhutkarBhav() {
        return PhutkarBhav;
    }

    public void setPhutkarBhav(String phutkarBhav) {
        PhutkarBhav = phutkarBhav;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductcode() {
        return Productcode;
    }

    public void setProductcode(String productcode) {
        Productcode = productcode;
    }

    public String getThokBhav() {
        return ThokBhav;
    }

    public void setThokBhav(String thokBhav) {
        ThokBhav = thokBhav;
    }

    public ArrayList<AllChildMandiWiseExpandProductList> getCenterBhavs() {
        return CenterBhavs;
    }

    public void setCenterBhavs(ArrayList<AllChildMandiWiseExpandProductList> centerBhavs) {
        CenterBhavs = centerBhavs;
    }

    /**
     * Holds the same list object that was given to the constructor or setter, so a change made
     * through either reference is seen by both.
     */
    private ArrayList<AllChildMandiWiseExpandProductList>CenterBhavs;
    /**
     * Shows DistrictName only.
     */
    @Override
    public String toString() {
        return DistrictName;
    }



}
