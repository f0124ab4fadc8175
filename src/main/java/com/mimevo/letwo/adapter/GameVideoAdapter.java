/*
 * Fills home video rows with a title and a cover image only. No player is configured for a row
 * here.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.HomeVideoBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class GameVideoAdapter extends BaseQuickAdapter<HomeVideoBean, BaseViewHolder> {
    public GameVideoAdapter(@Nullable List<HomeVideoBean> data) {
        super(R.layout.item_homegame_video_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {
        helper.setText(R.id.item_hg_title,item.getName());
        GlideHelper.setDefaultImg(mContext,item.getVideo_cover(),helper.getView(R.id.item_hg_cover));
    }

    /**
     * Opens the given player in window fullscreen. The two true arguments are the action-bar and
     * status-bar flags.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);

    }
}
