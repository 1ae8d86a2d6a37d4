/*
 * Holds one SDK handle registered with the app id, plus the callback of the login in progress.
 * init must run before getInstance, which otherwise returns null. login stores the callback and
 * sends an auth request, and onResp hands WeChat's answer to that callback as a code, a cancel or
 * a failure.
 */
package com.fenvidor.docc.mobile.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat SDK: login asks WeChat for an auth code, which WeChat hands
 * back to wxapi.WXEntryActivity; a request WeChat can't take (not installed) reports a failure.
 */
public class WechatAuth {
    private static WechatAuth instance;
    public final IWXAPI api;
    private WechatAuthCallback callback;

    public interface WechatAuthCallback {
        void onSuccess(String code);

        void onFailure();

        void onCancel();
    }

    private WechatAuth(IWXAPI api) {
        this.api = api;
    }

    public static void init(Context context, String appId) {
        // Uses the application context so the handle outlives any single activity.
        instance = new WechatAuth(WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false));
        instance.api.registerApp(appId);
    }

    public static WechatAuth getInstance() {
        return instance;
    }

    public void login(WechatAuthCallback callback) {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for access to the user's profile; the state value comes back unchanged in WeChat's
        // answer.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // The callback waits for WeChat's answer even when the request could not be sent; without
        // WeChat installed the SDK still "sends" (to a missing app), so that counts as a failure.
        this.callback = callback;
        // When WeChat is missing, sendReq is not called at all.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            callback.onFailure();
        }
    }

    /** WeChat's answer to the last login; the callback is used once. */
    public void onResp(BaseResp resp) {
        // Taken and cleared first, so only the first answer reaches the callback and later ones
        // are ignored; a new login replaces a callback that was never answered.
        WechatAuthCallback callback = this.callback;
        this.callback = null;
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // On success the response is a SendAuth.Resp, which carries the auth code.
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
    }
}
