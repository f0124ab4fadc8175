/*
 * Plays the clip named by the "filepath" extra in a looping VideoView and passes the same path on
 * when the user goes to the next step. Playback starts from the prepared callback and pauses and
 * resumes with the activity; onDestroy stops the player and clears the static instance.
 */
package com.mimevo.letwo.nimvideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.aty.BaseActivity;
import com.mimevo.letwo.aty.PublishNimVideoActivity;

/**
 * Previews the video at the "filepath" extra, shot in LiveStreamingActivity or picked from the
 * gallery, in a loop. 下一步 hands it to PublishNimVideoActivity, which closes this screen through
 * destroyInstance() once the video is published; 返回 goes back to shoot or pick another.
 */
public class PlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cleared in onDestroy only when it still refers to this screen, so a late-destroyed older
     * preview cannot clear a newer one.
     */
    private static PlayerActivity instance;

    private VideoView apVideoview;
    private String filepath;

    /**
     * Closes the open preview screen, if any.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        instance = this;
        filepath = getIntent().getStringExtra("filepath");
        apVideoview = findViewById(R.id.ap_videoview);
        findViewById(R.id.ap_back_tv).setOnClickListener(this);
        findViewById(R.id.ap_next_tv).setOnClickListener(this);
        apVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set on the prepared player, since VideoView itself has no looping
                // setting.
                mp.setLooping(true);
                apVideoview.start();
            }
        });
        apVideoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                Toast.makeText(PlayerActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Setting the path starts preparation; playback begins in onPrepared.
        apVideoview.setVideoPath(filepath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ap_back_tv:
                finish();
                break;
            case R.id.ap_next_tv:
                // This screen stays open under the publish screen, so going back returns to the
                // preview.
                startActivity(new Intent(this, PublishNimVideoActivity.class).putExtra("filepath", filepath));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        apVideoview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        apVideoview.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player so it no longer holds the file after the screen closes.
        apVideoview.stopPlayback();
        if (instance == this) instance = null;
    }
}
