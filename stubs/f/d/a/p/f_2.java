// Stand-in for QMUI's com.qmuiteam.qmui.util.QMUIDisplayHelper under its shrunk name: a = dp2px,
// k = sp2px; hands on to QMUIDisplayHelper.
package f.d.a.p;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class f_2 {
    public static int a(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    public static int k(Context context, int sp) {
        return QMUIDisplayHelper.sp2px(context, sp);
    }
}
