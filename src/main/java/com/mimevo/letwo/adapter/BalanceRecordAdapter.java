/*
 * Fills balance-record rows with a formatted time, the record's type name and the changed amount
 * in K币.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.BalanceRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceRecordBean,BaseViewHolder>{

    /**
     * Minute-level pattern in the device's default time zone. One formatter is reused for every
     * row.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public BalanceRecordAdapter( @Nullable List<BalanceRecordBean> data) {
        super(R.layout.item_balance_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecordBean item) {
        // create_time is in seconds, so it is multiplied by 1000L to get the milliseconds Date
        // expects (90 becomes 90000). The L keeps the product in long arithmetic.
        helper.setText(R.id.ibrl_date_tv,simpleDateFormat.format(new Date(item.getCreate_time() * 1000L)));
        helper.setText(R.id.ibrl_type_tv,item.getType_name());
        // The amount gets the unit K币 appended with no space.
        helper.setText(R.id.ibrl_num_tv,item.getUpdate_value() + "K币");
    }
}
