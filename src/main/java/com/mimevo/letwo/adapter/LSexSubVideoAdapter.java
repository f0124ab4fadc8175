/*
 * Binds each SubVideoBean to a staggered video tile that is half the screen wide, with its height
 * scaled by the item's rate. The tile also shows the cover image, the author's avatar and
 * nickname, and the play count. An item whose rate is 0 gets a random rate between 1 and 2, which
 * is stored on the item.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.SubVideoBean;
import com.mimevo.letwo.util.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LSexSubVideoAdapter extends BaseQuickAdapter<SubVideoBean, BaseViewHolder> {

    private Map<Integer, Float> map;

    public LSexSubVideoAdapter(@Nullable List<SubVideoBean> datas) {
        super(R.layout.item_sexvideo_layout, datas);
        map = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubVideoBean item) {
        ImageView ivDisplay = helper.getView(R.id.item_video_iv);
        helper.getView(R.id.item_sexvideo_layout);


        //处理宽高比
        float s;
        // The new rate is stored on the item, so a rebind reuses it and the tile keeps the same
        // height.
        if (item.getRate() == 0.0f) {
           item.setRate(new Random().nextFloat()+1);
        }

        s = item.getRate();

        // With a screen 1080 px wide and a rate of 1.5, the width is 540 and the height is
        // (int)(540 × 1.5) = 810.
        int screenWidth = ivDisplay.getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = ivDisplay.getLayoutParams();
        lp.width = screenWidth / 2;

        lp.height = (int) (lp.width * s);
        ivDisplay.setLayoutParams(lp);

        // centerCrop fills the sized view, and the default avatar shows if the cover fails to
        // load.
        RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_def_avator).priority(Priority.HIGH);
        Glide.with(mContext).load(item.getVideo_cover()).apply(requestOptions).into(ivDisplay);

        //视频作者头像
        ImageView avator = helper.getView(R.id.item_video_avator);
        // GlideHelper loads the author's avatar URL into the small avatar view.
        GlideHelper.setDefaultAvatorImage(mContext,item.getHead(),avator);

        //作者昵称
        helper.setText(R.id.item_video_author_tv,item.getNickname());
        //播放数量
        helper.setText(R.id.item_video_playcount,String.valueOf(item.getPlay_count()));

    }
}
