/*
 * Renders Main1Model rows with one layout in two roles: a row whose model is null shows only its
 * time text, and a row with a model shows that model's title.
 */
package com.fenvidor.docc.mobile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.Main1Model;

import java.util.List;

public class Main1Adapter extends BaseQuickAdapter<Main1Model, BaseViewHolder> {
    public Main1Adapter(List<Main1Model> data) {
        super(R.layout.item_main1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main1Model item) {
        // Both views are set on every bind because holders are recycled; setGone(id, true) hides a
        // view, so a reused holder never keeps the other role's visibility.
        if (item.getModel() == null) {
            helper.setGone(R.id.ll_item, true);
            helper.setGone(R.id.tv_item1, false);
            helper.setText(R.id.tv_item1, item.getTime());
        } else {
            helper.setGone(R.id.ll_item, false);
            helper.setGone(R.id.tv_item1, true);
            helper.setText(R.id.tv_item2, item.getModel().getTitle());
        }
    }
}
