/*
 * Shows picked album images in a grid, each with a check icon that reflects the image's isFee flag
 * and passes its clicks to the host.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class SetFeeAlbumAdapter extends BaseQuickAdapter<ImageItem,BaseViewHolder> {
    public SetFeeAlbumAdapter(@Nullable List<ImageItem> data) {
        super(R.layout.item_setfee_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView imgView=helper.getView(R.id.item_setfee_iv);
        // ImageItem.path is the local path that the image picker stored for the chosen image.
        GlideHelper.setDefaultImg(mContext,item.path,imgView);

        ImageView checkIv= helper.getView(R.id.item_setfee_checkiv);
        // Both states set an icon explicitly, so a reused cell shows the right mark after the flag
        // changes and the list is refreshed.
        if(item.isFee){
            checkIv.setImageResource(R.drawable.ic_redcheck);
        }else{
            checkIv.setImageResource(R.drawable.ic_reduncheck);
        }

        // Clicks on the check icon go to the outer adapter's child-click listener, not to the
        // row's item click.
        helper.addOnClickListener(R.id.item_setfee_checkiv);
    }
}
