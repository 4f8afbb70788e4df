/*
 * Holds one record that Gson decodes from JSON. Each field's @SerializedName gives the exact key
 * it is read from and written to. Every field also carries @Expose, so it stays included even when
 * Gson is set to skip fields without that annotation. Gson fills the fields directly by
 * reflection, so the getters and setters serve only the app's own code and do no checking or
 * conversion. Every field is a boxed or reference type, so a key that is missing or sent as null
 * leaves the field null.
 */
package com.selbedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllTreeModel {

    /**
     * Keys are matched with exact case, so "farmername" in the JSON would not fill this field; it
     * would stay null and no error would be raised.
     */
    @SerializedName("FarmerName")
    @Expose
    private String farmerName;
    @SerializedName("KhasaraNo")
    @Expose
    private String khasaraNo;
    @SerializedName("PrajatiName")
    @Expose
    private String prajatiName;
    @SerializedName("JilaName")
    @Expose
    private String jilaName;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Because the type is Object, Gson picks the runtime class from the JSON value: a string gives
     * String, a number Double, an object a map, an array a list, and null stays null. Callers must
     * check the type before casting.
     */
    @SerializedName("KhasaraName")
    @Expose
    private Object khasaraName;
    /**
     * Declared as a boxed Double, so a JSON 12 arrives as 12.0. A missing value stays null, and
     * unboxing it into a double throws NullPointerException.
     */
    @SerializedName("Golai")
    @Expose
    private Double golai;
    /**
     * Gson reads this as a whole number, so a JSON value with a fraction, such as 3.5, makes the
     * whole parse fail instead of rounding.
     */
    @SerializedName("NoTree")
    @Expose
    private Integer noTree;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    /**
     * "Totalamt" and "TotalAmount" are separate keys and are stored separately; nothing in this
     * class keeps them in step.
     */
    @SerializedName("Totalamt")
    @Expose
    private Double totalamt;
    @SerializedName("Sno")
    @Expose
    private String sno;
    @SerializedName("Imgpath")
    @Expose
    private String imgpath;
    @SerializedName("LandID")
    @Expose
    private Integer landID;
    /**
     * The two leading underscores are part of the JSON key, and the value lands in a field named
     * type.
     */
    @SerializedName("__type")
    @Expose
    private String type;
    @SerializedName("TreeCode")
    @Expose
    private Integer treeCode;
    @SerializedName("KhatauniNo")
    @Expose
    private String khatauniNo;
    @SerializedName("StatusMark")
    @Expose
    private Object statusMark;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("ReqPermission")
    @Expose
    private String reqPermission;
    /**
     * This key is all lower case, unlike most keys here, so the JSON must spell it exactly
     * "transdate".
     */
    @SerializedName("transdate")
    @Expose
    private Object transdate;
    @SerializedName("Quality")
    @Expose
    private String quality;
    @SerializedName("Moudate")
    @Expose
    private Object moudate;
    @SerializedName("Mouregno")
    @Expose
    private Object mouregno;
    @SerializedName("BankDetails")
    @Expose
    private Object bankDetails;
    @SerializedName("AccountNo")
    @Expose
    private Object accountNo;
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("TotalDud")
    @Expose
    private Double totalDud;
    @SerializedName("TotalGiven")
    @Expose
    private Object totalGiven;
    @SerializedName("TreeStatus")
    @Expose
    private String treeStatus;
    /**
     * Held as Object, so a number sent without quotes becomes a Double. For example, 1234567890
     * then prints as 1.23456789E9 through toString, so a String check is needed before display.
     */
    @SerializedName("Mobile_No")
    @Expose
    private Object mobileNo;
    @SerializedName("Species_code")
    @Expose
    private Integer speciesCode;

    /**
     * Returns whatever Gson read from "__type", or null if the key was absent.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getKhasaraNo() {
        return khasaraNo;
    }

    public void setKhasaraNo(String khasaraNo) {
        this.khasaraNo = khasaraNo;
    }

    public String getPrajatiName() {
        return prajatiName;
    }

    public void setPrajatiName(String prajatiName) {
        this.prajatiName = prajatiName;
    }

    public String getJilaName() {
        return jilaName;
    }

    public void setJilaName(String jilaName) {
        this.jilaName = jilaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getKhasaraName() {
        return khasaraName;
    }

    /**
     * Stores the given reference as is, with no type check. Whatever is set here is written back
     * under "KhasaraName" if this object is serialized by Gson.
     */
    public void setKhasaraName(Object khasaraName) {
        this.khasaraName = khasaraName;
    }

    public Double getGolai() {
        return golai;
    }

    public void setGolai(Double golai) {
        this.golai = golai;
    }

    /**
     * May return null when the JSON omitted "NoTree", so check for null before unboxing.
     */
    public Integer getNoTree() {
        return noTree;
    }

    public void setNoTree(Integer noTree) {
        this.noTree = noTree;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(Double totalamt) {
        this.totalamt = totalamt;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public Integer getLandID() {
        return landID;
    }

    public void setLandID(Integer landID) {
        this.landID = landID;
    }

    public Integer getTreeCode() {
        return treeCode;
    }

    public void setTreeCode(Integer treeCode) {
        this.treeCode = treeCode;
    }

    public String getKhatauniNo() {
        return khatauniNo;
    }

    public void setKhatauniNo(String khatauniNo) {
        this.khatauniNo = khatauniNo;
    }

    public Object getStatusMark() {
        return statusMark;
    }

    public void setStatusMark(Object statusMark) {
        this.statusMark = statusMark;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getReqPermission() {
        return reqPermission;
    }

    public void setReqPermission(String reqPermission) {
        this.reqPermission = reqPermission;
    }

    public Object getTransdate() {
        return transdate;
    }

    public void setTransdate(Object transdate) {
        this.transdate = transdate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public Object getMoudate() {
        return moudate;
    }

    public void setMoudate(Object moudate) {
        this.moudate = moudate;
    }

    public Object getMouregno() {
        return mouregno;
    }

    public void setMouregno(Object mouregno) {
        this.mouregno = mouregno;
    }

    public Object getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(Object bankDetails) {
        this.bankDetails = bankDetails;
    }

    public Object getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Object accountNo) {
        this.accountNo = accountNo;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getTotalDud() {
        return totalDud;
    }

    public void setTotalDud(Double totalDud) {
        this.totalDud = totalDud;
    }

    public Object getTotalGiven() {
        return totalGiven;
    }

    public void setTotalGiven(Object totalGiven) {
        this.totalGiven = totalGiven;
    }

    public String getTreeStatus() {
        return treeStatus;
    }

    public void setTreeStatus(String treeStatus) {
        this.treeStatus = treeStatus;
    }

    public Object getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(Object mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Integer getSpeciesCode() {
        return speciesCode;
    }

    public void setSpeciesCode(Integer speciesCode) {
        this.speciesCode = speciesCode;
    }
}
