/*
 * Drives a sign-up screen that creates an account either from a typed account name and password or
 * from a WeChat authorization, then stores the returned user and closes. Taps reach
 * onItemBtnClick, which toggles password visibility and the agreement checkbox, or starts
 * validateAndRegister or startWechatLogin. The WeChat path is a chain: an auth code is traded for
 * an openid and token, the token fetches the profile, and the profile is registered. If that
 * account is already registered, the chain falls through to a password login. Every successful
 * path saves the user, posts a UserEvent, may open VipActivity when isBuy is set and the user is
 * not a VIP, and then finishes.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.PrivacyActivity;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.util.PasswordEncryptor;
import com.fenvidor.docc.mobile.util.UserManager;
import com.fenvidor.docc.mobile.util.WechatAuth;
import com.fenvidor.docc.mobile.loginAndVip.model.ApiModel;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.UserEvent;
import com.fenvidor.docc.mobile.loginAndVip.wechatpay.WechatLoginModel;
import com.fenvidor.docc.mobile.loginAndVip.wechatpay.WechatUserInfo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttpFormParam;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;
import rxhttp.wrapper.param.RxHttp;

public final class RegisterActivity extends BaseActivity {
    /**
     * Read from the "isBuy" intent extra in initView. When true, a successful sign-in by a non-VIP
     * user also opens VipActivity before this screen finishes.
     */
    private boolean isBuy = false;
    // Registered while the activity is being constructed, as the result API requires.
    private final androidx.activity.result.ActivityResultLauncher<android.content.Intent> loginLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new LaunchResultListener(this));

    /**
     * Holds the launch helper; the single instance is the static Companion field, and the private
     * constructor keeps others from making more.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, boolean buy) {
            if (context != null) {
                // Starts this activity with the flag stored as the "isBuy" extra, which initView
                // reads back; a null context makes the call do nothing.
                AnkoInternals.internalStartActivity(context, RegisterActivity.class, new Pair[]{TuplesKt.to("isBuy", Boolean.valueOf(buy))});
            }
        }
    }

    /**
     * These static forwarders let the anonymous callbacks below reach this activity's private
     * methods and isBuy field; each one only passes its arguments through.
     */
    public static final void access$forwardWechatCode(RegisterActivity registerActivity, String str) {
        registerActivity.requestWechatToken(str);
    }

    public static final void access$forwardWechatToken(RegisterActivity registerActivity, String str, String str2) {
        registerActivity.requestWechatUserInfo(str, str2);
    }

    public static final void access$forwardLogin(RegisterActivity registerActivity, String str, String str2) {
        registerActivity.loginWithPassword(str, str2);
    }

    public static final void access$forwardWechatUser(RegisterActivity registerActivity, WechatUserInfo wechatUserInfo) {
        registerActivity.registerWithWechat(wechatUserInfo);
    }

    public static final boolean access$getIsBuy(RegisterActivity registerActivity) {
        return registerActivity.isBuy;
    }

    public static final Companion Companion = new Companion();

    /**
     * Checks the form in a fixed order and shows only the first failed rule as a warning tip on
     * the agreement row: account present, account at least 6 characters, password present,
     * password at least 6, confirmation identical, agreement ticked. For example, account "abc"
     * stops at the length rule and the password is never read. Only when all rules pass does it
     * call registerWithPassword, still with the unencrypted password.
     */
    private final void validateAndRegister() {
        LinearLayout tipLayout;
        String str;
        EditText et_account = (EditText) getViewById(ViewIds.et_account);
        final String sAccount = et_account.getText().toString();
        int viewId = ViewIds.agreeLayout;
        if (sAccount.length() == 0) {
            tipLayout = (LinearLayout) getViewById(viewId);
            str = "请输入账号";
        } else if (sAccount.length() < 6) {
            tipLayout = (LinearLayout) getViewById(viewId);
            str = "账号的长度不能少于6个字符";
        } else {
            EditText et_password = (EditText) getViewById(ViewIds.et_password);
            final String sPsw = et_password.getText().toString();
            if (sPsw.length() == 0) {
                tipLayout = (LinearLayout) getViewById(viewId);
                str = "请输入密码";
            } else if (sPsw.length() < 6) {
                tipLayout = (LinearLayout) getViewById(viewId);
                str = "密码的长度不能少于6个字符";
            } else {
                EditText et_password1 = (EditText) getViewById(ViewIds.et_password1);
                String sPsw2 = et_password1.getText().toString();
                // Exact string match; the confirmation needs no length check of its own, since an
                // equal value has already passed the password rules.
                if (!sPsw.equals(sPsw2)) {
                    tipLayout = (LinearLayout) getViewById(viewId);
                    str = "密码不一致";
                } else {
                    ImageView agree = (ImageView) getViewById(ViewIds.agree);
                    // The checkbox state lives in the ImageView's selected flag, which
                    // onItemBtnClick flips when the agreement row is tapped.
                    if (agree.isSelected()) {
                        registerWithPassword(sAccount, sPsw);
                        return;
                    } else {
                        tipLayout = (LinearLayout) getViewById(viewId);
                        str = "请阅读并勾选用户协议";
                    }
                }
            }
        }
        // Every failing branch sets both the row and the text, so this one call shows whichever
        // rule failed first.
        showWarningTip(tipLayout, str);
    }

    /**
     * First network step of the WeChat path: trades the auth code for an openid and access token
     * at WeChat's OAuth endpoint. The loading indicator shown here is dismissed only on failure.
     * On success it stays up while requestWechatUserInfo and registerWithWechat run, and one of
     * them dismisses it.
     */
    private final void requestWechatToken(String code) {
        showLoading("正在登录...");
        String tokenUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", Arrays.copyOf(new Object[]{"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code}, 3));
        // RxLife.toMain delivers results on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks may touch views.
        RxHttp.get(tokenUrl).asClass(WechatLoginModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<WechatLoginModel>() {
            @Override
            public final void accept(WechatLoginModel wechatLoginModel) {
                RegisterActivity registerActivity = RegisterActivity.this;
                // The response fields are forwarded as they are, with no error check at this step.
                String openid = wechatLoginModel.openid;
                String access_token = wechatLoginModel.access_token;
                RegisterActivity.access$forwardWechatToken(registerActivity, openid, access_token);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                RegisterActivity.this.dismissLoading();
                // The 0 is Toast.LENGTH_SHORT; a request or parse failure ends the loading
                // indicator here.
                Toast.makeText(RegisterActivity.this, "登录失败，请重试", 0).show();
            }
        });
    }

    /**
     * Fetches the WeChat profile for the openid and token; the format arguments put the token
     * first, matching the order of the placeholders in the URL.
     */
    private final void requestWechatUserInfo(String openId, String accessToken) {
        String userInfoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", Arrays.copyOf(new Object[]{accessToken, openId}, 2));
        RxHttp.get(userInfoUrl).asClass(WechatUserInfo.class).to(RxLife.toMain(this)).subscribe(new Consumer<WechatUserInfo>() {
            @Override
            public final void accept(WechatUserInfo wechatUserInfo) {
                // A null or empty errcode counts as success; only a non-empty one aborts with a
                // toast and hides the loading indicator.
                if (wechatUserInfo.errcode != null) {
                    String str = wechatUserInfo.errcode;
                    if (!(str.length() == 0)) {
                        Toast.makeText(RegisterActivity.this, "登录失败，请重试", 0).show();
                        RegisterActivity.this.dismissLoading();
                        return;
                    }
                }
                RegisterActivity registerActivity = RegisterActivity.this;
                RegisterActivity.access$forwardWechatUser(registerActivity, wechatUserInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                RegisterActivity.this.dismissLoading();
                Toast.makeText(RegisterActivity.this, "登录失败，请重试", 0).show();
            }
        });
    }

    /**
     * Signs in with an account name and an unencrypted password, which is encrypted here before
     * sending. It shows no loading indicator of its own. In the WeChat path, the indicator still
     * up from requestWechatToken is dismissed here on every outcome.
     */
    private final void loginWithPassword(String username, String psw) {
        final String sPsw = PasswordEncryptor.encrypt(psw);
        RxHttpFormParam request = RxHttp.postForm("api/dologin");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", username);
        request.add("pwd", sPsw);
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity.this.dismissLoading();
                if (apiModel.getCode() == 200) {
                    Toast.makeText(RegisterActivity.this, "登录成功", 1).show();
                    User user = apiModel.getObj();
                    // The stored user keeps the encrypted password, the same value that was sent
                    // as pwd.
                    user.setPassword(sPsw);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    // The VIP screen opens only when the screen was launched with isBuy and the
                    // returned user's isVip is 0; either way this screen then closes.
                    if (RegisterActivity.access$getIsBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    RegisterActivity registerActivity = RegisterActivity.this;
                    registerActivity.showInfoTip((LinearLayout) registerActivity.getViewById(ViewIds.agreeLayout), "网络异常，请重试！");
                } else {
                    RegisterActivity registerActivity2 = RegisterActivity.this;
                    registerActivity2.showInfoTip((LinearLayout) registerActivity2.getViewById(ViewIds.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                RegisterActivity.this.dismissLoading();
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showInfoTip((LinearLayout) registerActivity.getViewById(ViewIds.agreeLayout), "登录失败");
            }
        });
    }

    /**
     * Creates an account with loginType "1" for the typed credentials. On 200 it behaves like
     * loginWithPassword. Code 1 shows a fixed tip saying the account exists, and other codes show
     * the server message or a generic tip.
     */
    private final void registerWithPassword(String username, String psw) {
        showLoading("请稍后...");
        // sPsw is final so the success callback can store the same encrypted value on the saved
        // user.
        final String sPsw = PasswordEncryptor.encrypt(psw);
        RxHttpFormParam request = RxHttp.postForm("api/doRegister");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", username);
        request.add("pwd", sPsw);
        request.add("loginType", "1");
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                RegisterActivity.this.dismissLoading();
                if (apiModel.getCode() == 200) {
                    Toast.makeText(RegisterActivity.this, "注册成功", 1).show();
                    User user = apiModel.getObj();
                    user.setPassword(sPsw);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.access$getIsBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (apiModel.getCode() == 1) {
                    RegisterActivity registerActivity = RegisterActivity.this;
                    registerActivity.showInfoTip((LinearLayout) registerActivity.getViewById(ViewIds.agreeLayout), "账号已存在");
                } else if (!TextUtils.isEmpty(apiModel.getMsg())) {
                    RegisterActivity registerActivity2 = RegisterActivity.this;
                    registerActivity2.showInfoTip((LinearLayout) registerActivity2.getViewById(ViewIds.agreeLayout), apiModel.getMsg());
                } else {
                    RegisterActivity registerActivity3 = RegisterActivity.this;
                    registerActivity3.showInfoTip((LinearLayout) registerActivity3.getViewById(ViewIds.agreeLayout), "网络异常，请重试！");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                RegisterActivity.this.dismissLoading();
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showInfoTip((LinearLayout) registerActivity.getViewById(ViewIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    /**
     * Registers the WeChat user with loginType "2", using the openid as the account name, its
     * encrypted form as the password, and the WeChat nickname. Code 1 means the openid is already
     * registered and turns the call into a login. Every other outcome ends the loading indicator
     * here.
     */
    private final void registerWithWechat(WechatUserInfo userInfo) {
        final String sPsw = PasswordEncryptor.encrypt(userInfo.openid);
        RxHttpFormParam request = RxHttp.postForm("api/doRegister");
        request.add("appid", "YOUR_APP_ID");
        request.add("username", userInfo.openid);
        request.add("pwd", sPsw);
        request.add("loginType", "2");
        request.add("nickName", userInfo.nickname);
        request.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                // dismissLoading is called inside each branch rather than first, because the code
                // 1 branch must keep the indicator up for the follow-up login.
                if (apiModel.getCode() == 200) {
                    RegisterActivity.this.dismissLoading();
                    Toast.makeText(RegisterActivity.this, "登录成功", 1).show();
                    User user = apiModel.getObj();
                    user.setPassword(sPsw);
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.access$getIsBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }
                    RegisterActivity.this.finish();
                } else if (apiModel.getCode() == 1) {
                    // The WeChat account is already registered, so log in with it instead
                    RegisterActivity registerActivity = RegisterActivity.this;
                    // The raw openid goes in as both account and password; loginWithPassword
                    // encrypts it again, giving the same pwd value that was sent during
                    // registration.
                    String str = userInfo.openid;
                    String str2 = userInfo.openid;
                    RegisterActivity.access$forwardLogin(registerActivity, str, str2);
                } else {
                    RegisterActivity.this.dismissLoading();
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        RegisterActivity registerActivity2 = RegisterActivity.this;
                        registerActivity2.showInfoTip((LinearLayout) registerActivity2.getViewById(ViewIds.agreeLayout), "网络异常，请重试！");
                        return;
                    }
                    RegisterActivity registerActivity3 = RegisterActivity.this;
                    registerActivity3.showInfoTip((LinearLayout) registerActivity3.getViewById(ViewIds.agreeLayout), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                RegisterActivity.this.dismissLoading();
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.showInfoTip((LinearLayout) registerActivity.getViewById(ViewIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    /**
     * Static entry point equal to Companion.start; the flag becomes the isBuy extra.
     */
    public static final void launch(Context context, boolean isBuy) {
        Companion.start(context, isBuy);
    }

    /**
     * Refuses to start until the agreement is ticked, showing the same tip validateAndRegister
     * uses. Otherwise it sets up WechatAuth with the app id and starts an authorization. On
     * success the returned code enters requestWechatToken. Failure and cancel only show a toast,
     * since no loading indicator has been shown yet.
     */
    private final void startWechatLogin() {
        ImageView agree = (ImageView) getViewById(ViewIds.agree);
        if (!agree.isSelected()) {
            showWarningTip((LinearLayout) getViewById(ViewIds.agreeLayout), "请阅读并勾选用户协议");
            return;
        }
        WechatAuth.init(this, "YOUR_WECHAT_APP_ID");
        WechatAuth.getInstance().login(new WechatAuth.WechatAuthCallback() {
            @Override
            public void onSuccess(String code) {
                RegisterActivity.access$forwardWechatCode(RegisterActivity.this, code);
            }

            @Override
            public void onFailure() {
                Toast.makeText(RegisterActivity.this, "登录失败", 1).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(RegisterActivity.this, "用户取消", 1).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    /**
     * Builds the top bar, registers the app with the WeChat SDK and reads isBuy from the intent.
     * isBuy is read last, but the click listeners read the field only when tapped, so they see the
     * value from the intent.
     */
    @Override
    protected void initView() {
        ((QMUITopBarLayout) getViewById(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        Button loginItem = ((QMUITopBarLayout) getViewById(ViewIds.topBar)).addRightTextButton("密码登录", R.id.top_bar_right_text);
        loginItem.setTextColor(Color.parseColor("#212832"));
        loginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the password login screen through loginLauncher and passes isBuy on; the
                // result goes to LaunchResultListener.
                LoginActivity.FACTORY.launch(loginLauncher, RegisterActivity.this, RegisterActivity.access$getIsBuy(RegisterActivity.this));
            }
        });
        ((QMUITopBarLayout) getViewById(ViewIds.topBar)).setBottomDividerAlpha(0);
        // The false argument is the SDK's checkSignature flag; registerApp then registers the same
        // app id with WeChat.
        IWXAPI wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
        this.isBuy = getIntent().getBooleanExtra("isBuy", false);
    }

    /**
     * Lazily created map from view id to view, filled only by getViewById.
     */
    private HashMap viewCache;

    // Looks up a view by id once and caches it for later calls
    public View getViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // findViewById can return null, and that null is stored too, but since a null entry reads
        // as a miss, that id is looked up again on every call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(viewId, findViewById);
        return findViewById;
    }

    /**
     * Single click handler for this screen's buttons. It identifies the tapped view by comparing
     * it with the cached views in order, and a view that matches none of them is ignored.
     */
    public final void onItemBtnClick(View v) {
        if (v.equals(getViewById(ViewIds.passwordOp))) {
            QMUIAlphaImageButton passwordOp = (QMUIAlphaImageButton) getViewById(ViewIds.passwordOp);
            QMUIAlphaImageButton passwordOp2 = (QMUIAlphaImageButton) getViewById(ViewIds.passwordOp);
            // Flips the eye button's selected flag, which then decides both the icon and whether
            // the password field shows plain or masked text.
            passwordOp.setSelected(!passwordOp2.isSelected());
            QMUIAlphaImageButton passwordOp3 = (QMUIAlphaImageButton) getViewById(ViewIds.passwordOp);
            if (passwordOp3.isSelected()) {
                ((QMUIAlphaImageButton) getViewById(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_show);
                EditText et_password = (EditText) getViewById(ViewIds.et_password);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) getViewById(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                EditText et_password2 = (EditText) getViewById(ViewIds.et_password);
                et_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            EditText editText = (EditText) getViewById(ViewIds.et_password);
            // Puts the cursor back at the end of the text, since changing the transformation
            // method can move it.
            editText.setSelection(((EditText) getViewById(ViewIds.et_password)).length());
        } else if (v.equals(getViewById(ViewIds.password1Op))) {
            QMUIAlphaImageButton password1Op = (QMUIAlphaImageButton) getViewById(ViewIds.password1Op);
            QMUIAlphaImageButton password1Op2 = (QMUIAlphaImageButton) getViewById(ViewIds.password1Op);
            // Same toggle for the confirmation field, whose state stays separate from the first
            // field's.
            password1Op.setSelected(!password1Op2.isSelected());
            QMUIAlphaImageButton password1Op3 = (QMUIAlphaImageButton) getViewById(ViewIds.password1Op);
            if (password1Op3.isSelected()) {
                ((QMUIAlphaImageButton) getViewById(ViewIds.password1Op)).setImageResource(R.mipmap.login_password_show);
                EditText et_password1 = (EditText) getViewById(ViewIds.et_password1);
                et_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) getViewById(ViewIds.password1Op)).setImageResource(R.mipmap.login_password_hide);
                EditText et_password12 = (EditText) getViewById(ViewIds.et_password1);
                et_password12.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            EditText editText2 = (EditText) getViewById(ViewIds.et_password1);
            editText2.setSelection(((EditText) getViewById(ViewIds.et_password1)).length());
        } else if (v.equals(getViewById(ViewIds.register))) {
            validateAndRegister();
        } else if (v.equals(getViewById(ViewIds.wechatLogin))) {
            startWechatLogin();
        } else if (v.equals(getViewById(ViewIds.agreeLayout))) {
            ImageView agree = (ImageView) getViewById(ViewIds.agree);
            ImageView agree2 = (ImageView) getViewById(ViewIds.agree);
            // Flips the agreement flag read by validateAndRegister and startWechatLogin, then
            // swaps the checkbox image to match it.
            agree.setSelected(!agree2.isSelected());
            ImageView agree3 = (ImageView) getViewById(ViewIds.agree);
            ((ImageView) getViewById(ViewIds.agree)).setImageResource(agree3.isSelected() ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (v.equals(getViewById(ViewIds.privacyPolicy))) {
            // The second argument picks the page: 0 for the privacy policy tap, 1 for the user
            // agreement tap.
            PrivacyActivity.openPrivacy(this, 0);
        } else if (v.equals(getViewById(ViewIds.userAgreement))) {
            PrivacyActivity.openPrivacy(this, 1);
        }
    }
}
