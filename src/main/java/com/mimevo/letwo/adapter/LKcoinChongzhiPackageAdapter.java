/*
 * Binds each recharge package to a row that shows its value in K币 and its price in yuan. A check
 * mark and a highlight drawable mark the checked package.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.ChongZhilistbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LKcoinChongzhiPackageAdapter extends BaseQuickAdapter<ChongZhilistbean.PackageBean,BaseViewHolder> {
    public LKcoinChongzhiPackageAdapter(@Nullable List<ChongZhilistbean.PackageBean> data) {
        super(R.layout.item_makevip_paylayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongZhilistbean.PackageBean item) {
        // A value of 100 shows as "100K币".
        helper.setText(R.id.item_period_tv,item.getValue()+"K币");
        // The check icon and the background are set in both branches, so recycled rows switch
        // cleanly between checked and unchecked.
        if (item.isIs_check()) {
            helper.setGone(R.id.item_ischeck_iv,true);
            helper.setBackgroundRes(R.id.item_makevip_paylayout, R.drawable.shape_makevip_paycheck);
        } else {
            helper.setGone(R.id.item_ischeck_iv,false);
            helper.setBackgroundColor(R.id.item_makevip_paylayout,mContext.getResources().getColor(R.color.ice_item_title_status_color));
        }
        // The price is prefixed with "￥", so 30 shows as "￥30".
        helper.setText(R.id.item_newprice_tv,new StringBuffer("￥").append(item.getPrice()).toString());

    }
}
