/*
 * Shows each ShareBean as a share-channel cell in item_share_window_layout. The icon comes from
 * the bean's drawable resource id and the label from its channel text.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.ShareBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {


    public ShareItemAdapter(@Nullable List<ShareBean> data) {
        super(R.layout.item_share_window_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {

        // getPicRes is used as a drawable resource id, not as a URL or file path.
        helper.setImageResource(R.id.item_share_channeliv, item.getPicRes());


        helper.setText(R.id.item_share_channeltv, item.getChannel());


    }

}
