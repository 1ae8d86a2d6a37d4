package com.fenvidor.docc.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.e_2;
import com.fenvidor.docc.mobile.R;

import f.d.a.p.m;

/**
 * Base for screens. It sets the status bar style, transitions, layout and view binding, and holds
 * the tip and loading dialogs.
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.b {
    protected Context context;
    protected Activity activity;
    private e_2 tipDialog;
    private e_2 loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean isLightStatusBar() {
        return false;
    }

    protected void beforeSetContentView() {
    }

    public void showInfoTip(View view, String msg) {
        e_2.a builder = new e_2.a(this);
        builder.f(3);
        builder.g(msg);
        tipDialog = builder.a();
        tipDialog.show();
        // The tip closes after 1000 ms. The delayed call dismisses whatever tipDialog holds when
        // it runs, which may be a newer tip.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    public void showLoading(String msg) {
        loadingDialog = null;
        e_2.a builder = new e_2.a(this);
        builder.f(1);
        builder.g(msg);
        loadingDialog = builder.a();
        loadingDialog.show();
    }

    public void showWarningTip(View view, String msg) {
        e_2.a builder = new e_2.a(this);
        builder.f(4);
        builder.g(msg);
        tipDialog = builder.a();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    public void showSuccessTip(View view, String msg) {
        e_2.a builder = new e_2.a(this);
        builder.f(2);
        builder.g(msg);
        tipDialog = builder.a();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must be set right after finish() to take effect.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is chosen before the layout is set.
        if (isLightStatusBar()) {
            m.m(this);
        } else {
            m.l(this);
        }
        this.context = this;
        this.activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // This hook runs before setContentView, so subclasses can change the window first.
        beforeSetContentView();
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and initView runs last so bound
        // fields are filled.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are cancelled and cleared so they don't outlive the activity.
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
