/*
 * Shows the documents saved in the local LitePal database, newest first, with a time header before
 * each group, and lets the user open, share or delete each one. onViewInflated wires the top bar,
 * the list, the scroll-driven add button and the adapter listeners, and then calls loadList.
 * loadList rebuilds the whole list from the database and shows the empty image when there are no
 * rows. Opening, exporting and deleting all work from a DocModel's content path. A SaveDocEvent
 * received on the main thread reloads the list. The adapter field must be set in onViewInflated
 * before any loadList or getAdapter call, because getAdapter throws while it is null.
 */
package com.fenvidor.docc.mobile.fragment.popular;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.activity.DocEditorActivity;
import com.fenvidor.docc.mobile.activity.MineActivity;
import com.fenvidor.docc.mobile.adapter.Main1Adapter;
import com.fenvidor.docc.mobile.base.BaseFragment;
import com.fenvidor.docc.mobile.entity.DocModel;
import com.fenvidor.docc.mobile.entity.Main1Model;
import com.fenvidor.docc.mobile.entity.SaveDocEvent;
import com.fenvidor.docc.mobile.util.FileUriUtils;
import com.fenvidor.docc.mobile.util.FileUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.jetbrains.anko.internals.AnkoInternals;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import kotlin.Pair;

public final class Main1Fragment extends BaseFragment {
    /**
     * Maps view ids to views already found. It is cleared in onDestroyView so that views from a
     * destroyed layout are not reused.
     */
    private HashMap viewCache;
    /**
     * Null until onViewInflated runs. Reads should go through getAdapter, which throws instead of
     * returning null.
     */
    private Main1Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main1;
    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        registerEventBus();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onViewInflated() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar))
                .addLeftImageButton(R.mipmap.ic_default_heade, R.id.top_bar_left_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty pair array starts MineActivity with no extras.
                        Pair[] params = new Pair[0];
                        FragmentActivity fragmentActivity = requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "requireActivity()");
                        AnkoInternals.internalStartActivity(fragmentActivity, MineActivity.class, params);
                    }
                });
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar))
                .setTitleGravity(8388611);
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar))
                .setTitle(R.string.app_name);
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Pair[] params = new Pair[0];
                        FragmentActivity fragmentActivity = requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "requireActivity()");
                        AnkoInternals.internalStartActivity(fragmentActivity, MineActivity.class, params);
                    }
                });
        // Kept as a final local because the scroll listener below asks it for the first visible
        // position on every scroll.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recycler_main1 = (RecyclerView) findCachedView(ViewIds.recycler_main1);
        Intrinsics.checkNotNullExpressionValue(recycler_main1, "recycler_main1");
        recycler_main1.setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(ViewIds.recycler_main1)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Toggle the add button depending on the first visible position
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    ImageButton ib_add = (QMUIAlphaImageButton) findCachedView(ViewIds.ib_add);
                    Intrinsics.checkNotNullExpressionValue(ib_add, "ib_add");
                    // The visibility check stops the 200 ms slide from restarting on every scroll
                    // event. For example, while rows 0 and 1 are the first visible row the button
                    // stays, and it slides out once row 2 becomes the first visible row.
                    if (ib_add.getVisibility() == View.VISIBLE) {
                        QMUIViewHelper.slideOut(
                                (QMUIAlphaImageButton) findCachedView(ViewIds.ib_add),
                                200,
                                null,
                                true,
                                QMUIDirection.LEFT_TO_RIGHT
                                );
                    }
                } else {
                    ImageButton ib_add = (QMUIAlphaImageButton) findCachedView(ViewIds.ib_add);
                    Intrinsics.checkNotNullExpressionValue(ib_add, "ib_add");
                    // Slides back in only from GONE, mirroring the check above, once row 0 or 1 is
                    // first visible again.
                    if (ib_add.getVisibility() == View.GONE) {
                        QMUIViewHelper.slideIn(
                                (QMUIAlphaImageButton) findCachedView(ViewIds.ib_add),
                                200,
                                null,
                                true,
                                QMUIDirection.RIGHT_TO_LEFT
                                );
                    }
                }
            }
        });

        // Starts with an empty list. loadList fills it at the end of this method.
        adapter = new Main1Adapter(new ArrayList<Main1Model>());
        // Only iv_item is registered, so only taps on that child reach the child-click listener;
        // taps elsewhere in the row go to the item listener.
        adapter.addChildClickViewIds(R.id.iv_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                final Main1Model model = getAdapter(Main1Fragment.this).getItem(position);
                // Rows without a DocModel are ignored. loadList builds its header rows from a time
                // string, not from a DocModel.
                if (model.getModel() == null) return;
                showItemMenuFor(Main1Fragment.this, model, view);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                Object item = getAdapter(Main1Fragment.this).getItem(position);
                Intrinsics.checkNotNullExpressionValue(item, "adapter.getItem(position)");
                Main1Model model = (Main1Model) item;
                // The same guard as for child clicks, so tapping a header row does nothing.
                if (model.getModel() == null) return;
                openDocument(model);
            }
        });
        RecyclerView recycler_main11 = (RecyclerView) findCachedView(ViewIds.recycler_main1);
        Intrinsics.checkNotNullExpressionValue(recycler_main11, "recycler_main1");
        recycler_main11.setAdapter(adapter);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.ib_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button forwards to the base fragment's requestAction with both flags set
                // to true.
                setBarVisible(Main1Fragment.this, true, true);
            }
        });
        // Must come after setAdapter, because loadList goes through getAdapter and the cached
        // views.
        loadList();
    }

    @Override
    protected void onAddClick() {
        super.onAddClick();
        Pair[] params = new Pair[0];
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "requireActivity()");
        AnkoInternals.internalStartActivity(fragmentActivity, DocEditorActivity.class, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void reloadData(SaveDocEvent event) {
        loadList();
    }

    /**
     * The DocModel's content is a file path. If that file no longer exists, the row is deleted by
     * id, a "file has been deleted" toast is shown and the list is reloaded. Otherwise the
     * document goes through the permission check in openDocumentEditor.
     */
    private void openDocument(Main1Model model) {
        DocModel docModel = model.getModel();
        Intrinsics.checkNotNullExpressionValue(docModel, "model.model");
        String url = docModel.getContent();
        File file = new File(url);
        if (!file.exists()) {
            // The file is gone, so drop its record as well
            DocModel docModel2 = model.getModel();
            Intrinsics.checkNotNullExpressionValue(docModel2, "model.model");
            LitePal.delete(DocModel.class, docModel2.getId());
            Toast.makeText(getContext(), "文件已被删除！", Toast.LENGTH_SHORT).show();
            loadList();
            return;
        }
        DocModel docModel2 = model.getModel();
        Intrinsics.checkNotNullExpressionValue(docModel2, "model.model");
        openDocumentEditor(docModel2);
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE and, once it is fully granted, reads the document file's
     * text with FileUtils.getString. That text, the title, the A4 media size and the external
     * storage root path are handed to a helper object, then g() is called. The helper reports back
     * through the callback, where a success path is shared with FileUtils.shareFile.
     */
    private void exportPdf(final Main1Model entityVo) {
        XXPermissions permissions = XXPermissions.with(getActivity());
        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean all) {
                // Granting only some of the requested permissions counts as failure: a "cannot
                // access local storage" toast is shown and nothing is read.
                if (!all) {
                    Toast.makeText(getActivity(), "无法访问本地存储", Toast.LENGTH_SHORT).show();
                    return;
                }
                DocModel dl = entityVo.getModel();
                Intrinsics.checkNotNullExpressionValue(dl, "entityVo.model");
                final String str = dl.getContent();
                String content = FileUtils.getString(str);
                Intrinsics.checkNotNullExpressionValue(content, "FileUtils.getString(entityVo.model.content)");
                FragmentActivity activity = getActivity();
                // getActivity is null once the fragment has been detached. In that case nothing is
                // exported and no message is shown.
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "it");
                    f.e.a.a converter = new f.e.a.a(activity);
                    DocModel dl2 = entityVo.getModel();
                    Intrinsics.checkNotNullExpressionValue(dl2, "entityVo.model");
                    String title = dl2.getTitle();
                    Intrinsics.checkNotNullExpressionValue(title, "entityVo.model.title");
                    converter.o(title);
                    converter.h(false);
                    converter.l(null);
                    PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
                    Intrinsics.checkNotNullExpressionValue(mediaSize, "PrintAttributes.MediaSize.ISO_A4");
                    converter.n(mediaSize);
                    converter.k(content);

                    File exDir = Environment.getExternalStorageDirectory();
                    Intrinsics.checkNotNullExpressionValue(exDir, "Environment.getExternalStorageDirectory()");
                    String absolutePath = exDir.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "Environment.getExternalS…eDirectory().absolutePath");
                    converter.m(absolutePath);
                    converter.j(new f.e.a.a.a_2() {
                        @Override
                        public void a(String path) {
                            Intrinsics.checkNotNullParameter(path, "s");
                            Toast.makeText(getActivity(), "文档创建失败，请重试！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String path2) {
                            Uri uri;
                            Intrinsics.checkNotNullParameter(path2, "s");
                            uri = FileUriUtils.getUriFromFile(getActivity(), path2);
                            Intrinsics.checkNotNullExpressionValue(uri, "UriUtils.getUriFromFile(activity, s)");
                            // Shares the file at the path the helper reports.
                            FileUtils.shareFile(getActivity(), path2);

                        }
                    });
                    converter.g();
                }
            }

            @Override
            public void onDenied(List list, boolean all) {
                // Denial is left to the permission library's default handling.
                OnPermissionCallback.super.onDenied(list, all);
            }
        });
    }

    /**
     * Shows a popup anchored to the tapped view with three entries: share, edit and delete. Index
     * 0 exports the document, index 1 opens it, and any other index asks for confirmation before
     * deleting. The Ref holder is needed because the item listener is built before the popup
     * exists.
     */
    private void showItemMenu(final Main1Model model, View view) {
        // Holds the popup so the item click can dismiss it
        final Ref.ObjectRef<QMUIPopup> tmp = new Ref.ObjectRef<>();
        tmp.element = null;

        String[] array = {"分享", "编辑", "删除"};
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(context, R.layout.item_main1_op, R.id.tv_item, array);

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, final int i, long j) {
                QMUIPopup popup = tmp.element;
                if (popup != null) {
                    // Dismissed first so the popup does not stay on screen behind the export, the
                    // editor or the confirmation dialog.
                    popup.dismiss();
                }
                if (i == 0) {
                    exportPdf(model);
                    return;
                }
                if (i == 1) {
                    openDocument(model);
                    return;
                }
                // Reached only for index 2, the delete entry. The message includes the document
                // title so the user can see what will be removed.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                DocModel docModel = model.getModel();
                Intrinsics.checkNotNullExpressionValue(docModel, "model.model");
                builder.setMessage("您确定要删除：" + docModel.getTitle() + '?');
                DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
                // Cancel only closes the dialog through the shared listener, leaving the file and
                // the row untouched.
                builder.addAction("取消", dismissClickListener);
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        DocModel docModel = model.getModel();
                        Intrinsics.checkNotNullExpressionValue(docModel, "model.model");
                        // The file at the content path is deleted first, then the database row by
                        // id, and then the list is reloaded so the removed row disappears.
                        FileUtils.deleteFile(docModel.getContent());
                        DocModel docModel2 = model.getModel();
                        Intrinsics.checkNotNullExpressionValue(docModel2, "model.model");
                        LitePal.delete(DocModel.class, docModel2.getId());
                        refreshList(Main1Fragment.this);
                    }
                });
                builder.show();
            }
        };
        // The width and height are given in dp and converted to pixels for the current display
        // before the popup is built.
        QMUIPopup popup = QMUIPopups.listPopup(getContext(), QMUIDisplayHelper.dp2px(getContext(), 100), QMUIDisplayHelper.dp2px(getContext(), 300), listAdapter, onItemClickListener);
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        popup.preferredDirection(QMUIPopup.DIRECTION_BOTTOM);
        // Pushes the popup 5 dp down when it opens below the anchor view.
        popup.offsetYIfBottom(QMUIDisplayHelper.dp2px(getContext(), 5));
        popup.skinManager(QMUISkinManager.defaultInstance(getContext()));
        popup.shadow(true);
        // show returns the popup. It is stored in the holder so that the item listener above can
        // dismiss it.
        tmp.element = popup.show(view);
    }

    /**
     * Static forwarders that take the fragment as an argument and call its private methods. The
     * anonymous listeners above reach the fragment through some of them.
     */
    public static final void openDocumentFor(Main1Fragment this_2, Main1Model model) {
        this_2.openDocument(model);

    }

    public static final void showItemMenuFor(Main1Fragment this_2, final Main1Model model, View view) {
        this_2.showItemMenu(model, view);
    }

    public static final void exportItem(Main1Fragment this_2, Main1Model model) {
        this_2.exportPdf(model);
    }

    public static final void refreshList(Main1Fragment this_2) {
        this_2.loadList();
    }

    /**
     * Forwards both flags unchanged to the base fragment's requestAction.
     */
    public static final void setBarVisible(Main1Fragment this_2, boolean z, boolean z2) {
        this_2.requestAction(z, z2);
    }

    /**
     * Returns the adapter once onViewInflated has created it. Before that it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public static final Main1Adapter getAdapter(Main1Fragment this_2) {
        Main1Adapter main1Adapter = this_2.adapter;
        if (main1Adapter != null) {
            return main1Adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        // Never reached, because the previous call always throws. It ends the method without a
        // return value.
        throw null;
    }

    /**
     * Reads every DocModel ordered by time, newest first, and flattens them into header and
     * document rows. Because equal times are adjacent after sorting, one header per distinct time
     * is enough. For example, times B, B, A give: header B, doc, doc, header A, doc.
     */
    private void loadList() {
        List data = LitePal.order("time desc").find(DocModel.class);
        List vos = new ArrayList();
        boolean isEmpty = data.isEmpty();
        if (!isEmpty) {
            // Insert a time header before each run of documents sharing the same time
            DocModel tmp = (DocModel) data.get(0);
            Intrinsics.checkNotNullExpressionValue(tmp, "data[0]");
            String fristTime = tmp.getTime();
            // The first header is added before the loop. The first document then matches fristTime
            // and goes under it without a duplicate header.
            vos.add(new Main1Model(fristTime));
            for (Object item : data) {
                DocModel doc = (DocModel) item;
                Intrinsics.checkNotNullExpressionValue(doc, "item");
                String curTime = doc.getTime();
                // areEqual also treats two null times as equal, so documents without a time are
                // grouped under a single header.
                if (Intrinsics.areEqual(curTime, fristTime)) {
                    vos.add(new Main1Model(doc));
                } else {
                    fristTime = curTime;
                    vos.add(new Main1Model(fristTime));
                    vos.add(new Main1Model(doc));
                }
            }
        }
        // setList replaces the whole list, so a reload never keeps stale rows.
        getAdapter(this).setList(vos);
        // Header rows only exist when there is at least one document, so a count above zero means
        // the database has documents.
        if (getAdapter(this).getItemCount() > 0) {
            ImageView iv_empty = (ImageView) findCachedView(ViewIds.iv_empty);
            Intrinsics.checkNotNullExpressionValue(iv_empty, "iv_empty");
            iv_empty.setVisibility(View.GONE);
            return;
        }
        ImageView iv_empty2 = (ImageView) findCachedView(ViewIds.iv_empty);
        Intrinsics.checkNotNullExpressionValue(iv_empty2, "iv_empty");
        iv_empty2.setVisibility(View.VISIBLE);
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE. Only when every requested permission is granted is the
     * editor launched with this DocModel. A partial grant shows a "storage permission not granted,
     * open failed" toast.
     */
    private void openDocumentEditor(final DocModel doc) {
        XXPermissions permissions = XXPermissions.with(getContext());
        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean all) {
                Context context = getContext();
                if (all) {
                    DocEditorActivity.launch(context, doc);
                } else {
                    Toast.makeText(context, "未授予访问存储权限，打开失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List list, boolean all) {
                OnPermissionCallback.super.onDenied(list, all);
            }
        });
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
        // Cleared after the view is destroyed so that a recreated layout is searched again instead
        // of returning views from the old one.
        clearViewCache();
    }

    // Looks a view up by id once and caches it until the view is destroyed
    public View findCachedView(int i) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A miss searches the fragment's root view. If there is no root view yet, null is returned
        // and nothing is cached. A null result from findViewById is stored, but a later get still
        // misses, so the search is repeated.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
