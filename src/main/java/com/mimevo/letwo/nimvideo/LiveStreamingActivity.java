/*
 * Records a camera clip with sound into the app's external Movies folder and, when it is long
 * enough, opens PlayerActivity with its path. The camera is opened in onResume and released in
 * onPause, while the recorder exists only between startRecord and releaseRecorder; a non-null
 * recorder marks a recording in progress. Surface callbacks start the preview, and a Handler
 * ticker updates the elapsed time once a second while recording. A static instance field lets
 * other screens close this one.
 */
package com.mimevo.letwo.nimvideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevo.letwo.R;
import com.mimevo.letwo.aty.BaseActivity;

import java.io.File;
import java.util.Locale;

/**
 * Shoots a short video with the camera: one tap starts, a second tap (or the 10-minute limit)
 * stops, and the clip goes to PlayerActivity for preview and publishing. This screen stays below
 * the preview so the user can shoot again; publishing closes it through destroyInstance().
 */
public class LiveStreamingActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private static final int VIDEO_MIN_SECONDS = 1;//最少1秒
    private static final int VIDEO_SECONDS = 10 * 60;//最大时长10分钟
    private static final int REQUEST_AUDIO = 1;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this screen, so an older
     * screen destroyed late does not wipe a newer one's reference.
     */
    private static LiveStreamingActivity instance;

    private SurfaceView alsSurface;
    private TextView alsTimeTv;
    private TextView alsRecordTv;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private long startTime;
    private Handler handler = new Handler();
    /**
     * Shows the time since startTime as minutes and seconds, so 125 s becomes 02:05, and schedules
     * itself again every second until releaseRecorder removes it.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            alsTimeTv.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Closes the open recorder screen, if any.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streaming);
        instance = this;
        alsSurface = findViewById(R.id.als_surface);
        alsTimeTv = findViewById(R.id.als_time_tv);
        alsRecordTv = findViewById(R.id.als_record_tv);
        alsRecordTv.setOnClickListener(this);
        findViewById(R.id.als_close_iv).setOnClickListener(this);
        alsSurface.getHolder().addCallback(this);
        // The camera permission was asked by the caller; the sound of the clip needs this one.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The camera is opened on every resume because onPause releases it, and the preview is
            // turned 90 degrees, matching the orientation hint later given to the recorder; if
            // opening throws, the screen closes.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            // Back from a dialog the surface is still there, so surfaceCreated won't come again.
            Surface surface = alsSurface.getHolder().getSurface();
            if (surface != null && surface.isValid()) surfaceCreated(alsSurface.getHolder());
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skipped when the camera could not be opened; onResume calls this again once it has both
        // a camera and a valid surface.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.als_record_tv:
                // A set recorder means a recording is running, so the same button starts or stops
                // it.
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.als_close_iv:
                finish();
                break;
        }
    }

    private void startRecord() {
        if (camera == null) return;
        // Each clip gets a new file named by the current time in milliseconds.
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // The calls follow MediaRecorder's required order: sources, then output format, then
            // encoders and settings, then output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            // 2 * 1024 * 1024 = 2,097,152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            recorder.setOrientationHint(90);
            // 600 s × 1000 = 600,000 ms; reaching it fires the info listener, which stops and
            // keeps the clip as a second tap would.
            recorder.setMaxDuration(VIDEO_SECONDS * 1000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord();
                    }
                }
            });
            recorder.setOutputFile(videoFile.getPath());
            recorder.setPreviewDisplay(alsSurface.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A setup failure frees the partly built recorder and resets the button and timer
            // before the message.
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The clock starts only after start() succeeds, so the minimum-length check measures real
        // recording time.
        startTime = SystemClock.elapsedRealtime();
        alsRecordTv.setText("停止");
        handler.post(ticker);
    }

    private void stopRecord() {
        // Measured before releasing: a tap 800 ms after the start gives 0 s, below the 1-second
        // minimum, so the clip is discarded.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        boolean saved = releaseRecorder();
        if (!saved || seconds < VIDEO_MIN_SECONDS) {
            // A recording that couldn't be saved and one that is too short both delete the file
            // and show the same message.
            videoFile.delete();
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the path is passed; PlayerActivity reads it from the "filepath" extra.
        startActivity(new Intent(this, PlayerActivity.class).putExtra("filepath", videoFile.getPath()));
    }

    /**
     * Stops and frees the recorder and gives the camera back to this screen. False when nothing
     * usable was written (stop throws when no frame was recorded).
     */
    private boolean releaseRecorder() {
        // The UI is reset before the null check, so a failed start also leaves the button and
        // timer idle.
        handler.removeCallbacks(ticker);
        alsRecordTv.setText("录制");
        alsTimeTv.setText("00:00");
        if (recorder == null) return false;
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        // release() runs even when stop() failed, so the recorder's resources are freed either
        // way.
        recorder.release();
        recorder = null;
        // Relocking gives the camera back to this activity for the preview and the next recording.
        if (camera != null) camera.lock();
        return saved;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as a denial and closes the
        // screen.
        if (requestCode == REQUEST_AUDIO && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "您已经拒绝了相应的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A shot cut short by leaving the screen is dropped; the camera is freed for other apps.
        if (recorder != null) {
            releaseRecorder();
            videoFile.delete();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // With camera null, surfaceCreated and startRecord do nothing until onResume opens it
            // again.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
