/*
 * Binds each tag of a person's evaluation list to a row showing the tag's label name and its
 * count, with each bean supplying both texts.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.OtherInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows use the item_otherinfo_taglayout layout; the list passed in becomes the adapter's data and
 * may be null.
 */
public class PersonInfotagAdapter extends BaseQuickAdapter<OtherInfoBean.EvaluateBean,BaseViewHolder> {
    public PersonInfotagAdapter(@Nullable List<OtherInfoBean.EvaluateBean> data) {
        super(R.layout.item_otherinfo_taglayout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoBean.EvaluateBean item) {

        // Both text views are looked up on every bind because the holder can be reused for a
        // different tag.
        TextView tagTv= helper.getView(R.id.item_tagcontent);
        TextView tagCountTv= helper.getView(R.id.item_tagcount);

        tagTv.setText(item.getLabel_name());
        tagCountTv.setText(item.getCount());
    }
}
