package com.fenvidor.docc.mobile.util;

import com.fenvidor.docc.mobile.loginAndVip.model.VipGoodsModel;

/**
 * Turns a tier's name into the vipType code the backend keeps ("0" lifetime, "1" yearly, "2"
 * monthly) and a code back into the name; anything else is returned as it is.
 */
public class VipTypeFormatter {
    private static final String[] NAMES = {VipGoodsModel.FOREVER_VIP, VipGoodsModel.YEAR_VIP, VipGoodsModel.MONTH_VIP};

    /**
     * Converts in both directions: the name at index i gives "i", and "i" gives that name. For
     * example, YEAR_VIP gives "1", "2" gives MONTH_VIP and "7" comes back as "7"; a null type
     * matches nothing and comes back null.
     */
    public static String format(String type) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(type)) {
                return String.valueOf(i);
            }
            if (String.valueOf(i).equals(type)) {
                return NAMES[i];
            }
        }
        return type;
    }
}
