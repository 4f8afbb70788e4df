package com.selbedex.model;

/**
 * A sub-product of a main commodity, as GetProductList's ProductLists give it.
 */
public class AllCommodityProductList {
    private String ProductCode;
    private String ProductName;

    public AllCommodityProductList(String ID, String mainProductID, String productCode, String productName) {
        ProductCode = productCode;
        ProductName = productName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getProductName() {
        return ProductName;
    }

    /**
     * The product name is what the pickers show through ArrayAdapter.
     */
    @Override
    public String toString() {
        return ProductName;
    }
}
