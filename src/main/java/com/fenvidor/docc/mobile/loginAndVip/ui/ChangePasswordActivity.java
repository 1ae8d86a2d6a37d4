/*
 * Screen that lets a logged-in user change the password. A tap on the submit button goes through
 * onItemBtnClick to checkInput, which checks the old, new and repeated password fields in that
 * order. It stops at the first problem with a tip on the top bar, so only a fully valid form
 * reaches submitPassword. That method encrypts both passwords and posts them with the current
 * user's username. On success it stores the returned user with the new encrypted password and
 * closes the screen.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.util.PasswordEncryptor;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.loginAndVip.model.ApiModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 修改密码
 */
public final class ChangePasswordActivity extends BaseActivity {
    /**
     * Maps a view id to the found View; created lazily by getCachedView, so it is null until the
     * first lookup.
     */
    private HashMap viewCache;

    private final void checkInput() {
        EditText et_password = (EditText) getCachedView(ViewIds.et_password);
        final String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            QMUITopBarLayout er_tv = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
            showInfoTip(er_tv, "请输入旧密码");
            return;
        }
        EditText et_password1 = (EditText) getCachedView(ViewIds.et_password1);
        final String password1 = et_password1.getText().toString();
        if (TextUtils.isEmpty(password1)) {
            QMUITopBarLayout er_tv2 = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
            showInfoTip(er_tv2, "请输入新密码");
        } else if (password1.length() < 6) {
            QMUITopBarLayout er_tv3 = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
            showInfoTip(er_tv3, "新密码的长度不能少于6个字符");
        } else {
            EditText et_password2 = (EditText) getCachedView(ViewIds.et_password2);
            // true ^ equals acts as a negation: the branch runs when the confirmation field
            // differs from the new password.
            if (true ^ Intrinsics.areEqual(et_password2.getText().toString(), password1)) {
                QMUITopBarLayout er_tv4 = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
                showInfoTip(er_tv4, "密码不一致");
                return;
            }
            submitPassword(password, password1);
        }
    }

    /**
     * Shows a loading indicator, then posts the form fields appid, username, oldPsw and newPsw,
     * with both passwords passed through PasswordEncryptor. UserManager must already hold a
     * current user, because getUsername is called on it directly.
     */
    private final void submitPassword(final String password, final String password1) {
        showLoading("请稍后...");
        // Encrypted once and kept final so the success callback can store this same value on the
        // returned user.
        final String encryptPassword1 = PasswordEncryptor.encrypt(password1);

        RxHttpFormParam request = RxHttp.postForm("api/updatePsw");
        request.add("appid", "YOUR_APP_ID");
        UserManager userManager = UserManager.getInstance();
        User user = userManager.getCurUser();
        request.add("username", user.getUsername());
        request.add("oldPsw", PasswordEncryptor.encrypt(password));
        request.add("newPsw", encryptPassword1);

        // RxLife.toMain delivers the callbacks on the main thread, bound to this activity's
        // lifecycle; each branch first dismisses the loading indicator.
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoading();
                if (apiModel.getCode() == 200) {
                    Toast makeText = Toast.makeText(ChangePasswordActivity.this, "密码修改成功", 1);
                    makeText.show();
                    // obj is cast to User, so a code-200 reply must carry a user object. Its
                    // password is replaced with the encrypted new one before it goes to
                    // UserManager.updateUser.
                    User user = (User) apiModel.getObj();
                    user.setPassword(encryptPassword1);
                    UserManager.getInstance().updateUser(user);
                    finish();
                } else if (!TextUtils.isEmpty(apiModel.getMsg())) {
                    ChangePasswordActivity.this.showInfoTip((QMUITopBarLayout) getCachedView(ViewIds.topBar), apiModel.getMsg());
                } else {
                    ChangePasswordActivity.this.showInfoTip((QMUITopBarLayout) getCachedView(ViewIds.topBar), "网络异常，请重试！");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                dismissLoading();
                // Request failures end here with a failure tip, and the form keeps its input for
                // another try.
                ChangePasswordActivity.this.showInfoTip((QMUITopBarLayout) getCachedView(ViewIds.topBar), "密码修改失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_change_password;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("修改密码");
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).addLeftImageButton((int) R.mipmap.login_back, (int) R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setBottomDividerAlpha(0);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    /**
     * Returns the cached View for an id and calls findViewById on a miss. A null result is stored
     * too but is still treated as a miss, so findViewById runs again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view2);
            return view2;
        }
        return view;
    }

    /**
     * Click handler; only the submit button triggers anything, and every other view is ignored.
     */
    public final void onItemBtnClick(View v) {
        if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) getCachedView(ViewIds.submit))) {
            checkInput();
        }
    }
}
