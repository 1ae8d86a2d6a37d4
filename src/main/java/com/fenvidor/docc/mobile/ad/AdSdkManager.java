/*
 * Starts the ad SDK with the app's id and its display name, read from the App singleton's string
 * resources, and hands out the SDK's manager for loading ads.
 */
package com.fenvidor.docc.mobile.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvidor.docc.mobile.App;
import com.fenvidor.docc.mobile.R;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class AdSdkManager {

    public static void init() {
        // Must run before getAdManager, and the App instance must already exist, since both its
        // context and its app_name string are read here.
        TTAdSdk.init(App.getInstance(), new TTAdConfig.Builder()
                .appId("5000001")
                .appName(App.getInstance().getString(R.string.app_name))
                .build());
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
