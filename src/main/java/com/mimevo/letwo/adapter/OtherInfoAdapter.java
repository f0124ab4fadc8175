/*
 * Lists title and content pairs and colors each content line by a number: 1 picks the dark
 * resource, 2 the red one and 3 the blue_8800FF one.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OtherInfoItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:每条item的信息
 */
public class OtherInfoAdapter extends BaseQuickAdapter<OtherInfoItemBean, BaseViewHolder> {

    public OtherInfoAdapter(@Nullable List<OtherInfoItemBean> data) {
        super(R.layout.item_otherinfo_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoItemBean item) {

        helper.setText(R.id.item_otherinfotitle_tv, item.getTitle());

        TextView contentTV = helper.getView(R.id.item_otherinfocontent_tv);
        contentTV.setText(item.getContent());
        // Codes other than 1 to 3 skip setTextColor, so the view keeps whatever color it already
        // had.
        switch (item.getColor()) {
            case 1://黑色
                contentTV.setTextColor(mContext.getResources().getColor(R.color.black_3333));
                break;
            case 2://红色
                contentTV.setTextColor(mContext.getResources().getColor(R.color.red_fc5757));

                break;
            case 3://紫色
                contentTV.setTextColor(mContext.getResources().getColor(R.color.blue_8800FF));
                break;
        }
    }
}
