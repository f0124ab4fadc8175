/*
 * Coordinates a camera preview, a recorder and an optional music player, and reports their events
 * to the caller's messageHandler. Camera and encoder callbacks arrive here, and each is mapped to
 * an integer code that sendMessage posts through a weakly bound Handler. The caller's handler
 * therefore runs on the thread that built this object, and messages that arrive after that object
 * is collected are dropped. startPreview creates the videoManager that changeVideoPreview uses, so
 * it must run first, and changeVideoPreview is refused while a recorder exists. attachMusicPlayer
 * feeds the player into the encoder's audio path and starts a headset monitor that drives the
 * recorder's mute flag. release undoes the monitor, clears the mute and tears the player down.
 */
package com.netease.transcoding.record;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.netease.transcoding.core.context.ContextManager;
import com.netease.transcoding.record.audio.HeadsetMonitor;
import com.netease.transcoding.record.encoder.TextureMovieEncoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.render.NeteaseView;

import java.lang.ref.WeakReference;

final class MediaRecordImpl implements TextureMovieEncoder.EncoderListener, CameraListener {

    String appKey;
    Context context;

    VideoCallback videoCallback;
    AudioCallback audioCallback;
    MessageHandler messageHandler;

    MediaRecord.VideoPara videoPara;

    MusicPlayer musicPlayer;

    HeadsetMonitor headsetMonitor;

    RecordImpl recorder;
    /**
     * Stays null until startPreview builds it, and startPreview replaces it with a new instance on
     * each call.
     */
    VideoManager videoManager = null;

    /**
     * Set true by onCameraOpened and false by onCameraError.
     */
    boolean cameraOpened = false;
    /**
     * Camera facing passed to each new VideoManager; it starts as the back camera.
     */
    int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Set in the constructor and never cleared in the shown code, so sendMessage always posts.
     */
    private WeakMessageHandler handler;

    /**
     * The no-argument Handler built here binds to the calling thread's Looper, so this constructor
     * must run on a thread that has one.
     */
    MediaRecordImpl(MediaRecord.MediaRecordPara para) {
        appKey = para.getAppKey();
        context = para.getContext();
        messageHandler = para.getMessageHandler();
        handler = new WeakMessageHandler(this);

        ContextManager.INSTANCE.init(context);
    }

    /**
     * Keeps only a weak reference to its owner, so a pending message does not keep MediaRecordImpl
     * alive. Messages that arrive after the owner is gone are logged and discarded.
     */
    private static final class WeakMessageHandler extends Handler {
        private WeakReference<MediaRecordImpl> owner;

        WeakMessageHandler(MediaRecordImpl owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaRecordImpl instance = owner.get();
            if (instance == null) {
                LogUtil.instance().w("MediaRecordImpl", "handleMessage:  " + msg.what + "  failed," +
                        "because MediaRecordImpl released");
                return;
            }

            instance.messageHandler.handleMessage(msg.what, msg.obj);
        }
    }

    /**
     * Packs the code into what and the payload into obj, which handleMessage passes on unchanged
     * to messageHandler.
     */
    final void sendMessage(final int what, final Object object) {
        if (handler != null) {
            LogUtil.instance().i("MediaRecordImpl", "sendMessage : " + what);
            handler.sendMessage(handler.obtainMessage(what, object));
        }
    }

    @Override
    public final void onCameraCapture(Bitmap bitmap) {
        LogUtil.instance().i("MediaRecordImpl", "onCameraCapture bitmap = " + bitmap);
        sendMessage(9, bitmap);
    }

    @Override
    public final void onCameraOpened() {
        cameraOpened = true;
        LogUtil.instance().i("MediaRecordImpl", "onCameraOpened MSG_START_PREVIEW_FINISHED");
        sendMessage(4, null);
    }

    @Override
    public final void onStartSuccess() {
        LogUtil.instance().i("MediaRecordImpl", "onStartSuccess MSG_START_RECORD_FINISHED");
        sendMessage(5, null);
    }

