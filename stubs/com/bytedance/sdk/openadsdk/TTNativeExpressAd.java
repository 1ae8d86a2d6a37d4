// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd (a plain stand-in: TTAdNative's banner
// is a blank view).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
