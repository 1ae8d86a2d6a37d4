/*
 * Shows three lists of Main4Model items under a top bar with a fixed title, each in its own
 * RecyclerView with a vertical LinearLayoutManager and a Main4Adapter. Tapping the ib_item child
 * view in any row passes that row's title and URL to SimplePlayer.launcher, then calls
 * refreshContent, which in turn calls onItemOpened. Views are found through findCachedView, which
 * keeps a map from id to view so that repeated lookups return the first result. onDestroyView
 * empties that map, so the next view hierarchy is searched afresh.
 */
package com.fenvidor.docc.mobile.fragment.popular;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.SimplePlayer;
import com.fenvidor.docc.mobile.adapter.Main4Adapter;
import com.fenvidor.docc.mobile.base.BaseFragment;
import com.fenvidor.docc.mobile.entity.Main4Model;

import java.util.HashMap;

public final class PopularCourseFragment extends BaseFragment {
    /**
     * Static helper that only calls onItemOpened on the given fragment; each click handler below
     * calls it after launching the player.
     */
    public static final void refreshContent(PopularCourseFragment fragment) {
        fragment.onItemOpened();
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold every id looked up in onViewInflated. Otherwise findCachedView
        // returns null and the following method call throws a NullPointerException.
        return R.layout.fragment_main4;
    }

    /**
     * Each RecyclerView is looked up twice, first to set its layout manager and later to set its
     * adapter. The listeners are registered before the adapters are attached.
     */
    @Override
    protected void onViewInflated() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("人气课程");

        RecyclerView recyclerView1 = (RecyclerView) findCachedView(ViewIds.recycler_main4_1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycler_main4_2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.recycler_main4_3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each adapter gets its own list from Main4Model, fetched anew each time onViewInflated
        // runs.
        final Main4Adapter adapter1 = new Main4Adapter(Main4Model.getModels1());
        final Main4Adapter adapter2 = new Main4Adapter(Main4Model.getModels2());
        final Main4Adapter adapter3 = new Main4Adapter(Main4Model.getModels3());

        // Each adapter gets the same setup: R.id.ib_item is passed to addChildClickViewIds, then a
        // handler is set through setOnItemChildClickListener.
        adapter1.addChildClickViewIds(R.id.ib_item);
        adapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from adapter1 captured in this closure, not from the callback's
                // adapter argument.
                Main4Model model = adapter1.getItem(position);
                // launcher is a static field, so every row in all three lists goes through the
                // same launcher instance.
                SimplePlayer.SimplePlayerLauncher playerLauncher = SimplePlayer.launcher;
                Context context = PopularCourseFragment.this.getContext();
                String title = model.getTitle();
                String url = model.getUrl();
                playerLauncher.launch(context, title, url);
                // This runs after launch returns, so onItemOpened is called once per tap, after
                // the launch request.
                PopularCourseFragment.refreshContent(PopularCourseFragment.this);
            }
        });

        adapter2.addChildClickViewIds(R.id.ib_item);
        adapter2.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Main4Model model = adapter2.getItem(position);
                SimplePlayer.SimplePlayerLauncher playerLauncher = SimplePlayer.launcher;
                Context context = PopularCourseFragment.this.getContext();
                String title = model.getTitle();
                String url = model.getUrl();
                playerLauncher.launch(context, title, url);
                PopularCourseFragment.refreshContent(PopularCourseFragment.this);
            }
        });

        adapter3.addChildClickViewIds(R.id.ib_item);
        adapter3.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Main4Model model = adapter3.getItem(position);
                SimplePlayer.SimplePlayerLauncher playerLauncher = SimplePlayer.launcher;
                Context context = PopularCourseFragment.this.getContext();
                String title = model.getTitle();
                String url = model.getUrl();
                playerLauncher.launch(context, title, url);
                PopularCourseFragment.refreshContent(PopularCourseFragment.this);
            }
        });

        // recycler_main4_1 was already looked up above, so this call hits the cache and returns
        // the same RecyclerView instance.
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(ViewIds.recycler_main4_1);
        recyclerView4.setAdapter(adapter1);

        RecyclerView recyclerView5 = (RecyclerView) findCachedView(ViewIds.recycler_main4_2);
        recyclerView5.setAdapter(adapter2);

        RecyclerView recyclerView6 = (RecyclerView) findCachedView(ViewIds.recycler_main4_3);
        recyclerView6.setAdapter(adapter3);
    }

    /**
     * This is a raw map from boxed Integer ids to views. It is created on the first lookup, and
     * onDestroyView empties it rather than discarding it.
     */
    private HashMap viewCache;
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView, so views from the destroyed hierarchy
        // are never returned once a new one is inflated.
        clearViewCache();
    }
    /**
     * Returns null while the fragment has no root view; otherwise it returns the cached view, or
     * searches the root and caches the result.
     */
    public View findCachedView(int i) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View)viewCache.get(i);
        if (view == null) {
            // getView() is null before the view is created and after it is destroyed, and in that
            // case nothing is cached.
            View root = getView();
            if (root == null)
                return null;
            view = root.findViewById(i);
            // An id absent from the layout stores null here. Because get then returns null again,
            // the next call with that id searches the layout once more.
            viewCache.put(i, view);
        }
        return view;
    }
}
