package com.fenvidor.docc.mobile.loginAndVip.ui;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class DismissListener implements c.b {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void a(b b1, int i) {
        b1.dismiss();
    }
}
