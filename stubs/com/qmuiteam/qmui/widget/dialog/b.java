// Stand-in for QMUI's QMUIDialog under its shrunk name: holds the served dialog a builder made (for e_2, the
// tip dialog) and hands show and dismiss on to it. b.a is QMUIDialog.EditTextDialogBuilder (F = setPlaceholder,
// E = setInputType, D = getEditText), b.b_2 is QMUIDialog.MessageDialogBuilder (B = setMessage).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.widget.EditText;

public class b {
    final QMUIBaseDialog dialog;

    b(QMUIBaseDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class a extends QMUIDialog.EditTextDialogBuilder implements d_2<a> {
        public a(Context context) {
            super(context);
        }

        public a F(String placeholder) {
            setPlaceholder(placeholder);
            return this;
        }

        public a E(int inputType) {
            setInputType(inputType);
            return this;
        }

        public EditText D() {
            return getEditText();
        }
    }

    public static class b_2 extends QMUIDialog.MessageDialogBuilder implements d_2<b_2> {
        public b_2(Context context) {
            super(context);
        }

        public b_2 B(CharSequence message) {
            setMessage(message);
            return this;
        }
    }
}
