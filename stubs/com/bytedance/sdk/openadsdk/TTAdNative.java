// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative (a plain stand-in that loads nothing): a splash
// request gets a blank splash ad that ends by itself; a banner request a blank grey strip 50 dp high; a full-screen
// (interstitial) request a blank black screen over the activity's content that closes by itself two seconds after it is
// shown and then reports its close. Answers come on the main thread, after the call returns.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is unused, and onError and onTimeout are never called, so every load succeeds;
     * Pangle calls onError when no ad comes and onTimeout when loading runs too long.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        handler.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        View banner = new View(context);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * context.getResources().getDisplayMetrics().density)));
        handler.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd() {
            public View getExpressAdView() {
                return banner;
            }

            // Render does nothing here and the banner is shown as it is; in Pangle the express
            // view is drawn only after render.
            public void render() {
            }
        })));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
            private FullScreenVideoAdInteractionListener interaction;

            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interaction) {
                this.interaction = interaction;
            }

            public void showFullScreenVideoAd(Activity activity) {
                View screen = new View(activity);
                screen.setBackgroundColor(Color.BLACK);
                screen.setClickable(true);
                activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                handler.postDelayed(() -> {
                    ((ViewGroup) screen.getParent()).removeView(screen);
                    interaction.onAdClose();
                }, 2000);
            }
        }));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
