/*
 * Plays one sound at a time through a single shared MediaPlayer. Each call resets the player,
 * which stops the previous sound, then sets the new source and starts playback once asynchronous
 * preparation ends.
 */
package com.mimevo.letwo.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放录音：本地文件或网络地址，同一时间只放一段，新的播放会停掉上一段
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Reports a failed source as a completion so the caller can reset its playing state;
            // the listener must therefore not be null.
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }
}
