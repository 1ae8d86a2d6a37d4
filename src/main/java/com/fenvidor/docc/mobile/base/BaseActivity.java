/*
 * Sets up each screen in onCreate: status bar mode, enter animation, beforeSetContentView, the
 * layout from getLayoutId(), ButterKnife binding, then initView. It keeps at most one tip dialog
 * and one loading dialog; each new show replaces the last one, and both are cancelled on destroy.
 * For ads it keeps one loaded interstitial in a field, and showInterstitialAd puts an optional VIP
 * dialog and that ad in front of a callback; a played ad is used up and a new load starts when it
 * closes. Banner ads load into a container the caller passes in. AppConfig.hideAd stops every ad
 * load and play here.
 */
package com.fenvidor.docc.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvidor.docc.mobile.ad.AdSdkManager;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipDialog;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipDialogListener;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenvidor.docc.mobile.R;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

public abstract class BaseActivity extends QMUIActivity {
    protected Context context;
    protected Activity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    private TTFullScreenVideoAd interstitialAd;

    /**
     * The layout resource that onCreate inflates.
     */
    protected abstract int getLayoutId();

    /**
     * Called last in onCreate, after ButterKnife binding, so bound fields can be used here.
     */
    protected abstract void initView();

    /**
     * Return true to get setStatusBarLightMode; the default is dark mode.
     */
    protected boolean isLightStatusBar() {
        return false;
    }

    /**
     * Runs just before setContentView, for setup that has to happen before the content exists.
     */
    protected void beforeSetContentView() {
    }

    /**
     * Shows a tip with the fail icon; the old tip is dismissed first, so tipDialog only ever holds
     * one.
     */
    public void showInfoTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes after 1000 ms, or when the next tip takes its place. The delayed call
        // dismisses whatever tipDialog holds when it runs, which may be a newer tip.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * The loading dialog has no timer and stays until dismissLoading or onDestroy.
     */
    public void showLoading(String msg) {
        dismissLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Same as showInfoTip, with the info icon and the same 1000 ms close.
     */
    public void showWarningTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * Same as showInfoTip, with the success icon.
     */
    public void showSuccessTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * Checks isShowing, so a delayed call that finds the tip already closed does nothing.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * The field stays set after dismiss; onDestroy cancels the dialog again and clears it.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Prepares what the screen's gate needs once the screen is set up: the interstitial ad.
     */
    protected void initBaseData() {
        loadInterstitialAd();
    }

    /**
     * The gate before a paid page: with showDialog a non-VIP gets the VIP dialog first; with
     * showAd the interstitial plays before the page is entered. Ends in onEnterPage().
     */
    public void showInterstitialAd(boolean showDialog, boolean showAd) {
        showInterstitialAd(showDialog, showAd, this::onEnterPage);
    }

    /** The same gate, ending in next (BaseFragment.requestAction's). */
    public void showInterstitialAd(boolean showDialog, boolean showAd, Runnable next) {
        // With no dialog, go straight to the ad step. Otherwise VipDialog decides: a user who is
        // already VIP runs next at once with no ad, and anyone else reaches the ad step once the
        // dialog is dismissed.
        if (!showDialog) {
            playInterstitialAd(showAd, next);
            return;
        }
        VipDialog.showIfNeeded(this, new VipDialogListener() {
            @Override
            public void onDismissed() {
                playInterstitialAd(showAd, next);
            }

            @Override
            public void onAlreadyVip() {
                next.run();
            }
        }, AppConfig.hideAd);
    }

    /**
     * Runs at the end of the two-argument showInterstitialAd; it does nothing by default.
     */
    protected void onEnterPage() {
    }

    /**
     * The load is asynchronous; until it returns, interstitialAd stays null after a play, so a
     * gate reached in that time runs its action with no ad.
     */
    public void loadInterstitialAd() {
        if (AppConfig.hideAd) {
            return;
        }
        AdSdkManager.getAdManager().createAdNative(this).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId(AppConfig.getInterstitialCodeId()).build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load leaves no ad, so the next gate goes straight to its
                        // action.
                        interstitialAd = null;
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Plays the loaded interstitial, when ads are shown and one was loaded, then runs next. A played
     * ad is used up: the next one is loaded when it closes.
     */
    private void playInterstitialAd(boolean showAd, Runnable next) {
        // Taking the ad and clearing the field first means the same ad is never shown twice; when
        // showAd is false the loaded ad is still cleared, and no new load starts here.
        TTFullScreenVideoAd ad = interstitialAd;
        interstitialAd = null;
        if (!showAd || AppConfig.hideAd || ad == null) {
            next.run();
            return;
        }
        // When the ad closes, the next ad starts loading and then next runs.
        ad.setFullScreenVideoAdInteractionListener(() -> {
            loadInterstitialAd();
            next.run();
        });
        ad.showFullScreenVideoAd(this);
    }

    public void showBannerAd(FrameLayout container) {
        if (AppConfig.hideAd || container == null) {
            return;
        }
        AdSdkManager.getAdManager().createAdNative(this).loadBannerExpressAd(
                new AdSlot.Builder().setCodeId(AppConfig.getBannerCodeId()).build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Removes any earlier banner when a load fails.
                        container.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        container.removeAllViews();
                        // Only the first ad in the list is used, and render() runs after its view
                        // is in the container.
                        container.addView(ads.get(0).getExpressAdView());
                        ads.get(0).render();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the back animation on every finish, matching the enter animation set in onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // Set before beforeSetContentView and initView so that subclasses can use both fields
        // there.
        this.context = this;
        this.activity = this;
        // Plays the push-in animation when the screen starts.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContentView();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both dialogs so that neither outlives the activity's window.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
