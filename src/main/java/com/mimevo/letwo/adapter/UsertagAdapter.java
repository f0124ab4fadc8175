/*
 * Renders evaluation tags as a label with its count.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.UserCenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UsertagAdapter extends BaseQuickAdapter<UserCenterBean.EvaluateListBean, BaseViewHolder> {


    public UsertagAdapter(@Nullable List<UserCenterBean.EvaluateListBean> data) {
        super(R.layout.item_otherinfo_taglayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCenterBean.EvaluateListBean item) {

        TextView tagContentTv = helper.getView(R.id.item_tagcontent);

        TextView tagCountTv = helper.getView(R.id.item_tagcount);


            // Every tag gets the checked background and white text; there is no unchecked styling
            // branch here.
            helper.setBackgroundRes(R.id.item_tagparent_layout, R.drawable.shape_othertag_check);

            tagContentTv.setTextColor(mContext.getResources().getColor(R.color.white));

            tagCountTv.setTextColor(mContext.getResources().getColor(R.color.white));


        tagContentTv.setText(item.getLabel_name());

        // The count is converted to a String so that setText receives text; an int argument would
        // be treated as a resource id.
        tagCountTv.setText(String.valueOf(item.getCount()));

    }
}
