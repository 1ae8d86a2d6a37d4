// Stand-in for QMUI's QMUIDialogAction under its shrunk name; only its listener is called: c.b is
// QMUIDialogAction.ActionListener, whose a gets the clicked dialog as the shrunk b.
package com.qmuiteam.qmui.widget.dialog;

public final class c {
    public interface b extends QMUIDialogAction.ActionListener {
        void a(com.qmuiteam.qmui.widget.dialog.b dialog, int index);

        @Override
        default void onClick(QMUIDialog dialog, int index) {
            a(new com.qmuiteam.qmui.widget.dialog.b(dialog), index);
        }
    }
}
