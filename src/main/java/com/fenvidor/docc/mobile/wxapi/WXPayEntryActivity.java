/*
 * Hands the incoming intent to WechatPayTools.api, whose answer arrives at onResp and is passed on
 * to WechatPayTools.onPayResp, then closes at once with no screen of its own. When no api is set,
 * the intent is ignored, but the activity still finishes.
 */
package com.fenvidor.docc.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenvidor.docc.mobile.loginAndVip.wechatpay.WechatPayTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat hands a payment's answer to; the SDK requires this name.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WechatPayTools.api != null) {
            WechatPayTools.api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatPayTools.onPayResp(resp);
    }
}
