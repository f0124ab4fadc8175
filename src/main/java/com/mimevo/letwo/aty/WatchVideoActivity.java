/*
 * Plays one video whose address comes from the "url" intent extra, in a GSYVideoPlayer view.
 * onCreate inflates the layout, binds the views and configures the player through a
 * GSYVideoOptionBuilder. It then schedules playback to start one second later from a Timer,
 * switching back to the UI thread for the call. Lifecycle callbacks pause and resume the current
 * player. onDestroy sets a destroyed flag, cancels the timer and releases the player, so a start
 * that is already queued sees the flag and does nothing. Two back controls, the player's own and
 * the awv_back view, both finish the activity.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class WatchVideoActivity extends AppCompatActivity {

    private OrientationUtils orientationUtils;
    private boolean isPause;
    /**
     * This flag is set only once the player reports it is prepared. onDestroy releases the player
     * whether or not it is true.
     */
    private boolean isPlay;
    private Context mContext;
    /**
     * Started in onCreate and cancelled in onDestroy; it only ever holds the one delayed start
     * task.
     */
    private Timer timer;
    /**
     * Set on the UI thread in onDestroy and read on the UI thread by the delayed start, so no
     * extra synchronisation is needed between them.
     */
    private boolean destroyed;

    @BindView(R.id.awv_videoview)
    StandardGSYVideoPlayer awvVideoview;
    @BindView(R.id.awv_video_black)
    ImageView awvVideoBlack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.black),0);
        // Binding must follow setContentView, since the required lookups search the inflated
        // layout and throw if a view is missing.
        ButterKnife.bind(this);
        mContext=this;
        String videoUrl=getIntent().getStringExtra("url");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // setStartAfterPrepared(true) makes playback begin once preparation finishes, and
        // setCacheWithPlay(false) plays without the library's local cache; build applies all
        // settings to the bound player view.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setStartAfterPrepared(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        isPlay = true;
                    }

                    // Leaving full screen and tapping the lock need no handling in this screen.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {

                    }

                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {

                    }
                }).build(awvVideoview);
        // Hiding the fullscreen button and replacing its listener with one that does nothing
        // removes the player's own fullscreen action from it.
        ImageView fullscreenButton = awvVideoview.getFullscreenButton();
        fullscreenButton.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The player's back button closes the whole activity.
        awvVideoview.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Start playback on the UI thread after a one-second delay
        timer = new Timer();
        // Timer runs the task on its own background thread, so the start is posted with
        // runOnUiThread; the 1000 ms delay counts from this point in onCreate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // timer.cancel cannot recall a runnable already posted to the UI queue, so
                        // this check keeps a released player from being started.
                        if (destroyed) {
                            return;
                        }
                        // Calls go through getCurrentPlayer, here and in the lifecycle methods, so
                        // they reach whichever player instance is active.
                        awvVideoview.getCurrentPlayer().startPlayLogic();
                    }
                });

            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        // Pause is applied before super.onPause, and resume before super.onResume; isPause records
        // the last of these transitions.
        awvVideoview.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        awvVideoview.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancelling drops a pending start and ends the timer's thread; destroyed is set first so
        // a runnable that is already queued also skips.
        timer.cancel();
        // The player is released even if the activity is destroyed before onPrepared fires.
        awvVideoview.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * Bound to the awv_back view; it closes the activity in the same way as the player's own back
     * button.
     */
    @OnClick(R.id.awv_back)
    public void onViewClicked() {
        finish();
    }
}
