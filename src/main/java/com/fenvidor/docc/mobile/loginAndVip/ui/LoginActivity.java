/*
 * Login screen. A tap on the login button goes through onItemBtnClick to attemptLogin, which
 * checks the account, the password and the agreement checkbox before login posts the credentials.
 * On success the returned user is saved with the encrypted password and an event is posted. In buy
 * mode a non-VIP user is then sent to VipActivity, and the screen finishes with RESULT_OK. The buy
 * flag comes from the intent extra that Companion.launch sets, and views are looked up once
 * through getCachedView.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.PrivacyActivity;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.util.PasswordEncryptor;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.loginAndVip.model.ApiModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.UserEvent;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import org.jetbrains.anko.internals.AnkoInternals;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 登录界面
 */
public final class LoginActivity extends BaseActivity {
    /**
     * Holds the launch helper; the null argument selects the public constructor, which only
     * delegates to the private one.
     */
    public static final Companion FACTORY = new Companion(null);
    private HashMap viewCache;
    /**
     * Set from the isBuy intent extra in initView and read through isBuyMode inside the login
     * callback.
     */
    private boolean isBuy;

    /**
     * Checks the account, then the password, then the agreement checkbox. The first failing check
     * shows a tip anchored to the agreement row and returns, so login runs only when all three
     * pass.
     */
    private final void attemptLogin() {
        EditText et_account = (EditText) getCachedView(ViewIds.et_account);
        final String account = et_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            LinearLayout error_view = (LinearLayout) getCachedView(ViewIds.agreeLayout);
            showInfoTip(error_view, "请输入账号");
            return;
        }
        EditText et_password = (EditText) getCachedView(ViewIds.et_password);
        final String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LinearLayout error_view2 = (LinearLayout) getCachedView(ViewIds.agreeLayout);
            showInfoTip(error_view2, "请输入密码");
            return;
        }
        ImageView agree = (ImageView) getCachedView(ViewIds.agree);
        if (agree.isSelected()) {
            login(account, password);
            return;
        }
        LinearLayout error_view3 = (LinearLayout) getCachedView(ViewIds.agreeLayout);
        showInfoTip(error_view3, "请阅读并勾选用户协议");
    }

    /**
     * Posts appid, username and the encrypted password as a form. The encrypted value is captured
     * so it can be written onto the returned user.
     */
    private final void login(final String userName, final String password) {
        showLoading("正在登录...");
        final String encryptPassword = PasswordEncryptor.encrypt(password);
        RxHttpFormParam request = RxHttp.postForm("api/dologin");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", userName);
        request.add("pwd", encryptPassword);

        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoading();
                if (apiModel.getCode() == 200) {
                    Toast makeText = Toast.makeText(LoginActivity.this, "登录成功", 1);
                    makeText.show();
                    // A code-200 reply must carry a User in obj. It gets the encrypted password
                    // before updateUser, and the empty UserEvent tells EventBus subscribers that
                    // the user changed.
                    User user = (User) apiModel.getObj();
                    user.setPassword(encryptPassword);
                    UserManager.getInstance().updateUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    //打开vip
                    if (isBuyMode(LoginActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(LoginActivity.this, VipActivity.class, new Pair[0]);

                    }
                    // -1 is Activity.RESULT_OK, so a launcher callback sees success;
                    // LaunchResultListener, for instance, finishes its activity on this code.
                    setResult(-1);
                    finish();
                } else if (!TextUtils.isEmpty(apiModel.getMsg())) {
                    LinearLayout agreeLayout = (LinearLayout) LoginActivity.this.getCachedView(ViewIds.agreeLayout);
                    showInfoTip(agreeLayout, apiModel.getMsg());
                } else {
                    LinearLayout agreeLayout = (LinearLayout) LoginActivity.this.getCachedView(ViewIds.agreeLayout);
                    showInfoTip(agreeLayout, "网络异常，请重试！");
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public final void accept(Throwable th) {
                dismissLoading();
                LinearLayout error_view = (LinearLayout) getCachedView(ViewIds.agreeLayout);
                showInfoTip(error_view, "登录失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).addLeftImageButton((int) R.mipmap.login_back, (int) R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setBottomDividerAlpha(0);
        // The default of false means a launch without this extra never enters buy mode.
        boolean booleanExtra = getIntent().getBooleanExtra("isBuy", false);
        isBuy=booleanExtra;
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * Returns the cached View for an id and calls findViewById on a miss. A stored null is still
     * treated as a miss and looked up again.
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
     * Dispatches clicks by comparing the view with the cached views. The eye button toggles
     * password visibility, login runs attemptLogin, and the agreement row toggles the checkbox.
     * The two links open PrivacyActivity with 0 for privacy and 1 for the agreement.
     */
    public final void onItemBtnClick(View v) {
        if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp))) {
            ImageButton passwordOp = (QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp);
            // The button's selected flag decides visibility: selected shows plain text with the
            // show icon, and unselected masks the text with the hide icon.
            passwordOp.setSelected(!((QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp)).isSelected());
            ImageButton passwordOp_2 = (QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp);
            if (passwordOp_2.isSelected()) {
                ((QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_show);
                EditText et_password = (EditText) getCachedView(ViewIds.et_password);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) getCachedView(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                EditText et_password2 = (EditText) getCachedView(ViewIds.et_password);
                et_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            EditText et_password3 = (EditText) getCachedView(ViewIds.et_password);
            // Moves the cursor to the end of the text after the switch, so typing continues after
            // the last character.
            et_password3.setSelection(((EditText) getCachedView(ViewIds.et_password)).length());
        } else if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) getCachedView(ViewIds.login))) {
            attemptLogin();
        } else if (Intrinsics.areEqual(v, (LinearLayout) getCachedView(ViewIds.agreeLayout))) {
            ImageView agree = (ImageView) getCachedView(ViewIds.agree);
            // The checkbox state lives in the ImageView's selected flag, which attemptLogin reads;
            // the icon is swapped to match.
            agree.setSelected(!((ImageView) getCachedView(ViewIds.agree)).isSelected());
            ImageView agree2 = (ImageView) getCachedView(ViewIds.agree);
            boolean isSelected = agree2.isSelected();
            ((ImageView) getCachedView(ViewIds.agree)).setImageResource(isSelected ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (Intrinsics.areEqual(v, (TextView) getCachedView(ViewIds.privacy))) {
            PrivacyActivity.launcher.launch(this, 0);
        } else if (Intrinsics.areEqual(v, (TextView) getCachedView(ViewIds.agreement))) {
            PrivacyActivity.launcher.launch(this, 1);
        }
    }

    

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds an intent for LoginActivity carrying the isBuy flag and starts it through the
         * given launcher, so the result arrives in that launcher's callback.
         */
        public final void launch(androidx.activity.result.ActivityResultLauncher<Intent> launcher, ComponentActivity componentActivity, boolean isBuy) {
            Intent intent = new Intent(componentActivity, LoginActivity.class);
            intent.putExtra("isBuy", isBuy);

            launcher.launch(new Intent(intent));

        }
    }

    /**
     * Static accessor for the private isBuy field, used by the anonymous login callback.
     */
    public static final boolean isBuyMode(LoginActivity loginActivity){
        return loginActivity.isBuy;
    }

}
