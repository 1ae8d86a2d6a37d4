// Stand-in for QMUI's com.qmuiteam.qmui.skin.QMUISkinManager under its shrunk name:
// h = defaultInstance; hands on to QMUISkinManager.
package f.d.a.n;

import android.content.Context;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public final class h_2 {
    public static QMUISkinManager h(Context context) {
        return QMUISkinManager.defaultInstance(context);
    }
}
