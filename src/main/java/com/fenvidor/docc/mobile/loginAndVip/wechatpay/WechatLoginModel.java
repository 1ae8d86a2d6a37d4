/*
 * Plain public fields holding the openid and access token from that reply.
 */
package com.fenvidor.docc.mobile.loginAndVip.wechatpay;

/**
 * WeChat OAuth's answer to the access_token request for a login code.
 */
public class WechatLoginModel {
    public String openid;
    public String access_token;
}
