package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Stand-in for GSYVideoPlayer's LockClickListener (shuyu; not served): the fullscreen lock button was tapped. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
