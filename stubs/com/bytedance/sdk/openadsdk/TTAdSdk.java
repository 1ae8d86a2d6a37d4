// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (a plain stand-in: there is nothing to set up).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
