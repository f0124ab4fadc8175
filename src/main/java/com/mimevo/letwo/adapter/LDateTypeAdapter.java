/*
 * Binds each LocalDateTypeItem to one text view. The item's check flag picks the background
 * drawable and the text colour.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalDateTypeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LDateTypeAdapter extends BaseQuickAdapter<LocalDateTypeItem,BaseViewHolder> {
    public LDateTypeAdapter(@Nullable List<LocalDateTypeItem> data) {
        super(R.layout.item_ldate_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalDateTypeItem item) {
        TextView view = helper.getView(R.id.item_ldatetype_tv);
        view.setText(item.getName());
        // Both branches set the background and the text colour. A recycled view from a checked row
        // therefore never keeps the checked style.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.item_ldatetype_tv,R.drawable.shape_datetype_check);
            view.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_ldatetype_tv,R.drawable.shape_ldatetype);
            view.setTextColor(mContext.getResources().getColor(R.color.black_3c));
        }
    }
}