    @Override
    public final void onError() {
        LogUtil.instance().e("MediaRecordImpl", "onAudioNoPermission MSG_START_AUDIO_ERROR");
        sendMessage(3, null);
    }

    /**
     * Posts the result first, then detaches the encoder callback and drops the recorder. With
     * recorder null, changeVideoPreview is allowed again and attachMusicPlayer returns early.
     */
    @Override
    public final void onStopSuccess(boolean async) {
        LogUtil.instance().i("MediaRecordImpl", "onStopSuccess MSG_STOP_RECORD_FINISHED success: " + async);
        sendMessage(6, async);

        if (recorder != null) {
            recorder.setEncoderCallback(null);
            recorder = null;
        }
    }

    @Override
    public final void onCameraNotSupportFlash() {
        LogUtil.instance().w("MediaRecordImpl", "onCameraNotSupportFlash MSG_CAMERA_NOT_SUPPORT_FLASH");
        sendMessage(8, null);
    }

    @Override
    public final void onCameraError(String desc) {
        cameraOpened = false;
        LogUtil.instance().e("MediaRecordImpl", "onCameraError MSG_START_CAMERA_ERROR, " + desc);
        sendMessage(2, desc);
    }

    @Override
    public final void onCameraSwitchDone(boolean isFrontCamera) {
        LogUtil.instance().i("MediaRecordImpl", "onCameraSwitchDone MSG_SWITCH_CAMERA_FINISHED" + " front = " + isFrontCamera);
        sendMessage(7, isFrontCamera);
    }

    /**
     * Does nothing unless both recorder and musicPlayer exist. If the encoder has no audio thread
     * yet, the player is parked in the encoder's musicPlayer. The headset monitor is created only
     * once, until release clears it.
     */
    final void attachMusicPlayer() {
        LogUtil.instance().i("MediaRecordImpl", "setMusicPlayer");
        if (recorder == null || musicPlayer == null) {
            return;
        }
        LogUtil.instance().i("RecordImpl", "setMusicPlayer");
        if (recorder.encoder != null) {
            TextureMovieEncoder encoder = recorder.encoder;
            LogUtil.instance().i("TextureMovieEncoder", "setMusicPlayer  mAudioThread: " + encoder.audioThread);
            if (encoder.audioThread != null) {
                encoder.audioThread.setMusicPlayer(musicPlayer);
            } else {
                // no audio thread yet, keep the player until it starts
                encoder.musicPlayer = musicPlayer;
            }
        }
        // The monitor is built once; a second call leaves the existing receiver alone, so the
        // broadcast receiver is never registered twice.
        if (context != null && headsetMonitor == null) {
            headsetMonitor = new HeadsetMonitor();
            // Seeds the mute flag from the current plug state, because the receiver only reports
            // later changes.
            recorder.setAudioMuted(HeadsetMonitor.isHeadsetPlugged(context));
            headsetMonitor.callback = new HeadsetMonitor.Callback() {
                @Override
                public void onHeadsetChanged(int state) {
                    if (recorder != null) {
                        // State 1 sets mute and any other state clears it.
                        recorder.setAudioMuted(state == 1);
                    }
                }
            };
            headsetMonitor.context = context;
            headsetMonitor.receiver = headsetMonitor.new HeadsetReceiver();
            // listen for headset plug events
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            context.registerReceiver(headsetMonitor.receiver, filter);
        }
    }

