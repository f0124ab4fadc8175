/*
 * Lists plain string tags, one per item_tagdelete_layout row, and writes each string into the tag
 * text view. No click handling is registered here.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagsWithDeleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public TagsWithDeleteAdapter(@Nullable List<String> data) {
        super(R.layout.item_tagdelete_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.item_tagdel_tv, item);
    }
}
