// Stand-in for QMUI's QMUITipDialog under its shrunk name: holds the served tip dialog its builder made
// and hands show and dismiss (as b does), isShowing and cancel on to it. e_2.a is QMUITipDialog.Builder:
// f = setIconType (same numbers: 1 loading, 2 success, 3 fail, 4 info), g = setTipWord, a = create.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;

public class e_2 extends b {
    e_2(QMUITipDialog dialog) {
        super(dialog);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void cancel() {
        dialog.cancel();
    }

    public static class a extends QMUITipDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a f(int iconType) {
            setIconType(iconType);
            return this;
        }

        public a g(CharSequence tipWord) {
            setTipWord(tipWord);
            return this;
        }

        public e_2 a() {
            return new e_2(create());
        }
    }
}
