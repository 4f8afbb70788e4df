/*
 * Holds one center's row as six strings: center ID, name and code, district code, a product entry
 * value and UID. Instances fill AllDistrictDialogList.getCenterMasters, and toString returns the
 * center name.
 */
package com.selbedex.model;

public class AllDistrictCommodityRecyclerList {
    /**
     * The parameters are all String and are stored by position, so callers must keep this order.
     * Nothing is trimmed, parsed or null-checked.
     */
    public AllDistrictCommodityRecyclerList(String centerID, String centerName, String centreCode, String districtCode, String product_Entry, String UID) {
        CenterID = centerID;
        CenterName = centerName;
        CentreCode = centreCode;
        DistrictCode = districtCode;
        Product_Entry = product_Entry;
        this.UID = UID;
    }

    private String CenterID;
    private String CenterName;
    private String CentreCode;
    private String DistrictCode;
    private  String Product_Entry;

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

    public String getProduct_Entry() {
        return Product_Entry;
    }

    public void setProduct_Entry(String product_Entry) {
        Product_Entry = product_Entry;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    private String UID;

    /**
     * Returns only CenterName, so two rows with the same center name render identically even when
     * their IDs differ.
     */
    @Override
    public String toString() {
        return CenterName;
    }
}
