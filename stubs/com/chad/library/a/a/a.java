// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its shrunk name: i = convert,
// p = getContext, x = getItem, L = setList, I = remove, e = addChildClickViewIds,
// N = setOnItemChildClickListener, Q = setOnItemClickListener; hands on to the served BaseQuickAdapter.
package com.chad.library.a.a;

import android.content.Context;

import com.chad.library.a.a.c.b;
import com.chad.library.a.a.c.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public abstract class a<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public a(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected abstract void i(VH helper, T item);

    @Override
    protected void convert(VH helper, T item) {
        i(helper, item);
    }

    public Context p() {
        return getContext();
    }

    public T x(int position) {
        return getItem(position);
    }

    public void L(Collection<? extends T> list) {
        setList(list);
    }

    public void I(T item) {
        remove(item);
    }

    public void e(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    public void N(b listener) {
        setOnItemChildClickListener(listener);
    }

    public void Q(d_2 listener) {
        setOnItemClickListener(listener);
    }
}
