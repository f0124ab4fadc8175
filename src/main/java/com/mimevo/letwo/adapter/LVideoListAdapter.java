/*
 * Binds each VideoListBean to a video tile that is half the screen wide, using the same layout and
 * sizing as the video tiles that show authors. The height is the width times the item's rate, and
 * a rate of 0 is replaced by a stored random value between 1 and 2. The author's avatar is
 * removed, and only the cover and the play count are shown.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.VideoListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LVideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    private Map<Integer, Float> map;

    public LVideoListAdapter(@Nullable List<VideoListBean> datas) {
        super(R.layout.item_sexvideo_layout, datas);
        map = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        ImageView ivDisplay = helper.getView(R.id.item_video_iv);
        helper.getView(R.id.item_sexvideo_layout);

        //处理宽高比
        float s;

        // The rate is written back to the item, so rebinding the same item gives the same height.
        if (item.getRate() == 0.0f) {
            item.setRate(new Random().nextFloat()+1);
        }

        s = item.getRate();

        // For a screen 720 px wide with a rate of 1.25, the width is 360 and the height is 450.
        int screenWidth = ivDisplay.getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = ivDisplay.getLayoutParams();
        lp.width = screenWidth / 2;

        lp.height = (int) (lp.width * s);
        ivDisplay.setLayoutParams(lp);

        RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.drawable.ic_def_avator).priority(Priority.HIGH);
        Glide.with(mContext).load(item.getVideo_cover()).apply(requestOptions).into(ivDisplay);

        //视频作者头像
        helper.setGone(R.id.item_video_avator,false);

        //播放数量
        helper.setText(R.id.item_video_playcount,String.valueOf(item.getPlay_count()));

    }
}
