package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.d_2;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.adapter.DownloadListAdapter;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.entity.DownloadModel;
import com.fenvidor.docc.mobile.util.FileUtils;

import f.d.a.n.h_2;
import f.d.a.p.f_2;

import h.w.d.j_2;
import h.w.d.s;

import java.util.HashMap;

import org.litepal.LitePal;

/**
 * 下载的列表
 */
public final class DownloadActivity extends BaseActivity {
    /**
     * Assigned in initView. Every reader checks it first and throws if it is unset, so nothing may
     * use it before initView runs.
     */
    private DownloadListAdapter adapter;
    private HashMap cachedViews;

    /**
     * Static accessors let the anonymous listeners reach private members. This one never returns
     * null; an unset adapter throws instead.
     */
    public static final DownloadListAdapter getAdapter(DownloadActivity owner) {
        DownloadListAdapter current = owner.adapter;
        if (current == null) {
            j_2.t("adapter");
            throw null;
        }

        return current;
    }

    public static final void refreshEmptyState(DownloadActivity owner) {
        owner.updateEmptyView();
    }

    public static final void onItemMenuClick(DownloadActivity owner, DownloadModel model, View anchor) {
        owner.showItemMenu(model, anchor);
    }

    /**
     * Shows the empty image only when the list has no items (0 is VISIBLE, 8 is GONE). Call it
     * after every change to the list.
     */
    private final void updateEmptyView() {
        ImageView emptyView = (ImageView) this.getCachedView(ViewIds.iv_empty);
        j_2.d(emptyView, "iv_empty");
        DownloadListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            j_2.t("adapter");
            throw null;
        }

        byte visibility;
        if (listAdapter.getItemCount() > 0) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        emptyView.setVisibility(visibility);
    }

    /**
     * Pops up a share/delete menu for one download, anchored at the tapped view.
     */
    private final void showItemMenu(DownloadModel c, View anchor) {
        // holds the shown popup so the item click can dismiss it
        s popupRef = new s<>();
        // Stays null until the popup is shown at the end of this method. The menu can only be
        // tapped after that, so the dismiss call finds it set.
        popupRef.a = null;

        ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(this, R.layout.item_main1_op, R.id.tv_item,
                new String[]{"分享", "删除"});
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                com.qmuiteam.qmui.widget.popup.a shownPopup = (com.qmuiteam.qmui.widget.popup.c) popupRef.a;
                if (shownPopup != null) {
                    shownPopup.b();
                }
                // Position 0 is 分享. Any other position is treated as 删除, matching the order of the
                // menu array.
                if (position == 0) {
                    FileUtils.shareFile(DownloadActivity.this, c.getPath());
                } else {
                    com.qmuiteam.qmui.widget.dialog.b.b_2 builder =
                            new com.qmuiteam.qmui.widget.dialog.b.b_2(DownloadActivity.this);
                    builder.B("您确定要删除：" + c.getTitle() + "?");
                    builder.c("取消", DismissListener.INSTANCE);
                    d_2 dialogBuilder = (com.qmuiteam.qmui.widget.dialog.b.b_2) builder;
                    dialogBuilder.c("确定", new com.qmuiteam.qmui.widget.dialog.c.b() {
                        @Override
                        public final void a(com.qmuiteam.qmui.widget.dialog.b dialog, int index) {
                            // Order is the file on disk, then the database row by id, then the
                            // adapter entry, then the empty-state refresh. The refresh must come
                            // after the removal so the item count is current.
                            dialog.dismiss();
                            FileUtils.deleteFile(c.getPath());
                            LitePal.delete(DownloadModel.class, c.getId());
                            DownloadActivity.getAdapter(DownloadActivity.this).I(c);
                            DownloadActivity.refreshEmptyState(DownloadActivity.this);
                        }
                    });
                    ((com.qmuiteam.qmui.widget.dialog.b.b_2) dialogBuilder).v();
                }
            }
        };

        com.qmuiteam.qmui.widget.popup.b popupBuilder = com.qmuiteam.qmui.widget.popup.d_2.a(this,
                f_2.a(this, 100), f_2.a(this, 300), menuAdapter, itemClickListener);
        popupBuilder.D(3);
        com.qmuiteam.qmui.widget.popup.c popup = (com.qmuiteam.qmui.widget.popup.c) popupBuilder;
        popup.J(1);
        popup.I(f_2.a(this, 5));
        popup.j(h_2.h(this));
        popup.N(true);
        // The shown popup is stored last. The listener only reads it at click time.
        popupRef.a = popup.R(anchor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle("模板下载");
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DownloadActivity.this.finish();
            }
        });
        // Loads every stored DownloadModel. The empty long array means no id filter.
        this.adapter = new DownloadListAdapter(LitePal.findAll(DownloadModel.class, new long[0]));
        DownloadListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            j_2.t("adapter");
            throw null;
        }

        listAdapter.e(R.id.iv_item);
        listAdapter = this.adapter;
        if (listAdapter == null) {
            j_2.t("adapter");
            throw null;
        }

        listAdapter.N(new com.chad.library.a.a.c.b() {
            @Override
            public final void a(com.chad.library.a.a.a baseAdapter, View view, int position) {
                j_2.e(baseAdapter, "<anonymous parameter 0>");
                j_2.e(view, "view");
                // The clicked child view becomes the anchor for the popup menu.
                DownloadModel model = DownloadActivity.getAdapter(DownloadActivity.this).x(position);
                DownloadActivity owner = DownloadActivity.this;
                j_2.d(model, "model");
                DownloadActivity.onItemMenuClick(owner, model, view);
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ViewIds.recycler_download);
        j_2.d(recyclerView, "recycler_download");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this.getCachedView(ViewIds.recycler_download);
        j_2.d(recyclerView, "recycler_download");
        listAdapter = this.adapter;
        if (listAdapter == null) {
            j_2.t("adapter");
            throw null;
        }

        recyclerView.setAdapter((RecyclerView.Adapter) listAdapter);
        // Runs after the adapter is attached so the first empty-state check sees the loaded rows.
        this.updateEmptyView();
    }

    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cached = (View) this.cachedViews.get(i);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(i);
            this.cachedViews.put(i, view);
        }

        return view;
    }
}
