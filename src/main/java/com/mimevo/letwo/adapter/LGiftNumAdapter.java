/*
 * Binds each GiftNumberBean to a number label and a description label. Only items that cannot be
 * edited get their number written.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GiftNumberBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LGiftNumAdapter extends BaseQuickAdapter<GiftNumberBean,BaseViewHolder> {
    public LGiftNumAdapter(@Nullable List<GiftNumberBean> data) {
        super(R.layout.item_giftnum_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftNumberBean item) {
        // For editable items the number view is not written here.
        if (!item.isEditable()) {
            helper.setText(R.id.item_num_tv,String.valueOf(item.getNum()));
        }
        helper.setText(R.id.item_numdesc_tv,item.getDescribe());
    }


}
