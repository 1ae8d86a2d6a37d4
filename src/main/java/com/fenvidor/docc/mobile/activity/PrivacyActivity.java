/*
 * Shows one of three bundled HTML documents in a WebView, chosen by the int extra "type" that
 * PrivacyLauncher puts on the intent. After each page finishes loading, it calls JavaScript
 * functions in the page to fill in the company name, the app name and a contact value. When type
 * is 2, it also fills in two VIP-only values. The script results go to empty callbacks and are
 * ignored.
 */
package com.fenvidor.docc.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.config.ContactInfo;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 介绍：协议界面
 */

public final class PrivacyActivity extends BaseActivity {

    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PrivacyActivity.this.finish();
            }
        });
        // A missing extra reads as 0, which selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = ((WebView) this.findViewCached(ViewIds.webView)).getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to reach
        // the page's functions.
        webSettings.setJavaScriptEnabled(true);
        ((WebView) this.findViewCached(ViewIds.webView)).setWebViewClient(new WebViewClient() {

            // Runs after every page load in this WebView, so the values are injected once the
            // page's own functions exist.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((WebView) PrivacyActivity.this.findViewCached(ViewIds.webView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", PrivacyScriptCallbackA.INSTANCE);
                ((WebView) PrivacyActivity.this.findViewCached(ViewIds.webView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", PrivacyScriptCallbackB.INSTANCE);
                ((WebView) PrivacyActivity.this.findViewCached(ViewIds.webView)).evaluateJavascript("setQQ('service@docs.example')", PrivacyScriptCallbackC.INSTANCE);

                // Only the purchase-notes page, type 2, gets these two extra calls.
                if (type == 2) {
                    ((WebView) PrivacyActivity.this.findViewCached(ViewIds.webView)).evaluateJavascript("setVipContent('电子文档编辑，海量模版下载，人气课程教学，无广告打扰')", PrivacyScriptCallbackD.INSTANCE);
                    ((WebView) PrivacyActivity.this.findViewCached(ViewIds.webView)).evaluateJavascript("setqq('" + ContactInfo.qq + "')", PrivacyScriptCallbackE.INSTANCE);
                }
            }
        });

        // Type 0 gives the privacy policy and 2 the purchase notes. Any other value, such as the 1
        // sent from MineActivity, gives the user agreement.
        if (type != 0) {
            if (type != 2) {
                ((QMUITopBarLayout) this.findViewCached(ViewIds.topbar)).setTitle("用户协议");
                ((WebView) this.findViewCached(ViewIds.webView)).loadUrl("file:///android_asset/user_agreement.html");
            } else {
                ((QMUITopBarLayout) this.findViewCached(ViewIds.topbar)).setTitle("购买须知");
                ((WebView) this.findViewCached(ViewIds.webView)).loadUrl("file:///android_asset/vip.html");
            }
        } else {
            ((QMUITopBarLayout) this.findViewCached(ViewIds.topbar)).setTitle("隐私政策");
            ((WebView) this.findViewCached(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
        }
    }


    /**
     * A shared launcher; openPrivacy and callers such as MineActivity both go through it.
     */
    public static final PrivacyActivity.PrivacyLauncher launcher = new PrivacyActivity.PrivacyLauncher();
    public static void openPrivacy(Context context, int type) {
        launcher.launch(context, type);
    }

    public static final class PrivacyLauncher {

        private PrivacyLauncher() {
        }

        /**
         * A null context makes this a no-op. Otherwise it starts PrivacyActivity with the given
         * type as the "type" extra.
         */
        public final void launch(Context context, int type) {
            if (context == null) {
                return;
            }

            AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
    }

    private HashMap viewCache;

    /**
     * A lazy cache from id to view, filled by findViewById on a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) this.viewCache = new HashMap();

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
