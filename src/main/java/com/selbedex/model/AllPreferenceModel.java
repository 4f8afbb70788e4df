package com.selbedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one saved preference entry; Serializable so it can be passed in a Bundle or
 * Intent extra.
 */
public class AllPreferenceModel implements Serializable {

    /**
     * Each SerializedName must match the JSON key exactly, including capitals; a renamed key
     * leaves the field null instead of raising an error.
     */
    @SerializedName("Bhav")
    @Expose
    private String bhav;
    /**
     * BhavDate stays a raw string, with no date parsing done here.
     */
    @SerializedName("BhavDate")
    @Expose
    private String bhavDate;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    @SerializedName("MainProductID")
    @Expose
    private String mainProductID;
    @SerializedName("MainProductName")
    @Expose
    private String mainProductName;
    /**
     * Only fields marked Expose take part when Gson is built with
     * excludeFieldsWithoutExposeAnnotation, so a new field needs the annotation too.
     */
    @SerializedName("MandiId")
    @Expose
    private String mandiId;
    @SerializedName("MandiName")
    @Expose
    private String mandiName;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductName")
    @Expose
    private String productName;

    /**
     * @return The bhav
     */
    public String getBhav() {
        return bhav;
    }

    /**
     * @param bhav The Bhav
     */
    public void setBhav(String bhav) {
        this.bhav = bhav;
    }

    /**
     * @return The bhavDate
     */
    public String getBhavDate() {
        return bhavDate;
    }

    /**
     * @param bhavDate The BhavDate
     */
    public void setBhavDate(String bhavDate) {
        this.bhavDate = bhavDate;
    }

    /**
     * @return The districtName
     */
    public String getDistrictName() {
        return districtName;
    }

    /**
     * @param districtName The DistrictName
     */
    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * @return The mainProductID
     */
    public String getMainProductID() {
        return mainProductID;
    }

    /**
     * @param mainProductID The MainProductID
     */
    public void setMainProductID(String mainProductID) {
        this.mainProductID = mainProductID;
    }

    /**
     * @return The mainProductName
     */
    public String getMainProductName() {
        return mainProductName;
    }

    /**
     * @param mainProductName The MainProductName
     */
    public void setMainProductName(String mainProductName) {
        this.mainProductName = mainProductName;
    }

    /**
     * @return The mandiId
     */
    public String getMandiId() {
        return mandiId;
    }

    /**
     * @param mandiId The MandiId
     */
    public void setMandiId(String mandiId) {
        this.mandiId = mandiId;
    }

    /**
     * @return The mandiName
     */
    public String getMandiName() {
        return mandiName;
    }

    /**
     * @param mandiName The MandiName
     */
    public void setMandiName(String mandiName) {
        this.mandiName = mandiName;
    }

    /**
     * @return The productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @param productCode The ProductCode
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The ProductName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

}
