/*
 * Holds one center's entry for a commodity as nine strings set by the constructor, with a plain
 * getter and setter for each field. Instances are the elements of
 * AllParentsExapandProductList.getCenterBhavs. Its fields match AllChildMandiWiseExpandProductList
 * field for field, but the two types cannot stand in for each other in those typed lists. toString
 * gives only the center name.
 */
package com.selbedex.model;

public class AllCommodityExpandProductList {
    /**
     * All nine parameters are String and are stored by position, so the argument order must match
     * this signature exactly. A swap compiles and files the value under the wrong field.
     */
    public AllCommodityExpandProductList(String centerID, String centerName, String centreCode, String districtCode, String phutkarBhav, String productName, String productcode, String thokBhav, String UID) {
        CenterID = centerID;
        CenterName = centerName;
        CentreCode = centreCode;
        DistrictCode = districtCode;
        PhutkarBhav = phutkarBhav;
        ProductName = productName;
        Productcode = productcode;
        ThokBhav = thokBhav;
        this.UID = UID;
    }

    private String CenterID;
    private String CenterName;
    private String CentreCode;
    private String DistrictCode;

    private String PhutkarBhav;

    private String ProductName;

    private String Productcode;

    private String ThokBhav;

    /**
     * UID is set only by the constructor and by setUID, and nothing here checks that it is unique.
     */
    private String UID;

    public String getCenterID() {
        return CenterID;
    }

    public void setCenterID(String centerID) {
        CenterID = centerID;
    }

    public String getCenterName() {
        return CenterName;
    }

    public void setCenterName(String centerName) {
        CenterName = centerName;
    }

    public String getCentreCode() {
        return CentreCode;
    }

    public void setCentreCode(String centreCode) {
        CentreCode = centreCode;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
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

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;

    }

    /**
     * Display code that calls toString shows CenterName alone. When CenterName is null, this
     * returns null.
     */
    @Override
    public String toString() {
        return CenterName;
    }
}
