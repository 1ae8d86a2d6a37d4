package com.fenvidor.docc.mobile.fragment.popular;

/**
 * Stateless, so one shared instance serves every cancel button.
 */
final class DismissClickListener implements com.qmuiteam.qmui.widget.dialog.c.b {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void a(com.qmuiteam.qmui.widget.dialog.b dialog, int i) {
        dialog.dismiss();
    }
}
