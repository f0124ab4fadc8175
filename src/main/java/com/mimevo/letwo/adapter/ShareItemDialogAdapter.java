/*
 * Binds ShareBean items the same way as the share-window channel list, but uses
 * item_share_dialog_layout and its dialogitem_ view ids. Each bean gives an icon resource and a
 * channel label.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.ShareBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareItemDialogAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {


    public ShareItemDialogAdapter(@Nullable List<ShareBean> data) {
        super(R.layout.item_share_dialog_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {

        // The picture is a drawable resource id and is set directly, with no image loading.
        helper.setImageResource(R.id.dialogitem_share_channeliv, item.getPicRes());


        helper.setText(R.id.dialogitem_share_channeltv, item.getChannel());


    }

}
