/*
 * Plays the video from the "url" extra in a VideoView with the standard media controls. Playback
 * starts once the player is prepared, pauses in onPause, and stops in onDestroy. The back image
 * finishes the activity.
 */
package com.mimevo.letwo.aty;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;

/**
 * Plays the video whose address comes in the "url" extra with the platform player; the back
 * image closes the screen.
 */
public class VideoActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.awv_back)
    ImageView awvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // Gives the user play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start() waits for this callback, so playback begins only after the source is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        awvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the sound when the screen goes to the background; nothing in this
        // class restarts playback afterwards.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player when the activity is destroyed.
        videoView.stopPlayback();
    }
}
