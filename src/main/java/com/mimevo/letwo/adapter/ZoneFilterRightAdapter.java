/*
 * Right column of the region filter, listing the ChildBean entries nested in LocalAddrCheckBean.
 * Each name is purple when checked and dark grey otherwise, the same binding as the left column.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LocalAddrCheckBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZoneFilterRightAdapter extends BaseQuickAdapter<LocalAddrCheckBean.ChildBean, BaseViewHolder> {


    public ZoneFilterRightAdapter(@Nullable List<LocalAddrCheckBean.ChildBean> data) {
        super(R.layout.item_zone_right_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalAddrCheckBean.ChildBean item) {

        // The colour is set in both branches, so a recycled row never keeps the previous item's
        // selection colour.
        if (item.isCheck()) {
            helper.setTextColor(R.id.zone_right_tv, mContext.getResources().getColor(R.color.tab_purple8300FF));

        } else {
            helper.setTextColor(R.id.zone_right_tv, mContext.getResources().getColor(R.color.black_3333));

        }

        helper.setText(R.id.zone_right_tv, item.getName());
    }

}
