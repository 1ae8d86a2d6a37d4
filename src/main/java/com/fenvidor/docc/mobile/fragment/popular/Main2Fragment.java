/*
 * Shows a two-column staggered grid of the fixed items from Main2Model.getModels under the title
 * "推荐". Tapping an item stores it as the selected model and calls the base fragment's
 * requestAction with both flags false. onAddClick then launches SimplePlayer with that item's
 * title and url. An item must be tapped before onAddClick runs, because with no selection it
 * throws UninitializedPropertyAccessException.
 */
package com.fenvidor.docc.mobile.fragment.popular;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.SimplePlayer;
import com.fenvidor.docc.mobile.adapter.Main2Adapter;
import com.fenvidor.docc.mobile.base.BaseFragment;
import com.fenvidor.docc.mobile.entity.Main2Model;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Main2Fragment extends BaseFragment {
    /**
     * Null until the first item tap. Each later tap replaces it with the newly tapped item.
     */
    private Main2Model model;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }


    @Override
    protected void onViewInflated() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("推荐");
        // Kept as a final local so the click listener can look up the tapped item by position.
        final Main2Adapter adapter = new Main2Adapter(Main2Model.getModels());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                Intrinsics.checkNotNullParameter(quickAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                Object item = adapter.getItem(position);
                Intrinsics.checkNotNullExpressionValue(item, "adapter.getItem(position)");
                // Stores the selection before requestAction, so the model is already set by the
                // time onAddClick reads it.
                setSelectedModel(Main2Fragment.this, (Main2Model) item);
                setBarVisible(Main2Fragment.this, false, false);
            }
        });
        RecyclerView recycler_main2 = (RecyclerView) findCachedView(ViewIds.recycler_main2);
        Intrinsics.checkNotNullExpressionValue(recycler_main2, "recycler_main2");
        recycler_main2.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        RecyclerView recycler_main22 = (RecyclerView) findCachedView(ViewIds.recycler_main2);
        Intrinsics.checkNotNullExpressionValue(recycler_main22, "recycler_main2");
        recycler_main22.setAdapter(adapter);
    }

    @Override
    protected void onAddClick() {
        super.onAddClick();
        // Fails with UninitializedPropertyAccessException when no item has been tapped yet, before
        // any launch is attempted.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // Each later read of the field repeats the same null check before the title and url are
        // passed to the launcher.
        SimplePlayer.SimplePlayerLauncher launcher = SimplePlayer.launcher;
        Context context = getContext();
        Main2Model model2 = model;
        if (model2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        String title = model2.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "model.title");
        Main2Model model3 = model;
        if (model3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        String url = model3.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "model.url");
        launcher.launch(context, title, url);
    }

    /**
     * Static setter that the item listener uses to store the selected item on the fragment.
     */
    public static final void setSelectedModel(Main2Fragment this_2, Main2Model main2Model) {
        this_2.model = main2Model;
    }

    public static final void setBarVisible(Main2Fragment this_2, boolean z, boolean z2) {
        this_2.requestAction(z, z2);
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
        clearViewCache();
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View findCachedView(int i) {
        // Lazily created, then filled with one entry per id looked up. If there is no root view,
        // null is returned without caching.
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
