/*
 * Entry screen that decides whether to show a splash ad and then opens MainActivity. initView
 * resets counters, initializes contact and user data, and posts the config request. The response
 * sets AppConfig.hideAd from the entry keyed by this build's channel string. Whether the request
 * succeeds or fails three times, delayedStart waits one second. startSplashFlow then either opens
 * the main screen directly or initializes analytics and the ad SDK and loads a splash ad. Ad
 * errors, timeouts, skips and the end of the countdown all lead to jumpToMain, which finishes this
 * screen with no transition animation.
 */
package com.fenvidor.docc.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ad.AdSdkManager;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.loginAndVip.model.AdConfigModel;
import com.fenvidor.docc.mobile.config.ContactInfo;
import com.fenvidor.docc.mobile.util.UserManager;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 欢迎界面
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Package-private so LauncherActivity_ViewBinding can assign it; it may be null, which is
     * checked before each use.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Counts config attempts starting at 1; onError retries until the count exceeds 2, giving at
     * most three requests.
     */
    private int retryCount = 1;

    /**
     * Finishing here removes the launcher from the back stack, so Back from the main screen does
     * not return to it.
     */
    private void jumpToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 请求Config
     */
    private void requestConfig() {
        // Posts a form with the config key; the callbacks are bound to this activity's lifecycle
        // by RxLife.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Trace: the first failure raises the count from 1 to 2 and retries, and the
                // second raises it from 2 to 3 and retries. The third sees 3 > 2 and moves on,
                // leaving AppConfig.hideAd as it was.
                if (retryCount > 2) {
                    delayedStart();
                    return;
                }
                retryCount += 1;
                requestConfig();
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                // Any other code, or a missing map, also moves on without changing hideAd.
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> configMap = adConfigModel.getObj();
                    if (configMap != null) {
                        String hideAd = configMap.get(getString(R.string.channel));
                        // Ads are hidden only when the channel's value equals "1.2" ignoring case;
                        // a missing key gives null, which yields false.
                        AppConfig.hideAd = "1.2".equalsIgnoreCase(hideAd);
                    }
                }
                delayedStart();
            }
        });
    }

    // 初始化友盟
    private void initUmeng() {
        // 友盟相关
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 开始广告流程
     */
    private void startSplashFlow() {
        // When ads are hidden, neither analytics nor the ad SDK is initialized. Otherwise
        // AdSdkManager.init runs before loadSplashAd2, which takes its ad manager from
        // AdSdkManager.
        if (!AppConfig.hideAd) {
            initUmeng();
            AdSdkManager.init();
            loadSplashAd2();
        } else {
            // 不展示广告，直接进入主页
            jumpToMain();
        }
    }

    private void loadSplashAd2() {
        // Requests a splash ad for the configured code id at 1080 by 1920 pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId()).setImageAcceptedSize(1080, 1920)
                .build();
        // The 3000 passed after the listener is the load timeout handed to the SDK; when it runs
        // out, onTimeout opens the main screen.
        AdSdkManager.getAdManager().createAdNative(this)
                .loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d("广告TAG", String.valueOf(s));
                        jumpToMain();
                    }

                    @Override
                    public void onTimeout() {
                        jumpToMain();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                        Log.d("广告TAG", "开屏广告请求成功");
                        if (ttSplashAd == null) {
                            return;
                        }
                        // 获取SplashView
                        View view = ttSplashAd.getSplashView();
                        // The ad view is shown only if it exists, the container is bound and the
                        // activity is not finishing; otherwise the main screen opens at once.
                        if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                            mSplashContainer.removeAllViews();
                            //把SplashView 添加到ViewGroup中
                            mSplashContainer.addView(view);
                            mSplashContainer.setVisibility(View.VISIBLE);
                            if (AppConfig.hideAd) {
                                // 子布局们 都不能被点击
                                mSplashContainer.setClickable(false);
                                mSplashContainer.setEnabled(false);
                                // FrameLayout 和自身的广告Layout都设置
                                view.setClickable(false);
                                view.setEnabled(false);
                            }
                        } else {
                            // 说明不展示，防止卡在这里，直接goNextPage
                            jumpToMain();
                        }
                        // 跳过或倒计时结束后进入主页
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d("广告TAG", "onAdSkip");
                                jumpToMain();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d("广告TAG", "onAdTimeOver");
                                jumpToMain();
                            }
                        });
                        // A download listener is attached only for ads whose interaction type is
                        // an app download.
                        if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                                boolean downloadStarted = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long l, long l1, String s, String s1) {
                                    if (!downloadStarted) {
                                        downloadStarted = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFailed(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFinished(long l, String s, String s1) {

                                }

                                @Override
                                public void onInstalled(String s, String s1) {

                                }
                            });
                        }
                    }
                }, 3000);
    }

    /**
     * 延迟1秒后开始广告流程
     */
    private void delayedStart() {
        // Posts to the main looper, so startSplashFlow runs on the UI thread after 1000 ms,
        // whichever way the config request ended.
        new Handler(getMainLooper()).postDelayed(() -> startSplashFlow(), 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // 多次从桌面唤醒app时，直接finish
        // 过滤 intent.flags 含 FLAG_ACTIVITY_BROUGHT_TO_FRONT 的情况，防止频繁启动
        if ((getIntent().getFlags() & (Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) != 0) {
            // Finishing before any setup keeps a second instance from resetting counters or
            // requesting config again.
            finish();
            return;
        }

        // Both counters restart at zero on each launch that passes the check above.
        AppConfig.videoCount = 0;
        AppConfig.phraseScore = 0;

        ContactInfo.init();

        UserManager.getInstance().init();

        requestConfig();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); //第一个参数入场动画，第二个参数出场动画
    }

    @Override
    protected void onDestroy() {
        // Removes the ad view from the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
