/*
 * Binds each membership package bean to one row, through the convert callback that
 * BaseQuickAdapter calls for every row it shows, often with a reused holder. Each row shows the
 * package name, a recommendation tag and a checked state. It also shows two strings built one
 * after the other in the same StringBuffer: a bonus line and a price line.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LTMakeVipPayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MakeVipPayAdapter extends BaseQuickAdapter<LTMakeVipPayBean, BaseViewHolder> {

    public MakeVipPayAdapter(@Nullable List<LTMakeVipPayBean> data) {
        super(R.layout.item_makevip_paylayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LTMakeVipPayBean item) {
        helper.setText(R.id.item_period_tv, item.getPackage_name());

        // Both branches set visibility, because a reused holder keeps the last row's state. An
        // is_recommond of 1 shows the tag, and any other value hides it.
        if (item.getIs_recommond() == 1) {
            helper.setGone(R.id.item_withreco_tv, true);
        } else {
            helper.setGone(R.id.item_withreco_tv, false);
        }

        // A checked row gets the checked-shape background and the check icon. An unchecked row
        // gets a flat color background with the icon hidden.
        if (item.isIs_check()) {
            helper.setGone(R.id.item_ischeck_iv, true);
            helper.setBackgroundRes(R.id.item_makevip_paylayout, R.drawable.shape_makevip_paycheck);
        } else {
            helper.setGone(R.id.item_ischeck_iv, false);
            helper.setBackgroundColor(R.id.item_makevip_paylayout, mContext.getResources().getColor(R.color.ice_item_title_status_color));
        }

        TextView oldpriceTv = helper.getView(R.id.item_oldprice_tv);
        StringBuffer sb = new StringBuffer();
        sb.append("赠送");
        sb.append(item.getGive_value());
        sb.append("K币");
        oldpriceTv.setText(sb.toString());

        // Clearing the buffer lets it be reused for the price line. For example, give_value 30
        // first gives "赠送30K币", then total_price 6 gives "￥6".
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }

        helper.setText(R.id.item_newprice_tv, sb.append("￥").append(item.getTotal_price()).toString());
    }
}
