// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener under its shrunk name: a is
// onItemClick.
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.a.a.a;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface d_2 extends OnItemClickListener {
    void a(a<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a((a<?, ?>) adapter, view, position);
    }
}
