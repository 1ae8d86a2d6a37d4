/*
 * Passes the incoming intent to WechatAuth's api, which reports the sign-in answer to onResp, and
 * then closes at once without showing anything. When WechatAuth has no instance, the intent is not
 * handled, but the activity still finishes.
 */
package com.fenvidor.docc.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenvidor.docc.mobile.util.WechatAuth;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat hands its sign-in answer (the auth code) to; the SDK requires this name.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WechatAuth.getInstance() != null) {
            WechatAuth.getInstance().api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatAuth.getInstance().onResp(resp);
    }
}
