/*
 * Binds video rows to GSYVideoPlayer views. Each bind gives the row a title, builds a fresh cover
 * ImageView and pushes one shared option builder onto the row's player. The builder sets lazy
 * setup, caching, rotation and fullscreen locking, and it tags playback with this adapter's TAG
 * and the row position. Its callbacks unmute sound while fullscreen and mute it again on exit. The
 * title, back and fullscreen buttons are hidden in the list row.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.HomeVideoBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class GVListAdapter extends BaseQuickAdapter<HomeVideoBean, BaseViewHolder> {
    /**
     * A single builder is reused for every row. Each bind overwrites every option it sets before
     * build applies them to that row's player.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    ImageView imageView;
    /**
     * Overwritten on every bind. The callbacks below read this field when they run, so they see
     * the player of the row bound most recently.
     */
    private StandardGSYVideoPlayer gsyVideoPlayer;

    public GVListAdapter(@Nullable List<HomeVideoBean> data) {
        super(R.layout.item_gv_full_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {
        helper.setText(R.id.item_gv_title, item.getName());
        // A new cover view is made per bind so that each player gets its own thumbnail instance.
        imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GlideHelper.setDefaultImg(mContext, item.getVideo_cover(), imageView);

        if (imageView.getParent() != null) {
            ViewGroup vp = (ViewGroup) imageView.getParent();
            vp.removeView(imageView);
        }

        gsyVideoPlayer = helper.getView(R.id.item_gv_video);
        // The play tag and the layout position together identify which list row owns the current
        // playback in the shared video manager.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(item.getVideo())
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(helper.getLayoutPosition())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        gsyVideoPlayer.isIfCurrentIsFullscreen();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen mutes the shared manager again, so list playback
                        // stays silent.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // Unmutes for fullscreen and uses the first extra callback argument, cast
                        // to String, as the fullscreen title.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                });

        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }

        });
        // Applies all of the builder's options to this row's player. This must come after the
        // builder is configured for the current item.
        gsyVideoOptionBuilder.build(gsyVideoPlayer);

        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // Tapping the fullscreen button opens the player in window fullscreen through
        // resolveFullBtn.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传入true,切换为横屏
                resolveFullBtn(gsyVideoPlayer);
            }
        });


    }



    /**
     * The two true arguments are the action-bar and status-bar flags of startWindowFullscreen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }
}
