/*
 * Records AMR audio from the microphone while the button is held. ACTION_DOWN starts a
 * MediaRecorder writing to a new file in the cache dir. ACTION_UP or the maxReached timer stops it
 * and hands the length and path to the listener. ACTION_CANCEL or detaching stops it and deletes
 * the file. A non-null recorder field means a recording is running, and stopRecord returns at once
 * when it is null, so a timer stop followed by a late ACTION_UP, or a failed start, ends in a
 * single stop.
 */
package com.mimevo.letwo.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音的按钮：按下开始录音，松开结束；到最长时间自动结束。录好后把时长(秒)和文件路径交给监听
 */
public class AudioRecordButton extends AppCompatButton {
    private int maxRecordTime = 60;
    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private CharSequence normalText;
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            stopRecord(true);
        }
    };

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 最长录音时间，单位秒 */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stopRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                stopRecord(false);
                break;
        }
        // Returning true for every event keeps the button receiving the MOVE, UP and CANCEL events
        // that follow the DOWN.
        return true;
    }

    private void startRecord() {
        // Stops a scrolling parent from taking over the gesture, which would send ACTION_CANCEL
        // and discard the recording.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        file = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and cleared, so the following ACTION_UP finds no
            // recorder and does nothing.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        normalText = getText();
        setText("松开 结束");
        // The 1000L factor makes the product a long; the default 60 s limit posts the stop after
        // 60000 ms.
        postDelayed(maxReached, maxRecordTime * 1000L);
    }

    /** report为false时（如触摸被取消）丢弃本次录音 */
    private void stopRecord(boolean report) {
        if (recorder == null) return;
        removeCallbacks(maxReached);
        // Capped at maxRecordTime because the timer may run a little late: 60.03 s measured with a
        // 60 s limit is reported as 60.
        float seconds = Math.min((SystemClock.elapsedRealtime() - startTime) / 1000f, maxRecordTime);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 按下后立刻松开时还没有录到声音
            recorded = false;
        }
        recorder.release();
        recorder = null;
        setText(normalText);
        if (report && recorded && listener != null) {
            listener.onFinished(seconds, file.getAbsolutePath());
        } else {
            // Reached when the recording is cancelled, too short or has no listener, so no
            // unreported file stays in the cache dir.
            file.delete();
            if (report && !recorded)
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecord(false);
        super.onDetachedFromWindow();
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
