/*
 * Binds each LeInviteLinkBean to one item_leshare_link_layout row through BaseQuickAdapter. Each
 * row shows the invite picture, title and content, and its background shows whether the item is
 * checked.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareDialogLinkAdapter extends BaseQuickAdapter<LeInviteLinkBean, BaseViewHolder> {


    public ShareDialogLinkAdapter(@Nullable List<LeInviteLinkBean> data) {
        super(R.layout.item_leshare_link_layout, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, LeInviteLinkBean item) {
        View linkLayout = helper.getView(R.id.item_sharelink_layout);
        // Both branches set a background. This way a recycled row never keeps the highlight from
        // an item that was checked before.
        if (item.isCheck()) {

            linkLayout.setBackgroundResource(R.drawable.shapelink_check);
        } else {

            linkLayout.setBackgroundResource(R.drawable.shape_xvxian);

        }

        GlideHelper.setDefaultImg(mContext, item.getInvite_pic(), (ImageView) helper.getView(R.id.item_sharelink_img));
        helper.setText(R.id.item_sharelink_title, item.getInvite_title());
        helper.setText(R.id.item_sharelink_content, item.getInvite_content());
    }
}
