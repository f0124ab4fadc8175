/*
 * Shows selectable tag chips and styles each one by its checked state.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.TagListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompleteinfoIntroAdapter extends BaseQuickAdapter<TagListBean, BaseViewHolder> {

    public CompleteinfoIntroAdapter(@Nullable List<TagListBean> data) {
        super(R.layout.item_completeinfointro_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagListBean item) {
        TextView textView = helper.getView(R.id.item_userintro_content_tv);
        textView.setText(item.getLabel_name());

        // Both branches set the text color and the background. A recycled chip therefore never
        // keeps the look of the tag it showed before.
        if (item.isCheck()){
            // Checked chips use the purple_794aa5 color with the check shape, and unchecked chips
            // use purple_bd7afc with the default shape.
            textView.setTextColor(mContext.getResources().getColor(R.color.purple_794aa5));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_check_userintro_tv));
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.purple_bd7afc));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_default_userintro_tv));
        }


    }
}
