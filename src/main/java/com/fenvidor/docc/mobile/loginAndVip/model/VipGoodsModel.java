/*
 * Describes one purchasable VIP product as a bean of string fields: app name, keys, product name,
 * two prices and state. Each field has a plain getter and setter with no validation.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

public class VipGoodsModel {

    /**
     * Fixed Chinese display labels for three membership tiers; nothing in this class ties them to
     * the fields below.
     */
    public static final String FOREVER_VIP="永久会员";
    public static final String YEAR_VIP="年度会员";
    public static final String MONTH_VIP="月度会员";


    private String appName;
    private String key;
    private String productKey;
    private String productName;
    /**
     * The original and current prices are separate strings, so any discount must be computed by
     * the caller after parsing both.
     */
    private String productOriginalPrice;
    private String productPrice;
    private String productState;

    public String getAppName() {
        return appName;
    }

    public String getKey() {
        return key;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
