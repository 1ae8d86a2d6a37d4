// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (a plain stand-in): its view is blank, and two
// seconds after it is shown its countdown ends (onAdTimeOver, on the main thread) unless it was taken down first.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new View(context);
        Handler handler = new Handler(Looper.getMainLooper());
        // Only onAdTimeOver is ever called; unlike Pangle's splash ad, this one never reports
        // onAdShow, onAdClicked or onAdSkip.
        Runnable timeOver = () -> listener.onAdTimeOver();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                handler.postDelayed(timeOver, 2000);
            }

            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Never a download: the blank ad leads nowhere. */
    public int getInteractionType() {
        return 0;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
