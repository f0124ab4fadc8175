/*
 * Lists VIP benefit descriptions. Each row pairs text from the bean with an image given as a
 * drawable resource id.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.VipDescBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipDescAdapter extends BaseQuickAdapter<VipDescBean, BaseViewHolder> {

    public VipDescAdapter(@Nullable List<VipDescBean> data) {
        super(R.layout.item_vipdesc_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipDescBean item) {

        // getSrc is a resource id and is applied directly, with no loading library.
        helper.setText(R.id.vipdesc_tv, item.getText());
        ((ImageView) helper.getView(R.id.vipdesc_iv)).setImageResource(item.getSrc());


    }
}
