// Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener under its shrunk name:
// a is onItemChildClick.
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.a.a.a;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface b extends OnItemChildClickListener {
    void a(a<Object, BaseViewHolder> adapter, View view, int position);

    @SuppressWarnings("unchecked")
    @Override
    default void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a((a<Object, BaseViewHolder>) adapter, view, position);
    }
}
