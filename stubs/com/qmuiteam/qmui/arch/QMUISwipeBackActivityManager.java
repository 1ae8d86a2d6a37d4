// Stand-in for QMUI arch's com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager (arch is not served):
// init readies swipe-back between activities, which no screen here uses, so there is nothing to do.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    /**
     * Does nothing here, while QMUI registers activity lifecycle callbacks to track the activity
     * stack.
     */
    public static void init(Application application) {
    }
}
