// Stand-in for QMUI arch's QMUISwipeBackActivityManager under its shrunk name: d = init; hands on to
// QMUISwipeBackActivityManager.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class g_2 {
    public static void d(Application application) {
        QMUISwipeBackActivityManager.init(application);
    }
}
