/*
 * Binds Main2Model rows into item_main2: an icon from a drawable resource id, then the title and
 * the type as two text lines.
 */
package com.fenvidor.docc.mobile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.Main2Model;

import java.util.List;

public class Main2Adapter extends BaseQuickAdapter<Main2Model, BaseViewHolder> {
    public Main2Adapter(List<Main2Model> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main2Model item) {
        // getIcon() is used as a drawable resource id, not as a URL or a bitmap.
        helper.setImageResource(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item2, item.getType());
    }
}
