/*
 * Covers VipActivity against BackendStandIn: prices load into three tiers, a tier is chosen, an
 * order is placed, and WeChat's payment answer is delivered to WXPayEntryActivity. Each test
 * begins with a new user registered over HTTP and saved as the current user. Each test ends by
 * logging out and restoring backend.url and AppConfig.showVipTip, which are static and shared
 * between tests. After an order is made the app shows 请先安装微信, and the test then plays WeChat's
 * reply by building the entry activity with a prepared intent.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.docc.mobile.activity.PrivacyActivity;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.loginAndVip.model.ApiModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipActivity;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.BackendStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Issue 9: buying VIP through WeChat Pay at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Counts registrations across tests, so each test registers a new name such as vip1 or vip2
     * that has not been used before in this run.
     */
    private static int users;
    private String backend;

    /** A fresh user registered at the stand-in is the signed-in, non-VIP user. */
    @Before
    public void signIn() throws Exception {
        TestSupport.startBackend();
        backend = System.getProperty("fixed.hosts");
        // backend.url is reset from fixed.hosts, so a value left by another test cannot carry
        // over.
        System.setProperty("backend.url", backend);
        AppConfig.showVipTip = true;
        String name = "vip" + ++users;
        Request register = new Request.Builder().url(backend + "api/doRegister").post(new FormBody.Builder()
                .add("appid", "YOUR_APP_ID").add("username", name).add("pwd", "pw").add("loginType", "1").build()).build();
        // The reply is parsed as ApiModel and its obj is taken as the User. The password is set by
        // hand, because the paid test later expects the saved user to still hold pw.
        User user = new Gson().fromJson(new OkHttpClient().newCall(register).execute().body().string(), ApiModel.class).getObj();
        user.setPassword("pw");
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void signOut() {
        System.setProperty("backend.url", backend);
        UserManager.getInstance().logout();
        AppConfig.showVipTip = true;
    }

    @Test
    public void loadsPricesSelectsTierAndOpensTheNotice() throws Exception {
        VipActivity vip = open();
        // Each entry holds a tier's name, price and original price in on-screen order. The views
        // are looked up by the names name1 to name3, price1 to price3 and originalPrice1 to
        // originalPrice3.
        String[][] tiers = {{"永久会员", "¥68", "¥198"}, {"年度会员", "¥38", "¥98"}, {"月度会员", "¥18", "¥38"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(tiers[i][0], text(vip, "name" + (i + 1)));
            assertEquals(tiers[i][1], text(vip, "price" + (i + 1)));
            TextView original = vip.findViewById(id("originalPrice" + (i + 1)));
            assertEquals(tiers[i][2], original.getText().toString());
            assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
        // The first tier is selected at start and its price is shown on the button. Choosing tier
        // 3 moves both the selection and the button text, which then reads ¥18  开通VIP.
        assertTrue(vip.findViewById(R.id.vipLayout1).isSelected());
        assertEquals("¥68  开通VIP", text(vip, "openVip"));
        vip.findViewById(R.id.vipLayout3).performClick();
        assertTrue(vip.findViewById(R.id.vipLayout3).isSelected());
        assertFalse(vip.findViewById(R.id.vipLayout1).isSelected());
        assertEquals("¥18  开通VIP", text(vip, "openVip"));

        vip.findViewById(R.id.agreement).performClick();
        // The agreement link opens PrivacyActivity with type 2, the same type that the page test
        // in StartUpTest maps to vip.html.
        assertEquals(2, TestSupport.next(vip, PrivacyActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void unpaidOrCancelledPaymentShowsItsMessageAndKeepsTheUserNonVip() throws Exception {
        VipActivity vip = open();
        vip.findViewById(R.id.openVip).performClick();
        // Clicking creates an order at the backend and then shows 请先安装微信. The order number ends
        // with an underscore followed by the app's channel string.
        TestSupport.waitFor(() -> shows("请先安装微信"));
        String order = BackendStandIn.lastOrderNo();
        assertTrue(order.endsWith("_" + vip.getString(R.string.channel)));

        // errCode 0 arrives for an order that BackendStandIn has not marked paid. The app must
        // show 订单未支付, keep the user non-VIP, leave showVipTip set and keep the screen open.
        wechatAnswers(0);
        TestSupport.waitFor(() -> shows("订单未支付"));
        assertFalse(UserManager.getInstance().isVip());
        assertTrue(AppConfig.showVipTip);
        assertFalse(vip.isFinishing());

        vip.findViewById(R.id.openVip).performClick();
        TestSupport.waitFor(() -> shows("请先安装微信"));
        // A second attempt must create a new order rather than reuse the first one.
        assertNotEquals(order, BackendStandIn.lastOrderNo());
        // -2 is the WeChat SDK's code for a payment the user cancelled.
        wechatAnswers(-2);
        TestSupport.waitFor(() -> shows("支付已取消"));
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void paidOrderMakesTheUserVip() throws Exception {
        VipActivity vip = open();
        vip.findViewById(R.id.vipLayout2).performClick();
        vip.findViewById(R.id.openVip).performClick();
        TestSupport.waitFor(() -> shows("请先安装微信"));
        String order = BackendStandIn.lastOrderNo();
        // The order is marked paid before WeChat's answer arrives, so the app's check of the order
        // succeeds.
        BackendStandIn.markPaid(order);

        wechatAnswers(0);
        // On success the screen finishes with RESULT_OK. The saved user becomes VIP with vipType
        // 1, because tier 2 was chosen, keeps this order number and its password, and showVipTip
        // is cleared.
        TestSupport.waitFor(vip::isFinishing);
        User user = UserManager.getInstance().getCurUser();
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("1", user.getVipType());
        assertEquals(order, user.getOrderNo());
        assertFalse(user.isOpenVipFaild());
        assertEquals("pw", user.getPassword());
        assertFalse(AppConfig.showVipTip);
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());

        VipActivity again = open();
        again.findViewById(R.id.openVip).performClick();
        // A VIP user gets 您已经是会员了 at once, without any wait, and no new order is made, so
        // lastOrderNo is unchanged.
        assertTrue(shows("您已经是会员了"));
        assertEquals(order, BackendStandIn.lastOrderNo());
    }

    @Test
    public void failedPriceLoadOffersExitAndRetry() throws Exception {
        // A one-element array, so the handler lambda sees later changes to the reply. The first
        // reply lists only two products, and the page must treat that as a failed load.
        String[] reply = {"{\"code\":200,\"obj\":[{\"productName\":\"永久会员\",\"productPrice\":\"68\"},"
                + "{\"productName\":\"年度会员\",\"productPrice\":\"38\"}]}"};
        // A JDK HttpServer on a free loopback port answers every path with reply[0] and status
        // 200.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String other = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            System.setProperty("backend.url", other);
            VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
            TestSupport.waitFor(() -> shows("会员数据加载失败"));
            // backend.url goes back to BackendStandIn before 重试 is clicked, so the retry loads all
            // three tiers.
            System.setProperty("backend.url", backend);
            click("重试");
            TestSupport.waitFor(() -> "¥18".equals(text(vip, "price3")));
            assertEquals("¥68  开通VIP", text(vip, "openVip"));
            assertFalse(shows("会员数据加载失败"));

            // Two kinds of failure must end the same way: a code 500 reply from the local server,
            // and a request to port 1. In both cases, clicking 退出 finishes the screen.
            for (String failing : new String[]{other, "http://127.0.0.1:1/"}) {
                reply[0] = "{\"code\":500,\"msg\":\"服务器错误\"}";
                System.setProperty("backend.url", failing);
                VipActivity failed = Robolectric.buildActivity(VipActivity.class).setup().get();
                TestSupport.waitFor(() -> shows("会员数据加载失败"));
                click("退出");
                assertTrue(failed.isFinishing());
            }
        } finally {
            // The server is stopped even if an assertion fails; signOut restores backend.url
            // afterwards.
            server.stop(0);
        }
    }

    private static VipActivity open() throws InterruptedException {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // price3 is the last price to be filled, so text in it means the page has loaded before
        // the test goes on.
        TestSupport.waitFor(() -> text(vip, "price3").length() > 0);
        return vip;
    }

    /** WeChat's answer to the payment, as WeChat hands it to the app's entry activity. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", sender = "com.tencent.mm";
        Intent answer = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", sender)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, sender));
        // Building WXPayEntryActivity with this intent hands it the payment answer, and setup runs
        // the creation in which the answer is read.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    private static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Looks an id up by its resource name so the tests can build names such as price1 in
        // loops; getIdentifier returns 0 when no such id exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String text(Activity activity, String view) {
        return ((TextView) activity.findViewById(id(view))).getText().toString();
    }

    private static boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only while the latest dialog is showing and contains a view with exactly this text;
        // older dialogs are never checked.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void click(String text) {
        // Clicks the view with this text in the latest dialog; if no view has the text, find
        // returns null and the call throws NullPointerException.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Unlike TemplatesTest.find, this search ignores visibility, so hidden views can match too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
