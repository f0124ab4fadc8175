package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (shuyu; not served). A player is a
 * renderer; this is a plain view with its controls (start, title, back, fullscreen, lock) that keeps
 * the URL and the play state and calls the app's callbacks where a player would: onClickStartIcon
 * on the first tap of start, onPrepared once a started video is prepared (on the next turn of the
 * main loop), onEnterFullscreen / onQuitFullscreen. No picture or sound is made.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;

    private final FrameLayout thumb;
    private final ImageView start, back, fullscreen, lock;
    private final TextView title;
    private String url;
    private int state = NORMAL;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull, locked, fullscreenMode;
    private Activity fullActivity;
    private boolean hidStatusBar, hidActionBar;
    private ViewGroup oldParent;
    private int oldIndex, oldBackVisibility;
    private ViewGroup.LayoutParams oldParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(-1, -1));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> {
            if (fullscreenMode) quitFullscreen();
        });
        top.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        top.addView(title);
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));
        start = new ImageView(context);
        start.setOnClickListener(v -> clickStart());
        addView(start, new LayoutParams(-2, -2, Gravity.CENTER));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreen.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        addView(fullscreen, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        lock = new ImageView(context);
        lock.setImageResource(android.R.drawable.ic_lock_lock);
        lock.setVisibility(GONE);
        lock.setOnClickListener(v -> {
            locked = !locked;
            lock.setAlpha(locked ? 1f : 0.5f);
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
        addView(lock, new LayoutParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.START));
        showState();
    }

    /** Called by GSYVideoOptionBuilder.build(). */
    public void setUp(String url, View thumbImageView, boolean needLockFull, LockClickListener lockClickListener) {
        release();
        this.url = url;
        this.needLockFull = needLockFull;
        this.lockClickListener = lockClickListener;
        thumb.removeAllViews();
        if (thumbImageView != null) {
            if (thumbImageView.getParent() != null) ((ViewGroup) thumbImageView.getParent()).removeView(thumbImageView);
            thumb.addView(thumbImageView, new LayoutParams(-1, -1));
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /** The same view plays inline and in fullscreen. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() { return title; }
    public ImageView getBackButton() { return back; }
    public ImageView getFullscreenButton() { return fullscreen; }
    public boolean isIfCurrentIsFullscreen() { return fullscreenMode; }

    private void clickStart() {
        if (state == NORMAL) {
            if (callBack != null) callBack.onClickStartIcon(url, title.getText().toString(), this);
            startPlayLogic();
        } else if (state == PLAYING) {
            onVideoPause();
        } else if (state == PAUSED) {
            onVideoResume(false);
        }
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) return;
        GSYVideoManager.instance().setCurrent(this);
        state = PREPARING;
        showState();
        // Preparing is only a post to the main loop, so onPrepared always follows one turn later
        // without loading anything. The library's player prepares the URL asynchronously through
        // its media player and can report a play error instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state != PREPARING) return;
            state = PLAYING;
            showState();
            if (callBack != null) callBack.onPrepared(url, title.getText().toString(), this);
        });
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            state = PAUSED;
            showState();
        }
    }

    /** seek: whether to go back to the paused position; a stand-in has none to lose. */
    public void onVideoResume(boolean seek) {
        if (state == PAUSED) {
            state = PLAYING;
            showState();
        }
    }

    public void release() {
        if (fullscreenMode) quitFullscreen();
        state = NORMAL;
        GSYVideoManager.instance().clearCurrent(this);
        showState();
    }

    private void showState() {
        thumb.setVisibility(state == PLAYING || state == PAUSED ? GONE : VISIBLE);
        start.setImageResource(state == PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Moves the player over the whole window, hiding the action bar and/or status bar as asked. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This moves this same view into the activity's content frame and returns it. The
        // library's startWindowFullscreen builds a second player in the window's decor view and
        // returns that new player.
        if (fullscreenMode || !(context instanceof Activity) || !(getParent() instanceof ViewGroup)) return this;
        Activity activity = (Activity) context;
        fullActivity = activity;
        hidStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hidActionBar = actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null;
        if (hidActionBar) ((AppCompatActivity) activity).getSupportActionBar().hide();
        oldParent = (ViewGroup) getParent();
        oldIndex = oldParent.indexOfChild(this);
        oldParams = getLayoutParams();
        oldParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new ViewGroup.LayoutParams(-1, -1));
        fullscreenMode = true;
        oldBackVisibility = back.getVisibility();
        back.setVisibility(VISIBLE);
        lock.setVisibility(needLockFull ? VISIBLE : GONE);
        lock.setAlpha(0.5f);
        locked = false;
        if (callBack != null) callBack.onEnterFullscreen(url, title.getText().toString(), this);
        return this;
    }

    private void quitFullscreen() {
        if (hidStatusBar) fullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hidActionBar) ((AppCompatActivity) fullActivity).getSupportActionBar().show();
        fullActivity = null;
        ((ViewGroup) getParent()).removeView(this);
        oldParent.addView(this, oldIndex, oldParams);
        fullscreenMode = false;
        back.setVisibility(oldBackVisibility);
        lock.setVisibility(GONE);
        if (callBack != null) callBack.onQuitFullscreen(url, title.getText().toString(), this);
    }
}
