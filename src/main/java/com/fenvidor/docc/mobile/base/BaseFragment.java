package com.fenvidor.docc.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments. It inflates and binds the layout, runs a one-time first-visible hook, and
 * handles EventBus unregistration.
 */
public abstract class BaseFragment extends QMUIFragment {

    protected Context context;

    protected Activity activity;

    private boolean firstVisible = true;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected View onCreateView() {
        this.context = getContext();
        this.activity = getActivity();
        // The layout is inflated without a parent, so its root layout parameters from XML are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     */
    protected void onViewInflated() {

    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Runs once the view is the fragment's own, so subclasses can look their views up there;
        // binding ran before it, in onCreateView().
        onViewInflated();
        // The flag keeps onFirstVisible to once per fragment instance, even if the view is
        // recreated.
        if (firstVisible) {
            onFirstVisible();
            firstVisible = false;
        }
    }

    /**
     * 在{@link #onViewCreated(View)}方法中回调
     */
    protected void onFirstVisible() {

    }

    /**
     * The gate before a paid action, the host's BaseActivity.showInterstitialAd: ends in onAddClick().
     */
    protected void requestAction(boolean showDialog, boolean showAd) {
        ((BaseActivity) activity).showInterstitialAd(showDialog, showAd, this::onAddClick);
    }

    protected void onAddClick() {
    }

    /** Hook after an action has been taken. */
    protected void onActionDone() {
    }

    /** Hook after an item has been opened. */
    protected void onItemOpened() {
    }

    protected void registerEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
