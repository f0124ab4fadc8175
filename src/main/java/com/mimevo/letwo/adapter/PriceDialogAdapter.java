/*
 * Lists price options in a dialog, each row showing its price with the "K币" unit suffix and a
 * divider below it.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.PriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PriceDialogAdapter extends BaseQuickAdapter<PriceBean, BaseViewHolder> {
    public PriceDialogAdapter(@Nullable List<PriceBean> data) {
        super(R.layout.item_price_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceBean item) {
        helper.setText(R.id.tv,item.getPrice()+"K币");
        // Hides the divider only under the last row; for a list of 3, rows 0 and 1 show it and row
        // 2 does not.
        helper.setVisible(R.id.view,helper.getAdapterPosition()!=getData().size()-1);
    }
}
