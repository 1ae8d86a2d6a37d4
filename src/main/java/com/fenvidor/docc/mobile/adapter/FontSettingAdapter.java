/*
 * Shows a list of plain strings, one item_font_setting row per string.
 */
package com.fenvidor.docc.mobile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvidor.docc.mobile.R;

import java.util.List;

public class FontSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FontSettingAdapter(List<String> data) {
        super(R.layout.item_font_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is written as it is, with no formatting or lookup.
        helper.setText(R.id.tv_content, item);
    }
}
