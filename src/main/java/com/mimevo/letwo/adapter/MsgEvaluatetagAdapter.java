/*
 * Shows rating tags as chips, each with a label name and a count. A checked value of 1 gives the
 * chip the filled background and white text. Any other value gives the outlined background and
 * dark text.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.EvaluateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:信息评价标签adapter
 */
public class MsgEvaluatetagAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    public MsgEvaluatetagAdapter(@Nullable List<EvaluateBean> data) {
        super(R.layout.item_otherinfo_taglayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        TextView tagtv = helper.getView(R.id.item_tagcontent);
        TextView countTv = helper.getView(R.id.item_tagcount);
        // Both text views are recolored in both branches, so a reused chip cannot keep the colors
        // of the tag bound before it.
        if (item.getChecked() == 1) {
            helper.setBackgroundRes(R.id.item_tagparent_layout, R.drawable.shape_othertag_check);
            tagtv.setTextColor(mContext.getResources().getColor(R.color.white));
            countTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_tagparent_layout, R.drawable.shape_othertag_uncheck);
            tagtv.setTextColor(mContext.getResources().getColor(R.color.black_3c));
            countTv.setTextColor(mContext.getResources().getColor(R.color.black_3c));
        }

        tagtv.setText(item.getLabel_name());

        // The count is turned into a String first, because TextView.setText with a plain int is
        // the overload that takes a string resource id.
        countTv.setText(String.valueOf(item.getCount()));
    }
}
