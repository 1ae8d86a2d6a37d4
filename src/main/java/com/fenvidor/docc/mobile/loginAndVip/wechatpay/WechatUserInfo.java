/*
 * Plain public fields read directly; check errcode before using openid or nickname.
 */
package com.fenvidor.docc.mobile.loginAndVip.wechatpay;

/**
 * WeChat OAuth's userinfo answer; errcode is set only when the request failed.
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    public String errcode;
}
