// Stand-in for QMUI arch's QMUIFragment under its shrunk name: N = onCreateView, Y = onViewCreated;
// hands on to QMUIFragment.
package com.qmuiteam.qmui.arch;

import android.view.View;

public abstract class c extends QMUIFragment {
    protected abstract View N();

    protected void Y(View rootView) {
        super.onViewCreated(rootView);
    }

    @Override
    protected View onCreateView() {
        return N();
    }

    @Override
    protected void onViewCreated(View rootView) {
        Y(rootView);
    }
}
