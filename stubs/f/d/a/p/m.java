// Stand-in for QMUI's com.qmuiteam.qmui.util.QMUIStatusBarHelper under its shrunk name:
// m = setStatusBarLightMode, l = setStatusBarDarkMode; hands on to QMUIStatusBarHelper.
package f.d.a.p;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public final class m {
    public static boolean m(Activity activity) {
        return QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static boolean l(Activity activity) {
        return QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}
