/*
 * Renders filter options as a single text row each, coloring the chosen option red and the others
 * dark gray, so the data's check flags decide which option looks selected.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RadioFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RadioFilterAdapter extends BaseQuickAdapter<RadioFilterBean,BaseViewHolder> {
    public RadioFilterAdapter(@Nullable List<RadioFilterBean> data) {
        super(R.layout.item_radiofilter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioFilterBean item) {

        // Both branches set a color because a reused row keeps the color of the option it showed
        // before; setting only the red case would leave stale highlights.
        if(item.isCheck()){

            helper.setTextColor(R.id.item_radiofilter_tv,mContext.getResources().getColor(R.color.red_ff4a));
        }else{
            helper.setTextColor(R.id.item_radiofilter_tv,mContext.getResources().getColor(R.color.black_3333));

        }
        helper.setText(R.id.item_radiofilter_tv,item.getName());
    }
}
