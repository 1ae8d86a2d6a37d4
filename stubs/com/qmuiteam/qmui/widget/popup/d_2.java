// Stand-in for QMUI's QMUIPopups under its shrunk name: a = listPopup; hands on to QMUIPopups.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public final class d_2 {
    public static c a(Context context, int width, int maxHeight, BaseAdapter adapter,
                      AdapterView.OnItemClickListener listener) {
        return new c(QMUIPopups.listPopup(context, width, maxHeight, adapter, listener));
    }
}
