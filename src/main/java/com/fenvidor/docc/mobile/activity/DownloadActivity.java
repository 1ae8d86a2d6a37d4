/*
 * Shows the locally stored download records in a list and lets the user share or delete each one.
 * initView loads every DownloadModel row from LitePal into the adapter field and wires the iv_item
 * child click to a popup menu. It then attaches the adapter to the RecyclerView and sets the empty
 * image. Delete asks for confirmation, then removes the file, the database row and the list item,
 * and re-evaluates the empty image.
 */
package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.adapter.DownloadListAdapter;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.entity.DownloadModel;
import com.fenvidor.docc.mobile.util.FileUtils;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import org.litepal.LitePal;

/**
 * 下载的列表
 */
public final class DownloadActivity extends BaseActivity {
    /**
     * Set once in initView; every reader goes through a null check that throws
     * UninitializedPropertyAccessException if it is read earlier.
     */
    private DownloadListAdapter adapter;
    private HashMap cachedViews;

    /**
     * Static accessor used by the anonymous listeners; Intrinsics throws for a null adapter, so
     * the throw null after it is never reached.
     */
    public static final DownloadListAdapter getAdapter(DownloadActivity owner) {
        DownloadListAdapter current = owner.adapter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        return current;
    }

    /**
     * Static bridges let the anonymous listeners call the private updateEmptyView and
     * showItemMenu.
     */
    public static final void refreshEmptyState(DownloadActivity owner) {
        owner.updateEmptyView();
    }

    public static final void onItemMenuClick(DownloadActivity owner, DownloadModel model, View anchor) {
        owner.showItemMenu(model, anchor);
    }

    /**
     * Shows the empty image only when the list has no rows: 8 is View.GONE and 0 is View.VISIBLE.
     * With 3 items the image is hidden; after the last delete the count is 0 and it shows again.
     */
    private final void updateEmptyView() {
        ImageView emptyView = (ImageView) this.getCachedView(ViewIds.iv_empty);
        Intrinsics.checkNotNullExpressionValue(emptyView, "iv_empty");
        DownloadListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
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

    private final void showItemMenu(DownloadModel c, View anchor) {
        // holds the shown popup so the item click can dismiss it
        Ref.ObjectRef<QMUIPopup> popupRef = new Ref.ObjectRef<>();
        popupRef.element = null;

        ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(this, R.layout.item_main1_op, R.id.tv_item,
                new String[]{"分享", "删除"});
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The ref is filled after show returns, so by the time an item can be clicked it
                // holds the popup; the null check covers the case where it is still empty.
                QMUIPopup shownPopup = popupRef.element;
                if (shownPopup != null) {
                    shownPopup.dismiss();
                }
                // The menu has two entries, so position 0 shares and any other position, here 1,
                // opens the delete confirmation.
                if (position == 0) {
                    FileUtils.shareFile(DownloadActivity.this, c.getPath());
                } else {
                    QMUIDialog.MessageDialogBuilder builder =
                            new QMUIDialog.MessageDialogBuilder(DownloadActivity.this);
                    builder.setMessage("您确定要删除：" + c.getTitle() + "?");
                    // The cancel action only dismisses the dialog and leaves the record untouched.
                    builder.addAction("取消", DismissListener.INSTANCE);
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public final void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            FileUtils.deleteFile(c.getPath());
                            LitePal.delete(DownloadModel.class, c.getId());
                            // The adapter item is removed before the empty check, so getItemCount
                            // already reflects the deletion.
                            DownloadActivity.getAdapter(DownloadActivity.this).remove(c);
                            DownloadActivity.refreshEmptyState(DownloadActivity.this);
                        }
                    });
                    builder.show();
                }
            }
        };

        // dp2px turns 100 and 300 dp into pixels for the popup's size arguments; the list uses the
        // adapter and listener built above.
        QMUIPopup popup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 300), menuAdapter, itemClickListener);
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        popup.preferredDirection(QMUIPopup.DIRECTION_BOTTOM);
        popup.offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 5));
        popup.skinManager(QMUISkinManager.defaultInstance(this));
        popup.shadow(true);
        popupRef.element = popup.show(anchor);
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
        // An empty id array makes findAll return every stored DownloadModel, so the list shows all
        // records in the database.
        this.adapter = new DownloadListAdapter(LitePal.findAll(DownloadModel.class, new long[0]));
        DownloadListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        // The quick adapter reports child clicks only for registered ids, so only taps on iv_item
        // reach the listener below.
        listAdapter.addChildClickViewIds(R.id.iv_item);
        listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                // The tapped child view becomes the popup anchor, and the model is taken from the
                // adapter at that position.
                DownloadModel model = DownloadActivity.getAdapter(DownloadActivity.this).getItem(position);
                DownloadActivity owner = DownloadActivity.this;
                Intrinsics.checkNotNullExpressionValue(model, "model");
                DownloadActivity.onItemMenuClick(owner, model, view);
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ViewIds.recycler_download);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_download");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this.getCachedView(ViewIds.recycler_download);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_download");
        listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        recyclerView.setAdapter((RecyclerView.Adapter) listAdapter);
        // Runs after the adapter is attached, so the empty image matches the loaded count from the
        // start.
        this.updateEmptyView();
    }

    /**
     * Memoizes findViewById per id in a map created on first use; a null result is stored but
     * looked up again on the next call.
     */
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
