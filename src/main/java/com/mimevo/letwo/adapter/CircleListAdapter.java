/*
 * Fills each circle-member row with an avatar and a nickname.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CircleListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CircleListAdapter extends BaseQuickAdapter<CircleListBean,BaseViewHolder> {

    public CircleListAdapter( @Nullable List<CircleListBean> data) {
        super(R.layout.item_circle_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListBean item) {
        // The head value goes through GlideHelper into the row's avatar view, with the adapter's
        // context.
        GlideHelper.setDefaultAvatorImage(mContext,item.getHead(), (ImageView) helper.getView(R.id.item_circle_avatoriv));

        helper.setText(R.id.item_circle_nametv,item.getNickname());
    }
}
