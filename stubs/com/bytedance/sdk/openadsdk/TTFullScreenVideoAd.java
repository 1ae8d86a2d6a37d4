// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (a plain stand-in: TTAdNative's
// full-screen ad is a blank screen that closes by itself).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
