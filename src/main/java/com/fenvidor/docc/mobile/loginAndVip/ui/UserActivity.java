/*
 * Shows the signed-in user's account page: name fields, the password-change row and membership
 * state, all read from the current user held by UserManager. initView fills the screen once, and
 * refreshVipStatus runs again when the membership screen returns RESULT_OK. btnClick dispatches
 * taps by comparing the tapped view to cached views. Logout and account deletion both clear the
 * session, post a UserEvent on the default EventBus and finish the activity. Deletion goes through
 * a confirmation dialog and then a form POST whose reply is handled on the main thread, bound to
 * this activity's lifecycle.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.util.VipTypeFormatter;
import com.fenvidor.docc.mobile.loginAndVip.model.AdConfigModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.UserEvent;

import kotlin.Pair;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import org.jetbrains.anko.internals.AnkoInternals;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

public final class UserActivity extends BaseActivity {
    /**
     * Raw map from boxed view id to view, created lazily by findCachedView; entries live as long
     * as the activity.
     */
    private HashMap viewCache;

    // Registered while the activity is being constructed, as the result API requires.
    private final ActivityResultLauncher<Intent> vipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public final void onActivityResult(ActivityResult result) {
            // -1 is Activity.RESULT_OK; a cancelled or failed membership flow leaves the screen as
            // it is.
            if (result.getResultCode() == -1) {
                UserActivity.refreshVipOnReturn(UserActivity.this);
            }
        }
    });

    /**
     * Static bridges let the anonymous listeners reach the private methods; confirmDeleteAccount
     * is reached only after the user confirms the dialog.
     */
    public static final void confirmDeleteAccount(UserActivity activity) {
        activity.deleteAccount();
    }

    public static final void refreshVipOnReturn(UserActivity activity) {
        activity.refreshVipStatus();
    }

    /**
     * Sends the current user's username and stored password plus the app id as form fields; the
     * current user is dereferenced directly, so a session must exist when this runs.
     */
    private final void deleteAccount() {
        // The loading indicator stays up until one of the two callbacks below dismisses it, on
        // success and failure alike.
        showLoading("");
        RxHttpFormParam request = RxHttp.postForm("api/delAccount");
        UserManager userManager = UserManager.getInstance();
        User user = userManager.getCurUser();
        request.add("username", user.getUsername());
        request.add("appid", "YOUR_APP_ID");
        UserManager userManager2 = UserManager.getInstance();
        User user2 = userManager2.getCurUser();
        request.add("password", user2.getPassword());
        // RxLife.toMain moves delivery to the main thread and binds the request to this activity's
        // lifecycle, so the toasts and finish run on the UI thread.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<AdConfigModel>() {
            @Override
            public final void accept(AdConfigModel model) {
                UserActivity.this.dismissLoading();
                // Only code 200 counts as deleted; any other code keeps the session and the screen
                // open so the user can retry.
                if (model.getCode() == 200) {
                    // Same sequence as the logout button: clear the session, tell subscribers
                    // through UserEvent, show a short toast (duration 0), then close.
                    UserManager.getInstance().logout();
                    EventBus.getDefault().post(new UserEvent());
                    Toast.makeText(UserActivity.this, "注销成功", 0).show();
                    UserActivity.this.finish();
                } else {
                    Toast.makeText(UserActivity.this, "注销失败，请重试", 0).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // Network or parsing errors get the same message as a non-200 reply.
                UserActivity.this.dismissLoading();
                Toast.makeText(UserActivity.this, "注销失败，请重试", 0).show();
            }
        });
    }

    /**
     * The title carries the whole warning text; cancel uses the shared DismissListener, while
     * confirm closes the dialog before starting deletion.
     */
    private final void showDeleteAccountDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", DismissListener.instance);
        builder.addAction("注销", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int which) {
                dialog.dismiss();
                UserActivity.confirmDeleteAccount(UserActivity.this);
            }
        });
        builder.show();
    }

    private final void refreshUserInfo() {
        UserManager userManager = UserManager.getInstance();
        User user = userManager.getCurUser();
        RelativeLayout layout;
        int visibility;
        // Only login type "1" shows the account name and allows changing the password.
        if ("1".equals(user.getLoginType())) {
            TextView usernameView = (TextView) findCachedView(ViewIds.username);
            usernameView.setText(user.getUsername());
            TextView nickView = (TextView) findCachedView(ViewIds.nick);
            nickView.setText(user.getUsername());
            layout = (RelativeLayout) findCachedView(ViewIds.changePassword);
            // 0 is View.VISIBLE; the other branch uses 8, View.GONE, so the row takes no space in
            // the layout.
            visibility = 0;
        } else {
            // Every other login type shows the nickname in both fields.
            TextView usernameView = (TextView) findCachedView(ViewIds.username);
            usernameView.setText(user.getNickName());
            TextView nickView = (TextView) findCachedView(ViewIds.nick);
            nickView.setText(user.getNickName());
            layout = (RelativeLayout) findCachedView(ViewIds.changePassword);
            visibility = 8;
        }
        layout.setVisibility(visibility);
    }

    /**
     * Reads the user and membership flag fresh from UserManager each call, so a call from the
     * result callback reflects what the membership screen changed.
     */
    private final void refreshVipStatus() {
        UserManager userManager = UserManager.getInstance();
        User user = userManager.getCurUser();
        UserManager userManager2 = UserManager.getInstance();
        // Members get the renew button hidden and a type label from VipTypeFormatter; non-members
        // see the button, placeholder texts and a day count of "0".
        if (userManager2.isVip()) {
            TextView continueVipView = (TextView) findCachedView(ViewIds.continueVip);
            continueVipView.setVisibility(8);
            TextView vipStateView = (TextView) findCachedView(ViewIds.vipState);
            vipStateView.setText("已开通会员");
            TextView vipTypeView = (TextView) findCachedView(ViewIds.vipType);
            vipTypeView.setText(VipTypeFormatter.format(user.getVipType()));
            // Type "0" gets a fixed open-ended label instead of a day count; for other types the
            // limit row is hidden when vipDay is null or "" and shown with that value otherwise.
            if ("0".equals(user.getVipType())) {
                TextView vipAvailableDaysView = (TextView) findCachedView(ViewIds.vipAvailableDays);
                vipAvailableDaysView.setText("长期");
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                RelativeLayout layout = (RelativeLayout) findCachedView(ViewIds.limitDayLayout);
                layout.setVisibility(8);
            } else {
                RelativeLayout layout = (RelativeLayout) findCachedView(ViewIds.limitDayLayout);
                layout.setVisibility(0);
                TextView vipAvailableDaysView = (TextView) findCachedView(ViewIds.vipAvailableDays);
                vipAvailableDaysView.setText(user.getVipDay());
            }
        } else {
            TextView continueVipView = (TextView) findCachedView(ViewIds.continueVip);
            continueVipView.setVisibility(0);
            TextView vipStateView = (TextView) findCachedView(ViewIds.vipState);
            vipStateView.setText("未开通会员");
            TextView vipTypeView = (TextView) findCachedView(ViewIds.vipType);
            vipTypeView.setText("普通用户");
            TextView vipAvailableDaysView = (TextView) findCachedView(ViewIds.vipAvailableDays);
            vipAvailableDaysView.setText("0");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_userinfo;
    }

    @Override
    protected void initView() {
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout) findCachedView(topBarId)).setTitle("个人中心");
        ((QMUITopBarLayout) findCachedView(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserActivity.this.finish();
            }
        });
        // Both sections are filled once at startup; only the membership section is refreshed again
        // later.
        refreshUserInfo();
        refreshVipStatus();
    }

    // Looks up a view by id once and remembers it.
    public View findCachedView(int id) {
        // The cache is created on first lookup, not at construction.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is stored too, but get then returns null again, so a missing id is
        // searched for on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void btnClick(View view) {
        if (view.equals(findCachedView(ViewIds.changePassword))) {
            AnkoInternals.internalStartActivity(this, ChangePasswordActivity.class, new Pair[0]);
        } else if (view.equals(findCachedView(ViewIds.continueVip))) {
            // Launched through vipLauncher so the membership section refreshes when that screen
            // returns RESULT_OK.
            vipLauncher.launch(new Intent(this, VipActivity.class));
        } else if (view.equals(findCachedView(ViewIds.logout))) {
            // Logout is local only, with no server call, unlike account deletion.
            UserManager.getInstance().logout();
            EventBus.getDefault().post(new UserEvent());
            Toast.makeText(this, "退出登录成功", 0).show();
            finish();
        } else if (view.equals(findCachedView(ViewIds.deleteAccount))) {
            showDeleteAccountDialog();
        }
    }
}
