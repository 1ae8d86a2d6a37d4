/*
 * Prompts a non-member to buy membership, with an optional ad button, and reports back through a
 * VipDialogListener. showIfNeeded skips the dialog for members and calls onAlreadyVip instead. The
 * dialog cannot be cancelled by back or an outside touch, so it closes only through its three
 * buttons. onDismissed fires from the ad button, and from close only when the ad button is shown.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.util.UserManager;

public class VipDialog extends Dialog {

    /**
     * When true, the ad button is GONE and closing does not call onDismissed.
     */
    private final boolean hideAd ;
    public VipDialogListener listener ;

    private ImageView adButton;
    private ImageView closeButton;
    private ImageView buyButton;

    public VipDialog(Context context,VipDialogListener listener ,boolean hideAd) {
        super(context, R.style.CustomDialog);
        this.listener = listener ;
        this.hideAd = hideAd ;
    }
    private void bindClickListeners() {
        adButton.setOnClickListener(v-> onAdClick(v));
        buyButton.setOnClickListener(v-> onBuyClick(v));
        closeButton.setOnClickListener(v-> onCloseClick(v));
    }

    private void bindViews() {
        buyButton = findViewById(R.id.buy);
        adButton = findViewById(R.id.showAd);
        closeButton = findViewById(R.id.close);
        if (hideAd){
            adButton.setVisibility(View.GONE);
        }else{
            adButton.setVisibility(View.VISIBLE);
        }
    }

    private void onAdClick(View v) {
        if (listener!=null) listener.onDismissed();
        dismiss();
    }

    private void onBuyClick(View v) {
        // Logged-in users go straight to the membership screen; others go to registration with
        // flag true. The dialog closes either way without notifying the listener.
        boolean loggedIn = UserManager.getInstance().isLogin();
        if (loggedIn){
            getContext().startActivity(new Intent(getContext(), VipActivity.class));
        }else{
            RegisterActivity.launch(getContext(),true);
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        if (!hideAd){
            if (listener!=null) listener.onDismissed();
        }
        dismiss();
    }

    public static void showIfNeeded(Context context,VipDialogListener listener ,boolean hideAd) {
        // The listener is dereferenced for members, so it must be non-null here, unlike in the
        // null-checked click handlers.
        if (UserManager.getInstance().isVip()) {
            listener.onAlreadyVip();
        }else{
            new VipDialog(context, listener,hideAd).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_vip);
        setCanceledOnTouchOutside(false);
        bindViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, so every showing of the dialog is non-cancellable.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }
}
