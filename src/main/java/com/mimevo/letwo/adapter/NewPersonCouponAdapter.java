/*
 * Lists the coupons from the CompleteInfoRespBean response, one row per coupon in list order. Each
 * row puts the coupon's name and value into its two text views.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CompleteInfoRespBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:优惠券信息
 */
public class NewPersonCouponAdapter extends BaseQuickAdapter<CompleteInfoRespBean.GameCouponBean, BaseViewHolder> {

    public NewPersonCouponAdapter(@Nullable List<CompleteInfoRespBean.GameCouponBean> data) {
        super(R.layout.item_newp_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompleteInfoRespBean.GameCouponBean item) {
        // Both fields are shown as the bean returns them, with no formatting.
        helper.setText(R.id.item_newp_name, item.getName());

        helper.setText(R.id.item_newp_value, item.getValue());
    }
}
