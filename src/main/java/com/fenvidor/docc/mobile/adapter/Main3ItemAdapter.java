/*
 * Binds template items for a horizontal list: each row loads its cover image from a URL into a
 * rounded image view with Glide and shows its title.
 */
package com.fenvidor.docc.mobile.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.Main3ItemModel;

import java.util.List;

public class Main3ItemAdapter extends BaseQuickAdapter<Main3ItemModel.DataModel, BaseViewHolder> {
    public Main3ItemAdapter(List<Main3ItemModel.DataModel> data) {
        super(R.layout.item_main3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main3ItemModel.DataModel item) {
        QMUIRadiusImageView radiusImageView = helper.getView(R.id.iv_item);
        // Glide loads the image asynchronously; getCover() is dereferenced, so each item is
        // expected to carry a cover.
        Glide.with(getContext())
                .load(item.getCover().getImgUrl())
                .into(radiusImageView);
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
