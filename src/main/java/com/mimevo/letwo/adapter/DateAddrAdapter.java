/*
 * Shows each address row with a check icon that reflects the bean's isCheck flag. Taps on the icon
 * are routed to the item-child click listener. This adapter never changes isCheck itself, so the
 * owner must update the bean and refresh the row for the icon to switch.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.DateAddrBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DateAddrAdapter extends BaseQuickAdapter<DateAddrBean, BaseViewHolder> {
    public DateAddrAdapter(@Nullable List<DateAddrBean> data) {
        super(R.layout.item_dateaddr_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateAddrBean item) {
        ImageView iv = helper.getView(R.id.item_dateaddr_check_iv);
        // Both branches set an image, so a recycled row never keeps the previous row's check
        // state.
        if(item.isCheck()){
            iv.setImageResource(R.drawable.le_ic_check_28);
        }else {
            iv.setImageResource(R.drawable.le_ic_uncheck_28);
        }

        helper.setText(R.id.item_dateaddr_tv,item.getAddress());
        helper.addOnClickListener(R.id.item_dateaddr_check_iv);
    }
}
