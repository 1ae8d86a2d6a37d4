/*
 * Read-only reply for VIP pricing: a status code and the list of products.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

import java.util.List;

/**
 * Backend reply for the VIP prices: code 200 carries the products in obj.
 */
public class VipConfigModel {
    private int code;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
