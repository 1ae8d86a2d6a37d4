/*
 * Callbacks VipDialog uses: closed via ad or close, or already a member.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

public interface VipDialogListener {

    public void onDismissed();

    public void onAlreadyVip();
}
