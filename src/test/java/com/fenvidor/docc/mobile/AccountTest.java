/*
 * Drives the account screens under Robolectric, starting every test logged out with the backend
 * running. Input goes in through the views. Checks read what a user would see: the latest dialog's
 * text, toasts, TextViews, started activities and the user held by UserManager. Because backend
 * answers come later, outcomes are awaited with waitFor until a tip appears or an activity
 * finishes. The helpers open, submit and signUp chain these steps so that each test reads as a
 * sequence of user actions.
 */
package com.fenvidor.docc.mobile;

import static com.fenvidor.docc.mobile.TemplatesTest.find;
import static com.fenvidor.docc.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidor.docc.mobile.activity.MineActivity;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.ui.*;
import com.fenvidor.docc.mobile.util.PasswordEncryptor;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 3 to 6: register, login, user info, password, WeChat login, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * These are the register form's text fields in fill order: account, password, repeated
     * password. submit and signUp index their values by this order.
     */
    private static final int[] REGISTER = {R.id.et_account, R.id.et_password, R.id.et_password1};

    @Before
    public void loggedOut() throws Exception {
        TestSupport.startBackend();
        UserManager.getInstance().logout();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is laid out and clickable.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(View view) {
        // Gathers all text under a view depth first, in child order. Non-text leaves add nothing,
        // and pieces are joined with no separator, so a dialog's title and message come out as one
        // string.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String tip() {
        // Returns all the text of the most recent dialog window; it throws if no dialog has been
        // shown yet.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Fills the fields, clicks and checks the tip that follows (at once, or after the backend's reply). */
    private static void submit(Activity activity, int[] fields, int button, String... values) throws Exception {
        // values holds one entry per field followed by the expected tip, so values[fields.length]
        // is the tip; with REGISTER and {"reguser", "12345", "", tip}, the tip is values[3].
        for (int i = 0; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        activity.findViewById(button).performClick();
        waitFor(() -> values[fields.length].equals(tip()));
    }

    private static User signUp(String account) throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        // The agreement is ticked first, because registering without it only shows a tip.
        register.findViewById(R.id.agreeLayout).performClick();
        // Account goes to field 0, and both password fields get the same six characters, which
        // pass the length and match checks.
        for (int i = 0; i < 3; i++) ((EditText) register.findViewById(REGISTER[i])).setText(i == 0 ? account : "123456");
        register.findViewById(R.id.register).performClick();
        // Registration ends by finishing the screen, so once it has finished the new user is
        // stored and can be returned.
        waitFor(register::isFinishing);
        return UserManager.getInstance().getUser();
    }

    @Test
    public void registerChecksInOrderCreatesTheUserAndOpensVipInBuyMode() throws Exception {
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(R.id.iv_vip).performClick();
        RegisterActivity register = TestSupport.next(mine, RegisterActivity.class);
        // Each row holds account, password, repeat and the expected tip. The rows break one rule
        // at a time in the order the screen checks them: empty account, five-character account,
        // empty password, five-character password, mismatch, then no agreement.
        String[][] steps = {{"", "", "", "请输入账号"}, {"abc12", "", "", "账号的长度不能少于6个字符"},
                {"reguser", "", "", "请输入密码"}, {"reguser", "12345", "", "密码的长度不能少于6个字符"},
                {"reguser", "123456", "123457", "密码不一致"}, {"reguser", "123456", "123456", "请阅读并勾选用户协议"}};
        for (String[] step : steps) submit(register, REGISTER, R.id.register, step);
        // The last row's values stay in the fields, so ticking the agreement and tapping again
        // registers reguser with 123456.
        register.findViewById(R.id.agreeLayout).performClick();
        register.findViewById(R.id.register).performClick();
        waitFor(register::isFinishing);
        User user = UserManager.getInstance().getUser();
        assertEquals("reguser", user.getUsername());
        // An account registered by name gets login type "1", and its password is stored in the
        // encrypted form.
        assertEquals("1", user.getLoginType());
        assertEquals(PasswordEncryptor.encrypt("123456"), user.getPassword());
        assertEquals("reguser", text(mine, R.id.tv_personal));
        // Register was reached from MineActivity's VIP icon, and after registering it goes on to
        // VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        RegisterActivity again = open(RegisterActivity.class);
        again.findViewById(R.id.agreeLayout).performClick();
        // The same name with another password is refused with a tip, and the screen stays open.
        submit(again, REGISTER, R.id.register, "reguser", "654321", "654321", "账号已存在");
    }

    @Test
    public void loginChecksInOrderRejectsAWrongPasswordAndClosesRegister() throws Exception {
        signUp("loginuser");
        UserManager.getInstance().logout();
        RegisterActivity register = open(RegisterActivity.class);
        // The top bar's right text leads from register to login.
        register.findViewById(R.id.top_bar_right_text).performClick();
        LoginActivity login = TestSupport.next(register, LoginActivity.class);
        int[] fields = {R.id.et_account, R.id.et_password};
        submit(login, fields, R.id.login, "", "", "请输入账号");
        submit(login, fields, R.id.login, "loginuser", "", "请输入密码");
        // With account and password filled, the missing agreement is caught before anything is
        // sent, so even a wrong password yields the agreement tip.
        submit(login, fields, R.id.login, "loginuser", "654321", "请阅读并勾选用户协议");
        login.findViewById(R.id.agreeLayout).performClick();
        submit(login, fields, R.id.login, "loginuser", "654321", "账号或密码错误");
        // Tips shown in quick succession all close.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The agreement is still ticked from before, so with the right password this tap logs in;
        // the second, quick tap follows before the first finishes.
        login.findViewById(R.id.login).performClick();
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        // So does the loading shown by a second tap.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("loginuser", UserManager.getInstance().getUser().getUsername());
        // Login reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Feeding that result back to the register screen that started login makes register finish
        // as well.
        shadowOf(register).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
    }

    /**
     * Each tap on op flips the field between shown (HideReturns) and hidden (Password); the field
     * starts hidden, so one tap shows it and a second hides it again.
     */
    private static void assertToggles(Activity activity, int op, int field) {
        EditText password = activity.findViewById(field);
        activity.findViewById(op).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(op).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void passwordShownAndHiddenToggles() {
        RegisterActivity register = open(RegisterActivity.class);
        assertToggles(register, R.id.passwordOp, R.id.et_password);
        assertToggles(register, R.id.password1Op, R.id.et_password1);
        assertToggles(open(LoginActivity.class), R.id.passwordOp, R.id.et_password);
    }

    @Test
    public void userInfoShowsTheFieldsAndRefreshesAfterRenewal() {
        // The user is put into UserManager without the backend. Its isVip, vipType and vipDay are
        // unset, which gives the non-member texts and 0 days.
        User user = new User();
        user.setUsername("infouser");
        user.setNickName("微信用户");
        user.setLoginType("1");
        UserManager.getInstance().saveUser(user);
        UserActivity info = open(UserActivity.class);
        // The five fields are concatenated so one assert checks them all; for login type "1",
        // username and nick both show the username rather than the nickname.
        assertEquals("infouserinfouser未开通会员普通用户0", text(info, R.id.username) + text(info, R.id.nick)
                + text(info, R.id.vipState) + text(info, R.id.vipType) + text(info, R.id.vipAvailableDays));
        assertEquals(View.VISIBLE, info.findViewById(R.id.changePassword).getVisibility());
        info.findViewById(R.id.continueVip).performClick();
        // Renewal starts VipActivity for a result, and the refreshed texts are checked after that
        // result is delivered.
        Intent renew = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(VipActivity.class.getName(), renew.getComponent().getClassName());
        // The user is changed in UserManager before the result arrives, so the screen must reread
        // it to show the values expected below.
        user.setIsVip(1);
        user.setVipType("1");
        user.setVipDay("30");
        UserManager.getInstance().updateUser(user);
        shadowOf(info).receiveResult(renew, Activity.RESULT_OK, null);
        assertEquals("已开通会员年度会员30", text(info, R.id.vipState) + text(info, R.id.vipType) + text(info, R.id.vipAvailableDays));
        assertEquals(View.GONE, info.findViewById(R.id.continueVip).getVisibility());

        // For login type "2", both name fields show the nickname and password change is hidden.
        // vipType "0", with isVip still 1, gives another type text and day text.
        user.setLoginType("2");
        user.setVipType("0");
        UserManager.getInstance().updateUser(user);
        info = open(UserActivity.class);
        assertEquals("微信用户微信用户永久会员长期", text(info, R.id.username) + text(info, R.id.nick)
                + text(info, R.id.vipType) + text(info, R.id.vipAvailableDays));
        assertEquals(View.GONE, info.findViewById(R.id.changePassword).getVisibility());
    }

    @Test
    public void changePasswordChecksInOrderAndUpdatesTheUser() throws Exception {
        signUp("pswuser");
        UserActivity info = open(UserActivity.class);
        info.findViewById(R.id.changePassword).performClick();
        ChangePasswordActivity change = TestSupport.next(info, ChangePasswordActivity.class);
        int[] fields = {R.id.et_password, R.id.et_password1, R.id.et_password2};
        // The rows follow the screen's check order: empty old password, empty new, five-character
        // new, mismatch, then a wrong old password.
        submit(change, fields, R.id.submit, "", "", "", "请输入旧密码");
        submit(change, fields, R.id.submit, "123456", "", "", "请输入新密码");
        submit(change, fields, R.id.submit, "123456", "65432", "65432", "新密码的长度不能少于6个字符");
        submit(change, fields, R.id.submit, "123456", "654321", "654322", "密码不一致");
        submit(change, fields, R.id.submit, "111111", "654321", "654321", "原密码错误");
        ((EditText) change.findViewById(R.id.et_password)).setText("123456");
        change.findViewById(R.id.submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The stored password becomes the encrypted form of the new one.
        assertEquals(PasswordEncryptor.encrypt("654321"), UserManager.getInstance().getUser().getPassword());
    }

    @Test
    public void logoutAndDeleteAccount() throws Exception {
        User user = signUp("deluser");
        UserActivity info = open(UserActivity.class);
        // Logout takes effect at once, with no dialog and no wait.
        info.findViewById(R.id.logout).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(info.isFinishing());

        // The user from signUp is saved back so that the screen opens logged in for the delete
        // path.
        UserManager.getInstance().saveUser(user);
        UserActivity again = open(UserActivity.class);
        again.findViewById(R.id.deleteAccount).performClick();
        // Deletion must be confirmed in a dialog, whose button is found by its text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销").performClick();
        waitFor(again::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        // signUp waits for register to finish, which a taken name prevents, so succeeding here
        // shows that the account was removed.
        signUp("deluser");
    }

    private static RegisterActivity wechatLogin(String code) throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        // WeChat login is gated by the agreement, like the other buttons.
        register.findViewById(R.id.wechatLogin).performClick();
        assertEquals("请阅读并勾选用户协议", tip());
        register.findViewById(R.id.agreeLayout).performClick();
        register.findViewById(R.id.wechatLogin).performClick();
        // Here the tap itself ends with the failure toast, yet the screen stays open to receive
        // the answer built below.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // An auth response carrying code is packed into a Bundle the way the SDK serializes it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // WeChat answers through the SDK's channel (it adds the checksum) with its token key.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to the app's own package, so the SDK's send starts an activity
        // of this app, and that started intent is then given to WXEntryActivity.
        args.targetPkgName = register.getPackageName();
        args.bundle = answer;
        MMessageActV2.send(register, args);
        // Building WXEntryActivity with that intent runs handleIntent, which passes the code on to
        // WechatAuth; register finishes once login completes.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(register).getNextStartedActivity()).setup();
        waitFor(register::isFinishing);
        return register;
    }

    @Test
    public void wechatLoginRegistersWithLoginTypeTwoThenLogsIn() throws Exception {
        // With code "wxcode", the user ends up named "openid_wxcode" with a nickname built from
        // the code and login type "2".
        wechatLogin("wxcode");
        User user = UserManager.getInstance().getUser();
        assertEquals("openid_wxcode", user.getUsername());
        assertEquals("微信用户wxcode", user.getNickName());
        assertEquals("2", user.getLoginType());
        UserManager.getInstance().logout();
        // Logging in again with the same code yields the same username.
        wechatLogin("wxcode");
        assertEquals("openid_wxcode", UserManager.getInstance().getUser().getUsername());
    }
}
