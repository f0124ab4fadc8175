/*
 * Fills coupon rows in a dialog with price, name and a scope label, and exposes the confirm button
 * as a child click.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.HomeCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponDialogAdater extends BaseQuickAdapter<HomeCouponBean.ListBean,BaseViewHolder>{

    public CouponDialogAdater( @Nullable List<HomeCouponBean.ListBean> data) {
        super(R.layout.item_coupon_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCouponBean.ListBean item) {
        // A target_uid above 0 shows "专属券", and 0 or less shows "通用券". The value gets a "K"
        // suffix, and confirm_tv clicks go to the adapter's child-click listener.
        helper.setText(R.id.coupon_price_tv,item.getValue() + "K")
                .setText(R.id.coupon_name_tv,item.getName()).setText(R.id.coupon_style_tv,item.getTarget_uid() > 0 ? "专属券" : "通用券")
                .addOnClickListener(R.id.confirm_tv);
    }
}
