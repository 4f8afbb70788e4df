/*
 * Holds one center's entry as nine strings. The constructor sets each string, and each has a plain
 * getter and setter. Instances are the elements of AllParentsExapandMandiWIseList.getCenterBhavs,
 * so a district-level row carries its per-center rows in this form. No value is parsed or checked,
 * and toString yields only the center name.
 */
package com.selbedex.model;

public class AllChildMandiWiseExpandProductList {

    /**
     * All nine parameters are String and are stored by position, so swapping two arguments still
     * compiles and puts each value in the wrong field. Nulls are kept as given.
     */
    public AllChildMandiWiseExpandProductList(String centerID, String centerName, String centreCode, String districtCode, String phutkarBhav, String productName, String productcode, String thokBhav, String UID) {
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

    /**
     * The this prefix is needed because the parameter has the same name as the field.
     */
    public void setUID(String UID) {
        this.UID = UID;

    }
    /**
     * Any display that relies on toString shows CenterName and nothing else. A null CenterName is
     * returned as null.
     */
    @Override
    public String toString() {
        return CenterName;
    }
}
