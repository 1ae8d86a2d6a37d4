/*
 * Binds a list of DownloadModel rows into the item_download layout, one row per model, and shows
 * only each model's title in tv_item; the list is handed to BaseQuickAdapter at construction.
 */
package com.fenvidor.docc.mobile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.entity.DownloadModel;

import java.util.List;

public class DownloadListAdapter extends BaseQuickAdapter<DownloadModel, BaseViewHolder> {
    public DownloadListAdapter(List<DownloadModel> data) {
        super(R.layout.item_download, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadModel item) {
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
