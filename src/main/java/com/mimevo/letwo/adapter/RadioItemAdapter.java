package com.mimevo.letwo.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.ImageTextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Draws the icon-and-text detail rows inside a post card, filling in a placeholder for empty text
 * and choosing bold or normal type by row position.
 */
public class RadioItemAdapter extends BaseQuickAdapter<ImageTextBean,BaseViewHolder> {
    public RadioItemAdapter(@Nullable List<ImageTextBean> data) {
        super(R.layout.item_radioitem_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageTextBean item) {
        ImageView iv = helper.getView(R.id.radiocard_textrv_iv);
        iv.setImageResource(item.getRes());
        String txt= item.getTxt();
        // isEmpty treats null and "" alike, so a missing field shows the placeholder instead of a
        // blank line.
        if(!TextUtils.isEmpty(txt)){
            helper.setText(R.id.radiocard_textrv_tv,txt);
        }else{
            helper.setText(R.id.radiocard_textrv_tv,"未填写");
        }

        //多行时，除第5行外均用加粗字体
        if(getData().size()>1){
            if(helper.getLayoutPosition()!=4){
                helper.setTypeface(R.id.radiocard_textrv_tv, Typeface.DEFAULT_BOLD);
            }else{
                helper.setTypeface(R.id.radiocard_textrv_tv, Typeface.DEFAULT);
            }
        }

    }
}
