/*
 * Runs the VIP purchase screen: it loads exactly three membership plans from the server, shows
 * their prices on three selectable cards and starts a WeChat payment for the selected plan. A
 * successful payment leads to a server update that grants VIP status, retried on a one-second
 * delay while the shared retryCount lasts. If retries run out, the user is marked VIP locally with
 * a failure flag and the screen closes with RESULT_OK. currentVipType links card selection, price
 * lookup, the payment title and the update request, so initView must set it before any other step
 * reads it. All network results come back on the main thread through RxLife.toMain.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;
import com.fenvidor.docc.mobile.App;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.PrivacyActivity;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.util.VipTypeFormatter;
import com.fenvidor.docc.mobile.loginAndVip.model.ApiModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.VipConfigModel;
import com.fenvidor.docc.mobile.loginAndVip.model.VipGoodsModel;
import com.fenvidor.docc.mobile.loginAndVip.wechatpay.OnRequestListener;
import com.fenvidor.docc.mobile.loginAndVip.wechatpay.WechatModel;
import com.fenvidor.docc.mobile.loginAndVip.wechatpay.WechatPayTools;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Every plan is keyed by its Chinese product name, and the same three literals must match the
 * server's product names for price lookup, card filling and payment to work.
 */
public final class VipActivity extends BaseActivity {

    /**
     * Holds the plans from the last successful price load; it is cleared and refilled only when
     * the server returns a non-empty list.
     */
    private final ArrayList<VipGoodsModel> vipList = new ArrayList<>();
    private HashMap viewCache;
    /**
     * Selected plan name; it starts as the permanent plan in initView and changes only in
     * viewClick.
     */
    private String currentVipType;
    /**
     * Shared by both update callbacks, so the whole update flow gets three retries, and four
     * requests at most, before the local fallback.
     */
    private int retryCount = 3;

    /**
     * Builds an order number from the current millisecond time, a random number and the channel
     * resource string.
     */
    private final String createOrderNo() {
        // Math.random() is in [0,1), so the value falls in 1000..9999; for example 0.5 gives (4.5
        // + 1) * 1000 = 5500, giving an order number like "<millis>_5500_<channel>".
        int random = (int) ((Math.random() * 9 + 1) * 1000);
        String channel = getString(R.string.channel);
        return System.currentTimeMillis() + "_" + random + "_" + channel;
    }