    /**
     * Only retunes an existing capturer, so videoManager must already exist from startPreview. The
     * new size and rate are not range-checked here the way startPreview checks them.
     */
    final void changeVideoPreview(MediaRecord.VideoPara para) {
        if (recorder != null) {
            LogUtil.instance().w("MediaRecordImpl", "changeVideoPreview failed because is startRecord");
            return;
        }
        if (para == null) {
            LogUtil.instance().e("MediaRecordImpl", "startPreview failed because videoPara == null");
            onCameraError("startPreview failed because videoPara == null");
            return;
        }

        videoPara = para;
        int width = videoPara.getWidth();
        int height = videoPara.getHeight();
        int fps = videoPara.getFps();
        if (videoManager.capturer != null) {
            LogUtil.instance().w("VideoManager",
                    "changeCaptureFormat width: " + width + " height: " + height + " framerate: " + fps);
            // Changes the capturer first, then reconfigures the manager with the same numbers, in
            // the same order startPreview uses.
            videoManager.capturer.changeCaptureFormat(width, height, fps);
            videoManager.configure(width, height, fps);
        }
    }

    /**
     * Validates the parameters, then builds a fresh VideoManager wired to this object's camera
     * callbacks and the given view. Capture starts only if the manager created a capturer.
     */
    final void startPreview(NeteaseView renderView, boolean isVideoEnabled, MediaRecord.VideoPara para) {
        if (para == null) {
            LogUtil.instance().e("MediaRecordImpl", "startPreview failed because videoPara == null");
            onCameraError("startPreview failed because videoPara == null");
            return;
        }

        videoPara = para;

        int width = videoPara.getWidth();
        int height = videoPara.getHeight();
        int fps = videoPara.getFps();
        int bitrate = videoPara.getBitrate();
        // Accepts widths 352 to 1920, heights 180 to 1080, fps 6 to 30 and a positive bitrate. For
        // example, 640x360 at 30 fps passes, while 320x240 fails on width and reports through
        // onCameraError.
        if (width < 352 || width > 1920 || height < 180 || height > 1080 || fps <= 5 || fps > 30 || bitrate <= 0) {
            LogUtil.instance().e("MediaRecordImpl", "startPreview failed because videoPara illegal");
            onCameraError("startPreview failed because videoPara illegal");
            return;
        }

        // Listener is set right after construction, so camera events raised before this assignment
        // would not reach this object.
        videoManager = new VideoManager(context, isVideoEnabled, videoCallback, facing);
        videoManager.listener = this;
        LogUtil.instance().i("VideoManager", "setRenderView ");
        videoManager.renderView = renderView;
        videoManager.renderView.setUseTexture();
        if (videoManager.capturer != null) {
            videoManager.configure(width, height, fps);
            videoManager.capturer.startCapture(width, height, fps);
        }
    }

    /**
     * 释放资源
     *
     * @return 是否存在并释放了音乐播放器
     */
    final boolean release() {
        // Unregisters through the context stored on the monitor, which is the same one used to
        // register it in attachMusicPlayer.
        if (headsetMonitor != null) {
            if (headsetMonitor.receiver != null) {
                headsetMonitor.context.unregisterReceiver(headsetMonitor.receiver);
            }
            headsetMonitor.receiver = null;
            headsetMonitor.context = null;
            headsetMonitor.callback = null;
            headsetMonitor = null;
        }

        if (recorder != null) {
            // Clears any headset-driven mute so a running recorder is not left silent after the
            // monitor is gone.
            recorder.setAudioMuted(false);
        }

        if (musicPlayer != null) {
            try {
                // Resetting decoderReady first makes getDecodeBuffer return null while the decoder
                // is being released. needSeek is set again so a later decoder resyncs with
                // playback.
                musicPlayer.decoderReady = false;
                musicPlayer.needSeek = true;
                if (musicPlayer.decoder != null) {
                    musicPlayer.decoder.release();
                    musicPlayer.decoder = null;
                }
                if (musicPlayer.player != null && musicPlayer.player.isPlaying()) {
                    musicPlayer.player.stop();
                }
                if (musicPlayer.player != null) {
                    musicPlayer.player.release();
                }
                musicPlayer.player = null;
                musicPlayer.listener = null;
                musicPlayer = null;
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

}
