/*
 * Immutable order details that wechatPayUnifyOrder sends: orderNo becomes out_trade_no, amount
 * total_fee, title body and notifyUrl notify_url.
 */
package com.fenvidor.docc.mobile.loginAndVip.wechatpay;

/**
 * One order for WeChat Pay: amount is in fen, as text.
 */
public class WechatModel {
    public final String orderNo;
    public final String amount;
    public final String title;
    public final String notifyUrl;

    public WechatModel(String orderNo, String amount, String title, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.amount = amount;
        this.title = title;
        this.notifyUrl = notifyUrl;
    }
}
