/*
 * Renders each report reason as a row with its text and a check icon. The icon uses the checked or
 * unchecked drawable according to the bean's check flag.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.IdStringBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * desc:举报原因适配器
 */
public class TipoffAdapter extends BaseQuickAdapter<IdStringBean, BaseViewHolder> {


    public TipoffAdapter(@Nullable List<IdStringBean> data) {
        super(R.layout.item_tipoff_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdStringBean item) {
        helper.setText(R.id.itl_text, item.getContent());
        ImageView iv = helper.getView(R.id.itl_checkiv);
        // Both branches set an image, so recycled rows always show the current flag.
        if (item.isCheck()) {

            iv.setImageResource(R.drawable.ic_paytype_check);

        } else {
            iv.setImageResource(R.drawable.ic_paytype_uncheck);

        }


    }
}
