/*
 * Binds wallet income records into rows showing when the record was created, its type name and the
 * changed amount followed by a "K币" unit suffix.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.WalletInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PocketItemAdapter extends BaseQuickAdapter<WalletInfoBean.IncomeListBean,BaseViewHolder> {

    /**
     * A single formatter is shared by all binds; it uses the device's default locale and time
     * zone.
     */
    private SimpleDateFormat simpleDateFormat;

    public PocketItemAdapter(@Nullable List<WalletInfoBean.IncomeListBean> data) {
        super(R.layout.item_pocketitem_layout, data);
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletInfoBean.IncomeListBean item) {

        // create_time is in seconds; the long literal 1000l forces long arithmetic, so 3000000
        // seconds becomes 3000000000 ms instead of overflowing int's 2147483647 limit.
        helper.setText(R.id.ipl_date_tv,simpleDateFormat.format(new Date(item.getCreate_time()*1000l)));
        helper.setText(R.id.ipl_type_tv,item.getType_name());
        // The amount is shown as stored, with no sign or rounding added, followed by the unit
        // suffix.
        helper.setText(R.id.ipl_num_tv,item.getUpdate_value()+"K币");

    }
}
