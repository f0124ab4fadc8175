/*
 * Binds each GiftBean to a gift cell that shows its icon, its name and its price. A checked gift
 * gets a selection drawable, and any other gets a flat background colour.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.GiftBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public LGiftAdapter(@Nullable List<GiftBean> data) {
        super(R.layout.item_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        // Both branches reset the background, so a recycled cell loses the selection look once its
        // gift is unchecked.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.itemg_layout,R.drawable.shape_gift_select);
        } else {
            helper.setBackgroundColor(R.id.itemg_layout,mContext.getResources().getColor(R.color.ice_item_title_status_color));
        }

        ImageView imageview = helper.getView(R.id.itemg_iv);
        GlideHelper.setDefaultImg(mContext,item.getIcon(),imageview);

        helper.setText(R.id.itemg_name,item.getName());
        // The price is turned into text with String.valueOf, because setText needs a CharSequence
        // here.
        helper.setText(R.id.itemg_price,String.valueOf(item.getPrice()));
    }
}
