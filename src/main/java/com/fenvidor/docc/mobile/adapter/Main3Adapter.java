/*
 * Shows a vertical list of Main3Model sections, each with a title and a nested horizontal list of
 * template items. A section that already holds templates shows them at once; an empty section
 * fetches them with RxHttp, tied to the fragment's lifecycle through RxLife, and stores the reply
 * in its model so that later binds reuse it. Each bind builds a fresh Main3ItemAdapter, and the
 * async callbacks compare it with the RecyclerView's current adapter to tell whether the holder
 * was bound again in the meantime. Taps on any nested item go to the one ItemClickListener set on
 * this adapter.
 */
package com.fenvidor.docc.mobile.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.Main3ItemModel;
import com.fenvidor.docc.mobile.entity.Main3Model;
import com.fenvidor.docc.mobile.fragment.popular.Main3Fragment;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import com.rxjava.rxlife.RxLife;
import io.reactivex.rxjava3.observers.DisposableObserver;

public class Main3Adapter extends BaseQuickAdapter<Main3Model, BaseViewHolder> {
    /**
     * RxLife.toMain delivers replies on the main thread and ends the request with this fragment's
     * lifecycle.
     */
    private final Main3Fragment lifecycleProvider;
    /**
     * Read when each row binds, so it must be set before rows are bound; rows bound earlier get no
     * nested click handler.
     */
    private ItemClickListener itemClickListener;

    public Main3Adapter(List<Main3Model> data, Main3Fragment lifecycleProvider) {
        super(R.layout.item_main3, data);
        this.lifecycleProvider = lifecycleProvider;

    }

    @Override
    protected void convert(BaseViewHolder helper, Main3Model item) {
        helper.setText(R.id.tv_item1, item.getTitle());
        loadTemplates(item, helper);
    }

    /**
     * Builds a new nested adapter on every call, so an older call's callbacks can see they are
     * stale. The retry button also calls it again, with the same model and helper.
     */
    private void loadTemplates(Main3Model model, BaseViewHolder helper) {
        RecyclerView recyclerViewItem = helper.getView(R.id.recycler_item);
        Main3ItemAdapter itemAdapter = new Main3ItemAdapter(new ArrayList<>());
        if (itemClickListener != null) {
            // The tapped position is looked up in this row's own nested adapter, not in the outer
            // list.
            itemAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onChildClick(itemAdapter, baseQuickAdapter, view, position));
        }
        // A new horizontal layout manager and adapter on each bind replace whatever the recycled
        // holder had before.
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewItem.setAdapter(itemAdapter);

        // getItemModels() must not be null, since size() is called on it. Once a fetch has filled
        // the model, binding this section again reuses the stored templates and sends no request.
        if (model.getItemModels().size() > 0) {
            // The label counts the stored templates: 12 templates give "12" followed by the
            // suffix.
            helper.setText(R.id.tv_item2, model.getItemModels().size() + "份模板");
            itemAdapter.setList(model.getItemModels());
            // A holder that showed another row's loading or failure shows these templates instead.
            ((QMUIEmptyView) helper.getView(R.id.empty_view_item)).hide();
        } else {
            QMUIEmptyView emptyView = helper.getView(R.id.empty_view_item);
            // Requests page 1, with this section's type as categoryItemId and the other query
            // values fixed; the reply is parsed into Main3ItemModel.
            RxHttp.get("https://api.mycat.sousui.cn/v1/goods/lists?" +
                    "categoryId=3&" +
                    "endGold=0&" +
                    "goodsColor=&" +
                    "num=100&" +
                    "order=recommendTime&" +
                    "search=&" +
                    "startGold=0")
                    .add("page", "1")
                    .add("categoryItemId", model.getType())
                    .asClass(Main3ItemModel.class)
                    .to(RxLife.toMain(this.lifecycleProvider))
                    .subscribe(new DisposableObserver<Main3ItemModel>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(Main3ItemModel main3ItemModel) {
                            // A holder bound again before this reply shows that bind now: only the
                            // model takes the templates.
                            if (recyclerViewItem.getAdapter() != itemAdapter) {
                                model.addModels(main3ItemModel.getData());
                                return;
                            }
                            // Hides the empty view, which may still show the loading state that
                            // the retry button started.
                            emptyView.hide();
                            itemAdapter.setList(main3ItemModel.getData());
                            // The adapter shows the reply's list, while the model appends that
                            // list to what it already holds; the label then counts the model's
                            // total.
                            model.addModels(main3ItemModel.getData());
                            helper.setText(R.id.tv_item2, model.getItemModels().size() + "份模板");

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure is printed even when the holder is stale and the view is
                            // left as it is.
                            e.printStackTrace();
                            if (recyclerViewItem.getAdapter() != itemAdapter) {
                                return;
                            }
                            // The retry button puts the empty view into its loading state, then
                            // calls loadTemplates again; the model is still empty, so a new
                            // request goes out with a new nested adapter.
                            emptyView.show(false,
                                    "加载失败！",
                                    null,
                                    "重新加载",
                                    v -> {
                                        emptyView.show(true,
                                                "加载中",
                                                null,
                                                null,
                                                null);
                                        loadTemplates(model, helper);
                                    });
                        }
                    });
        }
    }


    /**
     * Reads the item from the nested adapter captured at bind time, at the tapped position.
     */
    private void onChildClick(Main3ItemAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        itemClickListener.onItemClick(adapter.getItem(position));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public Main3Adapter setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Receives the template tapped in any section's nested list.
     */
    public interface ItemClickListener {
        void onItemClick(Main3ItemModel.DataModel dataModel);
    }
}
