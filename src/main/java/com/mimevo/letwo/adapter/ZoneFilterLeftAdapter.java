/*
 * Left column of a region filter. Each LocalAddrCheckBean shows its name in purple when checked
 * and in dark grey otherwise.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalAddrCheckBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZoneFilterLeftAdapter extends BaseQuickAdapter<LocalAddrCheckBean, BaseViewHolder> {


    public ZoneFilterLeftAdapter(@Nullable List<LocalAddrCheckBean> data) {
        super(R.layout.item_zone_left_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalAddrCheckBean item) {

        // Setting the colour in both branches keeps recycled rows from showing a stale selection
        // colour. Only the text colour marks the selection; the background is left alone.
        if (item.isCheck()) {
            helper.setTextColor(R.id.zone_left_tv, mContext.getResources().getColor(R.color.tab_purple8300FF));

        } else {
            helper.setTextColor(R.id.zone_left_tv, mContext.getResources().getColor(R.color.black_3333));

        }

        helper.setText(R.id.zone_left_tv, item.getName());
    }

}
