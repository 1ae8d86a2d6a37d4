/*
 * Stateless dialog action listener that dismisses whichever dialog is passed to onClick;
 * DownloadActivity reuses INSTANCE for its cancel action.
 */
package com.fenvidor.docc.mobile.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
