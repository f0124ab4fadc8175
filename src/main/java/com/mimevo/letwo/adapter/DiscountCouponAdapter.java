/*
 * Fills coupon rows with the coupon value, name, validity period and a type label. The type label
 * is chosen by whether the coupon targets a specific user.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.DiscountCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscountCouponAdapter extends BaseQuickAdapter<DiscountCouponBean, BaseViewHolder> {

    /**
     * One formatter is shared by every bind of this adapter and prints year-month-day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    public DiscountCouponAdapter(@Nullable List<DiscountCouponBean> data) {
        super(R.layout.item_discout_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountCouponBean item) {

        helper.setText(R.id.item_discount_num_tv, String.valueOf(item.getValue()));
        helper.setText(R.id.item_discount_name_tv, item.getName());
        // Start and end times are seconds and are scaled to milliseconds. They are joined with a
        // hyphen, for example "2020年01月01日-2020年02月01日" in that shape.
        helper.setText(R.id.item_discount_period_tv,
                sdf.format(new Date(item.getStart_time() * 1000L))
                        + "-"
                        +sdf.format(new Date(item.getEnd_time() * 1000L)));

        // A target_uid of 0 gets the general-coupon label, and any other uid gets the
        // exclusive-coupon label.
        if(item.getTarget_uid() == 0){
            helper.setText(R.id.item_discount_type_tv,"通用券");
        }else {
            helper.setText(R.id.item_discount_type_tv,"专属券");
        }

    }
}
