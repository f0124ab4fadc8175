/*
 * Binds each string in the list straight to the single text view of its row.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LOrderDescAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public LOrderDescAdapter(@Nullable List<String> data) {
        super(R.layout.item_orderdesc_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.iol_first_tv,item);
    }
}