    /**
     * Returns the app's own package name read through PackageManager, or null if the lookup
     * throws.
     */
    private final String getAppPackageName() {
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
            return pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search of vipList for the plan whose product name equals currentVipType; it returns
     * null when prices never loaded or no name matches.
     */
    private final String getSelectedPrice() {
        int i = 0;
        for (int size = vipList.size(); i < size; i++) {
            VipGoodsModel vip = vipList.get(i);
            if (TextUtils.equals(currentVipType, vip.getProductName())) {
                return vip.getProductPrice();
            }
        }
        return null;
    }

    /**
     * Shows a loading indicator and requests the plan list; any outcome other than exactly three
     * plans with code 200 ends in the failure dialog.
     */
    private final void loadVipPrices() {
        showLoading("请稍后...");
        RxHttpFormParam request = RxHttp.postForm("api/queryVipPriceByKey");
        request.add("key", "YOUR_WECHAT_APP_ID");
        request.asClass(VipConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new Consumer<VipConfigModel>() {
                    @Override
                    public final void accept(VipConfigModel apiModel) {
                        // 200 is the only code treated as success; any other code is handled the
                        // same as a network error.
                        if (apiModel.getCode() == 200) {
                            Collection tmpList = apiModel.getObj();
                            if (!tmpList.isEmpty()) {
                                vipList.clear();
                                vipList.addAll(tmpList);
                                // Each of the three cards needs its own plan, so a list of any
                                // other length is rejected rather than partly shown.
                                if (vipList.size() == 3) {
                                    refreshPriceViews();
                                } else {
                                    showLoadFailedDialog();
                                }
                            } else
                                showLoadFailedDialog();

                            // Reached on both the success and failure paths inside code 200, so
                            // the loading indicator is always dismissed.
                            dismissLoading();
                        } else {
                            dismissLoading();
                            showLoadFailedDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        dismissLoading();
                        showLoadFailedDialog();
                    }
                });
    }

    /**
     * Sends the paid order to the server so the account is upgraded; the same orderNo is reused on
     * every retry, so retries repeat the same order.
     */
    private final void submitVipUpdate(String orderNo) {
        RxHttpFormParam request = RxHttp.postForm("api/updateVip");
        request.add("appid", "YOUR_APP_ID");
        // Credentials come from the current user held by UserManager, which must be logged in for
        // the request to be built.
        UserManager instance = UserManager.getInstance();
        User curUser = instance.getCurUser();
        request.add("username", curUser.getUsername());
        UserManager instance2 = UserManager.getInstance();
        User curUser2 = instance2.getCurUser();
        request.add("psw", curUser2.getPassword());
        // The plan name is converted by VipTypeFormatter before sending, and the local fallback
        // records it in the same format.
        request.add("vipType", VipTypeFormatter.format(currentVipType));
        request.add("orderNo", orderNo);
        // Each attempt subscribes new callback objects, but they all share the activity's
        // retryCount.
        request.asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        new OpenVipCallback(this, orderNo),
                        new OpenVipErrorCallback(this, orderNo));
    }

    /**
     * The dialog cannot be cancelled, so the user must either leave the screen or retry the price
     * load.
     */
    private final void showLoadFailedDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("会员数据加载失败");
        builder.setCancelable(false);
        builder.addAction("退出", (dialog, index) -> {
            dialog.dismiss();
            finish();
        });
        // Retry calls loadVipPrices again, which shows the loading indicator again and can lead
        // back to this dialog.
        builder.addAction(0, "重试", QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
            dialog.dismiss();
            loadVipPrices();
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * amount is in the smallest currency unit and is passed on as a string; for example, a price
     * of "68" arrives as 6800 and becomes "6800".
     */
    private final void startWechatPay(int amount) {

        String orderNo = createOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatModel wechatModel = null;

        // The payment title is the displayed plan name plus the app name, so refreshPriceViews
        // must have filled the name views first.
        switch (currentVipType) {
            case "永久会员":
                String amountStr = String.valueOf(amount);
                String productTitle = ((TextView) getCachedView(ViewIds.name1)).getText() + "-" + getString(R.string.app_name);
                String packageName = getAppPackageName();
                wechatModel = new WechatModel(orderNo, amountStr, productTitle, packageName, "https://www.baidu.com/");
                break;
            case "年度会员":
                String amountStr2 = String.valueOf(amount);
                String productTitle2 = ((TextView) getCachedView(ViewIds.name2)).getText() + "-" + getString(R.string.app_name);
                String packageName2 = getAppPackageName();
                wechatModel = new WechatModel(orderNo, amountStr2, productTitle2, packageName2, "https://www.baidu.com/");
                break;
            case "月度会员":
                String amountStr3 = String.valueOf(amount);
                String productTitle3 = ((TextView) getCachedView(ViewIds.name3)).getText() + "-" + getString(R.string.app_name);
                String packageName3 = getAppPackageName();
                wechatModel = new WechatModel(orderNo, amountStr3, productTitle3, packageName3, "https://www.baidu.com/");
                break;
        }

        // wechatModel stays null only when currentVipType matches none of the three names; the
        // screen then closes instead of paying.
        if (wechatModel == null) {
            finish();
            Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("正在支付，请稍后...");
        // Resets the shared retry budget so each payment starts with three update retries.
        retryCount = 3;
        // The result arrives through WechatPayCallback, and the loading indicator stays up until
        // that result is handled.
        WechatPayTools.wechatPayUnifyOrder(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", "YOUR_WECHAT_API_KEY", wechatModel, new WechatPayCallback(this, orderNo));
    }

    /**
     * Final step for both the real upgrade and the local fallback: it saves the user, turns off
     * the VIP tip flag and returns RESULT_OK to the caller.
     */
    private final void onVipOpened(User user) {
        Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
        UserManager.getInstance().saveUser(user);
        AppConfig.showVipTip = false;
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Fills each card whose plan name it recognises and then updates the buy button text with the
     * selected card's price.
     */
    @SuppressLint("SetTextI18n")
    private final void refreshPriceViews() {
        int i = 0;
        for (int size = vipList.size(); i < size; i++) {
            VipGoodsModel product = vipList.get(i);
            String productName = product.getProductName();
            // A name must match both the hash tested in its branch and the string literal to fill
            // a card, so any other name is skipped and its card keeps its old text.
            if (productName != null) {
                int hashCode = productName.hashCode();
                // Card 1 shows the permanent plan, card 2 the yearly plan and card 3 the monthly
                // plan, and viewClick and startWechatPay rely on the same mapping.
                if (hashCode != 744280752) {
                    if (hashCode != 809701788) {
                        if (hashCode == 845234763 && productName.equals("永久会员")) {
                            TextView name1 = (TextView) getCachedView(ViewIds.name1);
                            name1.setText(product.getProductName());
                            TextView price1 = (TextView) getCachedView(ViewIds.price1);
                            price1.setText("¥" + product.getProductPrice());
                            TextView originalPrice1 = (TextView) getCachedView(ViewIds.originalPrice1);
                            originalPrice1.setText("¥" + product.getProductOriginalPrice());
                        }
                    } else if (productName.equals("月度会员")) {
                        TextView name3 = (TextView) getCachedView(ViewIds.name3);
                        name3.setText(product.getProductName());
                        TextView price3 = (TextView) getCachedView(ViewIds.price3);
                        price3.setText("¥" + product.getProductPrice());
                        TextView originalPrice3 = (TextView) getCachedView(ViewIds.originalPrice3);
                        originalPrice3.setText("¥" + product.getProductOriginalPrice());
                    }
                } else if (productName.equals("年度会员")) {
                    TextView name2 = (TextView) getCachedView(ViewIds.name2);
                    name2.setText(product.getProductName());
                    TextView price2 = (TextView) getCachedView(ViewIds.price2);
                    price2.setText("¥" + product.getProductPrice());
                    TextView originalPrice2 = (TextView) getCachedView(ViewIds.originalPrice2);
                    originalPrice2.setText("¥" + product.getProductOriginalPrice());
                }
            }
        }

        // Button text comes from the price view just filled, such as "¥68  开通VIP", so this step
        // must run after the loop.
        switch (currentVipType) {
            case "永久会员":
                TextView openVip = (TextView) getCachedView(ViewIds.openVip);
                StringBuilder append = new StringBuilder().append(((TextView) getCachedView(ViewIds.price1)).getText());
                openVip.setText(append.append("  开通VIP").toString());
                break;
            case "年度会员":
                TextView openVip2 = (TextView) getCachedView(ViewIds.openVip);
                StringBuilder append2 = new StringBuilder().append(((TextView) getCachedView(ViewIds.price2)).getText());
                openVip2.setText(append2.append("  开通VIP").toString());
                break;
            case "月度会员":
                TextView openVip3 = (TextView) getCachedView(ViewIds.openVip);
                StringBuilder append3 = new StringBuilder().append(((TextView) getCachedView(ViewIds.price3)).getText());
                openVip3.setText(append3.append("  开通VIP").toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vip;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    protected void initView() {
        QMUITopBarLayout topBar = (QMUITopBarLayout) getCachedView(ViewIds.topbar_vip);
        topBar.setBottomDividerAlpha(0);
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar_vip)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image)
                .setOnClickListener(view -> finish());
        // Sets the default selection before loading prices so that refreshPriceViews and the buy
        // button have a plan to work with.
        currentVipType = "永久会员";
        ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setSelected(true);
        TextView originalPrice1 = (TextView) getCachedView(ViewIds.originalPrice1);
        // Adds a paint flag to each original-price view by OR-ing it in, which keeps the flags
        // already set.
        originalPrice1.setPaintFlags(originalPrice1.getPaintFlags() | 16);
        TextView originalPrice2 = (TextView) getCachedView(ViewIds.originalPrice2);
        originalPrice2.setPaintFlags(originalPrice2.getPaintFlags() | 16);
        TextView originalPrice3 = (TextView) getCachedView(ViewIds.originalPrice3);
        originalPrice3.setPaintFlags(originalPrice3.getPaintFlags() | 16);
        // Loading starts last, after every view it writes to has been set up.
        loadVipPrices();
    }

    // Looks views up once by id and caches them.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is also stored, but the next lookup sees null again and searches once
        // more, so only found views are truly cached.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Handles clicks by comparing the clicked view with the cached views by identity; a click on
     * any other view does nothing.
     */
    @SuppressLint({"SetTextI18n"})
    public final void viewClick(View view) {
        LinearLayout vipLayout1 = (LinearLayout) getCachedView(ViewIds.vipLayout1);
        // Each card branch sets currentVipType, copies that card's price into the buy button and
        // marks only that card selected. Card 1 uses its own normal background variant when it is
        // not selected.
        if (view == vipLayout1) {
            currentVipType = "永久会员";
            TextView openVip = (TextView) getCachedView(ViewIds.openVip);
            StringBuilder append = new StringBuilder().append(((TextView) getCachedView(ViewIds.price1)).getText());
            openVip.setText(append.append("  开通VIP").toString());
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setSelected(true);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_check1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_normal);
        } else if (view == getCachedView(ViewIds.vipLayout2)) {
            currentVipType = "年度会员";
            TextView openVip2 = (TextView) getCachedView(ViewIds.openVip);
            StringBuilder append2 = new StringBuilder().append(((TextView) getCachedView(ViewIds.price2)).getText());
            openVip2.setText(append2.append("  开通VIP").toString());
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setSelected(true);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_check);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_normal);

        } else if (view == getCachedView(ViewIds.vipLayout3)) {
            currentVipType = "月度会员";
            TextView openVip3 = (TextView) getCachedView(ViewIds.openVip);
            StringBuilder append3 = new StringBuilder().append(((TextView) getCachedView(ViewIds.price3)).getText());
            openVip3.setText(append3.append("  开通VIP").toString());
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setSelected(false);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setSelected(true);
            ((LinearLayout) getCachedView(ViewIds.vipLayout1)).setBackgroundResource(R.mipmap.login_vip_price_normal1);
            ((LinearLayout) getCachedView(ViewIds.vipLayout2)).setBackgroundResource(R.mipmap.login_vip_price_normal);
            ((LinearLayout) getCachedView(ViewIds.vipLayout3)).setBackgroundResource(R.mipmap.login_vip_price_check);
        } else if (view == getCachedView(ViewIds.openVip)) {
            // A user who is already VIP gets a tip and no payment is started.
            UserManager instance = UserManager.getInstance();
            if (instance.isVip()) {
                showSuccessTip((QMUITopBarLayout) getCachedView(ViewIds.topbar_vip), "您已经是会员了");
                return;
            }
            // An empty or null price means the plans never loaded or the selected name was not
            // found.
            String s = getSelectedPrice();
            if (s == null || s.length() == 0) {
                showInfoTip((QMUITopBarLayout) getCachedView(ViewIds.topbar_vip), "会员数据加载失败");
                return;
            } else {
                // Integer.parseInt needs the price to be a whole-number string; the value is
                // multiplied by 100 to convert it to the smallest currency unit.
                startWechatPay(Integer.parseInt(s) * 100);
                return;
            }
        } else if (view == getCachedView(ViewIds.agreement)) {
            // Opens PrivacyActivity with argument 2 when the agreement view is clicked.
            PrivacyActivity.launcher.launch(this, 2);
        }
    }

    // Retries the server update a few times; after that the user is marked VIP locally with the failure flagged.
    class OpenVipCallback implements Consumer<ApiModel> {
        final VipActivity activity;
        final String orderNo;

        OpenVipCallback(VipActivity vipActivity, String str) {
            this.activity = vipActivity;
            this.orderNo = str;
        }

        @Override
        public final void accept(ApiModel apiModel) {
            activity.dismissLoading();
            User user;
            // On success the server's user is saved, and it is given the locally held password so
            // the saved user still carries it.
            if (apiModel.getCode() == 200) {
                user = apiModel.getObj();
                UserManager instance = UserManager.getInstance();
                User curUser = instance.getCurUser();
                user.setPassword(curUser.getPassword());
            } else {
                // Retries are posted on the top bar view with a delay of 1000 ms, and the loading
                // indicator was already dismissed above. Tracing it: 3 → 2 → 1 → 0 gives three
                // retries, and the fourth non-200 reply reaches the fallback below.
                if (retryCount > 0) {
                    retryCount--;
                    ((QMUITopBarLayout) activity.getCachedView(ViewIds.topbar_vip)).postDelayed(new RetryOpenVipRunnable(this), 1000L);
                    return;
                }
                activity.dismissLoading();
                UserManager instance2 = UserManager.getInstance();
                // The fallback changes the current user in place, setting the VIP flag, plan,
                // order number and failure flag before it is saved.
                user = instance2.getCurUser();
                user.setIsVip(1);
                user.setVipType(VipTypeFormatter.format(currentVipType));
                user.setOrderNo(orderNo);
                user.setOpenVipFaild(true);
            }
            activity.onVipOpened(user);
        }
    }

    /**
     * Delayed retry for a non-200 reply; it resubmits the same order number.
     */
    private class RetryOpenVipRunnable implements Runnable {
        final OpenVipCallback callback;

        private RetryOpenVipRunnable(OpenVipCallback openVipCallback) {
            callback = openVipCallback;
        }

        @Override
        public final void run() {
            OpenVipCallback callback2 = callback;
            callback2.activity.submitVipUpdate(callback2.orderNo);
        }
    }

    /**
     * Handles network errors with the same shared retry budget and the same local fallback as
     * OpenVipCallback, so errors and non-200 replies together count toward the three retries.
     */
    class OpenVipErrorCallback implements Consumer<Throwable> {
        final VipActivity activity;
        final String orderNo;

        OpenVipErrorCallback(VipActivity vipActivity, String str) {
            this.activity = vipActivity;
            this.orderNo = str;
        }

        @Override
        public final void accept(Throwable th) {
            activity.dismissLoading();
            if (retryCount > 0) {
                retryCount--;
                ((QMUITopBarLayout) activity.getCachedView(ViewIds.topbar_vip)).postDelayed(new RetryOpenVipErrorRunnable(this), 1000L);
                return;
            }
            activity.dismissLoading();
            UserManager instance = UserManager.getInstance();
            User user = instance.getCurUser();
            user.setIsVip(1);
            user.setVipType(VipTypeFormatter.format(currentVipType));
            user.setOrderNo(orderNo);
            user.setOpenVipFaild(true);
            activity.onVipOpened(user);
        }
    }

    /**
     * Delayed retry for a failed request; it resubmits the same order number.
     */
    private class RetryOpenVipErrorRunnable implements Runnable {
        final OpenVipErrorCallback callback;

        private RetryOpenVipErrorRunnable(OpenVipErrorCallback openVipErrorCallback) {
            callback = openVipErrorCallback;
        }

        @Override
        public final void run() {
            OpenVipErrorCallback callback2 = callback;
            callback2.activity.submitVipUpdate(callback2.orderNo);
        }
    }

    /**
     * Receives the payment result from WechatPayTools and always moves its handling to the UI
     * thread, whichever thread calls it.
     */
    class WechatPayCallback implements OnRequestListener {
        final VipActivity activity;
        final String orderNo;

        WechatPayCallback(VipActivity vipActivity, String str) {
            this.activity = vipActivity;
            this.orderNo = str;
        }

        @Override
        public final void onCallback(int i, String str) {
            // Moving to the UI thread is needed because handling the result touches views and
            // starts an RxHttp request bound to this activity.
            activity.runOnUiThread(new WechatPayResultRunnable(this, i, str));
        }
    }

    private class WechatPayResultRunnable implements Runnable {
        final WechatPayCallback callback;
        final int code;
        final String message;

        private WechatPayResultRunnable(WechatPayCallback wechatPayCallback, int i, String str) {
            this.callback = wechatPayCallback;
            this.code = i;
            this.message = str;
        }

        @Override
        public final void run() {
            int i = code;
            // Code 0 is the only value treated as a paid order; the loading indicator stays
            // visible while submitVipUpdate runs.
            if (i == 0) {
                WechatPayCallback callback2 = callback;
                callback2.activity.submitVipUpdate(callback2.orderNo);
                return;
            }
            // Any other code hides the loading indicator and shows the message from the payment
            // layer as a tip, with no update and no retry.
            callback.activity.dismissLoading();
            VipActivity vipActivity = callback.activity;
            vipActivity.showInfoTip((QMUITopBarLayout) vipActivity.getCachedView(ViewIds.topbar_vip), message);
        }
    }
}
