package com.fenvidor.docc.mobile.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared, stateless callback that only closes the dialog. It is used for cancel buttons.
 */
final class DismissListener implements c.b {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
