/*
 * Holds a district-level commodity price row: district code, ID, name and division ID, product
 * name and code, two price strings, and the per-center AllCommodityExpandProductList rows beneath
 * it. It mirrors AllParentsExapandMandiWIseList field for field but types its children
 * differently, so a child list typed for one does not fit the other's setter. toString returns the
 * district name.
 */
package com.selbedex.model;

import java.util.ArrayList;

public class AllParentsExapandProductList {
    /**
     * loactionBhavPrice is stored as PhutkarBhav and thoBhavPrice as ThokBhav, so the fifth
     * argument feeds getPhutkarBhav and the eighth feeds getThokBhav. The raw centerBhavs list
     * goes into a typed field without a check and must hold only AllCommodityExpandProductList.
     */
    public AllParentsExapandProductList(String districtCode, String districtID, String districtName, String divisionID, String loactionBhavPrice, String productName, String productcode, String thoBhavPrice, ArrayList centerBhavs) {
        DistrictCode = districtCode;
        DistrictID = districtID;
        DistrictName = districtName;
        DivisionID = divisionID;
        PhutkarBhav = loactionBhavPrice;
        ProductName = productName;
        Productcode = productcode;
        ThokBhav = thoBhavPrice;
        CenterBhavs = centerBhavs;
    }

    private String DistrictCode;
    private String DistrictID;
    private String DistrictName;
    private String DivisionID;
    private  String PhutkarBhav;

    private String ProductName;

    private String Productcode;

    private String ThokBhav;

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

    public ArrayList<AllCommodityExpandProductList> getCenterBhavs() {
        return CenterBhavs;
    }

    public void setCenterBhavs(ArrayList<AllCommodityExpandProductList> centerBhavs) {
        CenterBhavs = centerBhavs;
    }

    /**
     * Holds the same list object that was passed in, not a copy, so later changes made by the
     * caller show here.
     */
    private ArrayList<AllCommodityExpandProductList>CenterBhavs;
    /**
     * A toString-based display shows DistrictName and nothing more.
     */
    @Override
    public String toString() {
        return DistrictName;
    }



}
