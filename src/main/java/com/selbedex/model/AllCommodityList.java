/*
 * Groups a main product's ID, code and name with a list of products, and shows the name through
 * toString.
 */
package com.selbedex.model;

import java.util.ArrayList;

public class AllCommodityList {
    public AllCommodityList(String ID, String mainProductCode, String mainProductName, ArrayList productLists) {
        this.ID = ID;
        MainProductCode = mainProductCode;
        MainProductName = mainProductName;
        ProductLists = productLists;
    }

    /**
     * This is a raw ArrayList, so its element type is not fixed here. Readers must cast each
     * element, and any object can be added.
     */
    private ArrayList ProductLists;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;

    public String getMainProductCode() {
        return MainProductCode;
    }

    public void setMainProductCode(String mainProductCode) {
        MainProductCode = mainProductCode;
    }

    public String getMainProductName() {
        return MainProductName;
    }

    public void setMainProductName(String mainProductName) {
        MainProductName = mainProductName;
    }

    public ArrayList getProductLists() {
        return ProductLists;
    }

    public void setProductLists(ArrayList productLists) {
        ProductLists = productLists;
    }

    private String MainProductCode;
    private String MainProductName;
    /**
     * Returns MainProductName, which is what a toString-based display shows. It is null if the
     * name was never set.
     */
    @Override
    public String toString() {
        return MainProductName;
    }




}
