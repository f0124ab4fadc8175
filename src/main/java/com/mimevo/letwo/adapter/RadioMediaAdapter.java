/*
 * Shows a post's media as grid cells: images load from their path and videos load their cover with
 * a play icon overlaid.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RadioMediaAdapter extends BaseQuickAdapter<RadioListBean.MediaBean,BaseViewHolder> {

    public RadioMediaAdapter(@Nullable List<RadioListBean.MediaBean> data) {
        super(R.layout.item_radiomedia_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioListBean.MediaBean item) {
        ImageView ivMedia = helper.getView(R.id.radio_media_pic);

        int type=item.getMedia_type();
        // Type 1 shows the image itself with the play icon hidden; type 2 shows the cover with the
        // icon shown; other types leave the cell as it was.
        if(type==1){
            GlideHelper.setDefaultImg(mContext,item.getPath(),ivMedia);
            helper.setGone(R.id.radio_play_iv,false);

        }else if(type==2){
            GlideHelper.setDefaultImg(mContext,item.getCover(),ivMedia);
            helper.setGone(R.id.radio_play_iv,true);
        }


    }
}
