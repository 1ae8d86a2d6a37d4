/*
 * Binds Main4Model rows into item_main4, with an icon from a drawable resource id and a title;
 * nothing else from the model is shown.
 */
package com.fenvidor.docc.mobile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.Main4Model;

import java.util.List;

public class Main4Adapter extends BaseQuickAdapter<Main4Model, BaseViewHolder> {
    public Main4Adapter(List<Main4Model> data) {
        super(R.layout.item_main4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main4Model item) {
        helper.setImageResource(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
