/*
 * Holds a single stateless dialog action listener that only dismisses the dialog it belongs to, so
 * one shared instance can serve several dialogs.
 */
package com.fenvidor.docc.mobile.fragment.popular;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissClickListener implements QMUIDialogAction.ActionListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
