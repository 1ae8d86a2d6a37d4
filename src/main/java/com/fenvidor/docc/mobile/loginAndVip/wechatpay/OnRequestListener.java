/*
 * Callback told the outcome of one payment as a code and a message.
 */
package com.fenvidor.docc.mobile.loginAndVip.wechatpay;

/**
 * Outcome of a payment: code 0 means paid, anything else failed with msg.
 */
public interface OnRequestListener {
    void onCallback(int code, String msg);
}
