// Stand-in for QMUI's com.qmuiteam.qmui.util.QMUIKeyboardHelper under its shrunk name: a = hideKeyboard;
// hands on to QMUIKeyboardHelper.
package f.d.a.p;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public final class h_2 {
    public static boolean a(View view) {
        return QMUIKeyboardHelper.hideKeyboard(view);
    }
}
