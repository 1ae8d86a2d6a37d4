/*
 * Shows the template groups from Main3Model.getModels in a vertical list under the title "模板". The
 * adapter is given this fragment and reports taps on inner data items. Each tap opens
 * Main3ItemDetailsActivity with the tapped item passed under the "details" extra, and then calls
 * the base fragment's onActionDone through refreshData. Views are found through a per-fragment
 * cache that is cleared when the view is destroyed.
 */
package com.fenvidor.docc.mobile.fragment.popular;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.Main3ItemDetailsActivity;
import com.fenvidor.docc.mobile.adapter.Main3Adapter;
import com.fenvidor.docc.mobile.base.BaseFragment;
import com.fenvidor.docc.mobile.entity.Main3ItemModel;
import com.fenvidor.docc.mobile.entity.Main3Model;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import org.jetbrains.anko.internals.AnkoInternals;

public final class Main3Fragment extends BaseFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }


    @Override
    protected void onViewInflated() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("模板");
        RecyclerView recycler_main3 = (RecyclerView) findCachedView(ViewIds.recycler_main3);
        Intrinsics.checkNotNullExpressionValue(recycler_main3, "recycler_main3");
        recycler_main3.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recycler_main32 = (RecyclerView) findCachedView(ViewIds.recycler_main3);
        Intrinsics.checkNotNullExpressionValue(recycler_main32, "recycler_main3");
        // The adapter receives both the fixed model list and this fragment.
        Main3Adapter adapter = new Main3Adapter(Main3Model.getModels(), this);
        adapter.setOnItemClickListener(new Main3Adapter.ItemClickListener() {
            @Override
            public void onItemClick(Main3ItemModel.DataModel dataEntityVo) {
                // The tapped item travels as a single extra under the key "details".
                Pair[] params = {TuplesKt.to("details", dataEntityVo)};
                FragmentActivity activity = requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                AnkoInternals.internalStartActivity(activity, Main3ItemDetailsActivity.class, params);
                // Runs right after the detail activity is started, on every item tap.
                refreshData(Main3Fragment.this);
            }
        });
        recycler_main32.setAdapter(adapter);
    }

    /**
     * Static forwarder used by the click listener to call the base fragment's onActionDone.
     */
    public static final void refreshData(Main3Fragment this_2) {
        this_2.onActionDone();
    }


    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views from the destroyed layout being returned once the view is
        // inflated again.
        clearViewCache();
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View findCachedView(int i) {
        // Lazily created. A miss searches the root view and caches the result. With no root view,
        // null is returned and nothing is stored.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                this.viewCache.put(i, view);
            } else {
                return null;
            }
        }
        return view;
    }
}
