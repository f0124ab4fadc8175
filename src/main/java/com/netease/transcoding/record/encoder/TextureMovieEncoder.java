/*
 * Records GL-rendered frames and optional microphone audio into a muxed file, using two worker
 * threads. startRecording2 starts an EncoderThread whose Looper-backed VideoEncoderHandler handles
 * start, draw, texture, shared-context, stop and quit messages. When audio is enabled, it also
 * starts an AudioThread that blocks on audioLock until the start message has built the Muxer,
 * VideoEncoder and AudioEncoder. Draw messages render the current texture into the video encoder's
 * input surface and stamp it from computePtsUs, a clock both threads share. Stopping drains and
 * releases the video side, sets stopAudio, then waits on audioStopLock until the audio thread has
 * sent its final frame and released its recorder and encoder.
 */
package com.netease.transcoding.record.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.transcoding.TranscodingNative;
import com.netease.transcoding.record.AudioCallback;
import com.netease.transcoding.record.MusicPlayer;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.util.RingBuffer;
import com.netease.vcloud.video.render.texture.EglCore;
import com.netease.vcloud.video.render.texture.FullFrameRect;
import com.netease.vcloud.video.render.texture.Texture2dProgram;
import com.netease.vcloud.video.render.texture.WindowSurface;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Encodes a movie from frames rendered from a GL texture, together with audio captured
 * from the microphone. Video is encoded on a dedicated encoder thread driven by
 * {@link VideoEncoderHandler} messages; audio is captured and encoded on {@link AudioThread}.
 */
public class TextureMovieEncoder {
    private static final String TAG = "TextureMovieEncoder";
    /**
     * Capture sources are tried in this order by AudioThread; the first one whose AudioRecord
     * reaches STATE_INITIALIZED is used.
     */
    private static final int[] AUDIO_SOURCES = new int[] {
        MediaRecorder.AudioSource.MIC,
        MediaRecorder.AudioSource.DEFAULT,
        MediaRecorder.AudioSource.CAMCORDER,
        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
        MediaRecorder.AudioSource.VOICE_RECOGNITION,};


    /**
     * Set once the encoder thread has created its handler.
     */
    public boolean encoderReady;

    /**
     * Created on the encoder thread under startLock and cleared there when the looper exits;
     * volatile so the caller of startRecording2 sees the handler once encoderReady lets it
     * proceed.
     */
    public volatile VideoEncoderHandler encoderHandler;
    /**
     * Guarded by startLock; true from startRecording2 until the encoder thread's looper exits, so
     * a second start call in between returns early.
     */
    private boolean running;
    private EncoderConfig config;
    /**
     * Guards running, encoderReady and encoderHandler; startRecording2 waits on it until the
     * encoder thread has built its handler.
     */
    public final Object startLock = new Object();
    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    public AudioThread audioThread;
    private Muxer muxer;
    private WindowSurface windowSurface;
    public String outputPath;

    private EglCore eglCore;
    private FullFrameRect fullFrameRect;
    /**
     * Set by MSG_SET_TEXTURE_ID and read by MSG_DRAW, both on the encoder thread, so it needs no
     * lock.
     */
    private int textureId;
    private int frameCount;

    // Audio
    private final Object audioLock = new Object();
    /**
     * Set under audioLock by the start message once the encoders exist; AudioThread waits for it
     * and then clears it.
     */
    private boolean audioReady = false;
    private final Object audioStopLock = new Object();
    /**
     * Set by AudioThread under audioStopLock as its last step; handleStopRecording waits for it
     * and then resets it to false.
     */
    private boolean audioStopped;

    // Video
    public final Object frameLock = new Object();
    /**
     * Set with a notify on frameLock after a stop message has been fully handled, so code waiting
     * on frameLock is woken only once stopping is complete.
     */
    public boolean stopRequested = false;

    private int state = 4;
    /**
     * Handed to the AudioThread together with musicPlayer at start and then reset, so each
     * recording needs both set again.
     */
    public boolean mixMusic = false;
    /**
     * Copied into AudioThread.muted at start; when set, each captured block is zeroed before the
     * callback and encoding.
     */
    public boolean audioMuted;
    /**
     * 界面录制编码时候的接口
     * */
    public interface EncoderListener {
        /**
         * Called on the encoder thread after the encoders, EGL surface and drawing program are
         * built.
         */
        public void onStartSuccess();
        /**
         * Called from handleStopRecording with the negation of its stopByUser argument; the stop
         * message passes false, so the listener then receives true.
         */
        public void onStopSuccess(boolean stopByUser);
        /**
         * Called from AudioThread when no capture source initializes, when startRecording throws,
         * or when the recorder is not in the recording state.
         */
        public void onError();
    }
    public EncoderListener listener;

    private boolean audioEnabled = true;
    /**
     * Copied from the config at start; when nonzero, computePtsUs adds the elapsed time since
     * startNanos to it.
     */
    private long baseTimestamp = 0;

    private long startNanos = 0;


    /**
     * Tells the audio thread to stop capturing.
     */
    private volatile boolean stopAudio = false;

    /**
     * Last value returned by computePtsUs; shared by the video and audio threads, so their
     * timestamps form one increasing sequence.
     */
    private long lastPtsUs = 0;
    public MusicPlayer musicPlayer;

    public TextureMovieEncoder() {
        stopRequested = false;
        state = 2;
        audioEnabled = true;
    }

    /**
     * Handles encoder commands on the encoder thread.
     */
    public static final class VideoEncoderHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the encoder alive; messages that arrive after it
         * is collected are logged and dropped.
         */
        private WeakReference<TextureMovieEncoder> encoderRef;

        public VideoEncoderHandler(TextureMovieEncoder encoder) {
            encoderRef = new WeakReference<TextureMovieEncoder>(encoder);
        }

        @Override // runs on encoder thread
        public final void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;
            // Draw and texture messages arrive once per frame, so they are not logged.
            if (what != MSG_DRAW && what != MSG_SET_TEXTURE_ID) {
                LogUtil.instance().i(TAG, "handleMessage what: " + what);
            }
            TextureMovieEncoder encoder = encoderRef.get();
            if (encoder == null) {
                LogUtil.instance().w(TAG, "VideoEncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    EncoderConfig config = (EncoderConfig) obj;
                    LogUtil.instance().i(TAG, "handleStartRecording " + config);
                    encoder.config = config;
                    encoder.frameCount = 0;
                    EGLContext eglContext = config.eglContext;
                    int width = config.width;
                    int height = config.height;
                    int frameRate = config.frameRate;
                    int bitrate = config.bitRate;
                    File file = config.outputFile;
                    // The start message creates the muxer and encoders that every draw message
                    // uses, so it has to be handled before any draw.
                    try {
                        encoder.outputPath = file.toString();
                        encoder.muxer = new Muxer(file.toString(), encoder.audioEnabled);
                        encoder.videoEncoder = new VideoEncoder(width, height, frameRate, bitrate,
                                encoder.muxer);
                        if (encoder.audioEnabled) {
                            encoder.audioEncoder = new AudioEncoder(encoder.muxer);
                        }
                        // AudioThread is released only after the audio encoder exists, because its
                        // capture loop encodes into it at once; stopAudio is cleared first so the
                        // loop runs.
                        synchronized (encoder.audioLock) {
                            encoder.stopAudio = false;
                            encoder.audioReady = true;
                            encoder.audioLock.notify();
                        }
                    } catch (IOException ioe) {
                        // A failure to create the muxer or an encoder is rethrown unchecked out of
                        // handleMessage.
                        throw new RuntimeException(ioe);
                    }
                    // 创建初始化EglCore
                    encoder.eglCore = new EglCore(eglContext, 1);
                    // The codec's input surface becomes the EGL window surface and is made
                    // current, so later draws on this thread render straight into the video
                    // encoder.
                    encoder.windowSurface = new WindowSurface(encoder.eglCore,
                            encoder.videoEncoder.inputSurface, true);
                    encoder.windowSurface.makeCurrent();
                    encoder.fullFrameRect = new FullFrameRect(new Texture2dProgram(
                            Texture2dProgram.ProgramType.TEXTURE_2D));
                    // Without audio, the state is set here; with audio, AudioThread sets the same
                    // value once capture has started.
                    if(!encoder.audioEnabled){
                        encoder.state = 1;
                    }
                    if(encoder.listener != null){
                        encoder.listener.onStartSuccess();
                    }
                    break;
                case MSG_STOP_RECORDING:
                    LogUtil.instance().i(TAG, "handler MSG_STOP_RECORDING");
                    // Stopping runs synchronously on the encoder thread, including the wait for
                    // the audio thread, before stopRequested is signalled.
                    encoder.handleStopRecording(false);
                    synchronized (encoder.frameLock) {
                        encoder.stopRequested = true;
                        encoder.frameLock.notify();
                    }
                    break;
                case MSG_DRAW:
                    // The 64-bit timestamp is split across arg1 (high 32 bits) and arg2 (low 32
                    // bits); masking arg2 keeps a negative low word from sign-extending. For
                    // example, arg1 = 1 and arg2 = -1 give 0x1FFFFFFFF = 8589934591.
                    long ptsUs = (long) inputMessage.arg1 << 32 | (inputMessage.arg2 & 0xffffffffL);
                    float[] transform = (float[]) obj;
                    try {
                        // Pending output is drained before the next frame is drawn; errors are
                        // printed and the draw still goes ahead.
                        encoder.videoEncoder.drainEncoder(false, false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        GLES20.glViewport(0, 0, encoder.config.width, encoder.config.height);
                        // Drawing holds the class-wide lock, so it is serialized with any other
                        // code in the process that synchronizes on TextureMovieEncoder.class.
                        synchronized (TextureMovieEncoder.class) {
                            encoder.fullFrameRect.drawFrame(encoder.textureId, transform);
                        }
                        // With audio, frames are stamped from the shared clock so they line up
                        // with audio samples; without audio, the caller's ptsUs is used.
                        // computePtsUs is called in both cases and so advances lastPtsUs.
                        long audioPtsNs = encoder.computePtsUs() * 1000;
                        if(!encoder.audioEnabled){
                            //视频为主
                            audioPtsNs = ptsUs * 1000;
                        }
                        // setPresentationTime takes nanoseconds, hence the factor of 1000 applied
                        // to the microsecond value.
                        encoder.windowSurface.setPresentationTime(audioPtsNs);
                        encoder.windowSurface.swapBuffers();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.textureId = inputMessage.arg1;
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    EGLContext sharedContext = (EGLContext) inputMessage.obj;
                    LogUtil.instance().i(TAG, "handleUpdatedSharedContext " + sharedContext);
                    // Everything tied to the old EGL context is released before a new core is
                    // built on the shared context; the window surface is then recreated against
                    // the new core, and the program is rebuilt because GL programs belong to a
                    // context.
                    encoder.windowSurface.releaseEglSurface();
                    encoder.fullFrameRect.release(false);
                    encoder.eglCore.release();
                    encoder.eglCore = new EglCore(sharedContext, 1);
                    encoder.windowSurface.recreate(encoder.eglCore);
                    encoder.windowSurface.makeCurrent();
                    // Create new programs and such for the new context.
                    encoder.fullFrameRect = new FullFrameRect(new Texture2dProgram(
                            Texture2dProgram.ProgramType.TEXTURE_2D));
                    break;
                case MSG_QUIT:
                    LogUtil.instance().i(TAG, "handler MSG_QUIT");
                    // Quitting the looper lets EncoderThread.run return from loop and reset
                    // running, encoderReady and encoderHandler.
                    Looper.myLooper().quit();
                    break;
                default:
                    // An unknown message code ends the encoder thread with an exception.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * Encoder configuration.
     * <p>
     * Object is immutable, which means we can safely pass it between threads without explicit
     * synchronization (and don't need to worry about it getting tweaked out from under us).
     */
    public static final class EncoderConfig {
        final File outputFile;
        final int width;
        final int height;
        final int bitRate;
        final int frameRate;
        final EGLContext eglContext;
        /**
         * Start offset used by computePtsUs; zero means raw System.nanoTime values are used.
         */
        final long baseTimestamp;
        /**
         * Receives each captured PCM block before mixing and encoding; a null callback is skipped.
         */
        final AudioCallback audioCallback;

        public EncoderConfig(File outputFile, int width, int height, int frameRate, int bitRate,
                EGLContext sharedEglContext,long baseTimestamp,AudioCallback audioCallback) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.eglContext = sharedEglContext;
            this.baseTimestamp = baseTimestamp;
            this.audioCallback = audioCallback;
        }

        @Override
        public final String toString() {
            return "EncoderConfig: " + width + "x" + height + " " + frameRate + " @" + bitRate
                    + " to '" + outputFile.toString() + "' ctxt=" + eglContext;
        }
    }

    /**
     * Starts the encoder thread and, if audio is enabled, the audio capture thread,
     * then asks the encoder thread to start recording with the given config.
     */
    public final void startRecording2(EncoderConfig config) {
        LogUtil.instance().i(TAG, "Encoder: startRecording()");
        state = 5;
        baseTimestamp = config.baseTimestamp;
        // startNanos is reset here, but computePtsUs only uses it when baseTimestamp is nonzero.
        startNanos = System.nanoTime();

        synchronized (startLock) {
            // A second call while the encoder thread runs returns without starting threads or
            // sending a start message; the state and timestamp fields set above are still
            // overwritten.
            if (running) {
                LogUtil.instance().w(TAG, "Encoder thread already running");
                return;
            }
            running = true;
            new EncoderThread("TextureMovieVideoEncoder").start();
            if (audioEnabled) {
                audioThread = new AudioThread(config.audioCallback);
                audioThread.muted = audioMuted;
                audioThread.start();
                LogUtil.instance().w(TAG, "mAudioThread.start(),mTmpPlayer: " + musicPlayer);
                // A music player set before start is moved into the audio thread and cleared here,
                // along with mixMusic.
                if (musicPlayer != null) {
                    audioThread.setMusicPlayer(musicPlayer);
                    audioThread.mixMusic = mixMusic;
                    musicPlayer = null;
                    mixMusic = false;
                }
            }
            // Waits until EncoderThread has created encoderHandler; the loop rechecks after
            // spurious wakeups, and interrupts are ignored.
            while (!encoderReady) {
                try {
                    startLock.wait();
                } catch (InterruptedException ie) {
                    /* not expected */
                }
            }
        }
        // Sent outside startLock; the audio thread is already running but stays blocked on
        // audioLock until this message has been handled.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(MSG_START_RECORDING, config));
    }

    /**
     * Stops recording and releases the encoder and EGL resources.
     * <p/>
     * Called on encoder thread.
     */
    public final void handleStopRecording(boolean stopByUser) {
        LogUtil.instance().i(TAG, "handleStopRecording");
        try {
            LogUtil.instance().i(TAG, "handleStopRecording mVideoEncoder stop force: "+stopByUser);
            // Drains with end of stream; when stopByUser is true, drainEncoder stops at the first
            // empty poll instead of waiting for the end-of-stream buffer.
            videoEncoder.drainEncoder(true, stopByUser);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Releasing the video encoder also releases the muxer it was given; the audio encoder is
        // released by the audio thread itself.
        videoEncoder.release();
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (fullFrameRect != null) {
            fullFrameRect.release(false);
            fullFrameRect = null;
        }
        // EGL objects are released in reverse order of creation: surface, program, then core.
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (audioEnabled) {
            // Setting stopAudio ends the capture loop; the wait below blocks the encoder thread
            // until AudioThread has sent its final frame and released its recorder and encoder.
            stopAudio = true;
            LogUtil.instance().i(TAG, "handleStopRecording mAudioEncoder stop");
            //必须要等录音线程停止
            synchronized (audioStopLock) {
                while (!audioStopped){
                    try {
                        LogUtil.instance().i(TAG, "handleStopRecording wait");
                        audioStopLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reset for the next recording; when audio is disabled, this flag was never set.
        audioStopped =false;
        if(listener != null){
            LogUtil.instance().i(TAG,"handleStopRecording call listener onStopSuccess");
            // The listener receives the negation of stopByUser.
            listener.onStopSuccess(!stopByUser);
        }
        LogUtil.instance().i(TAG, "handleStopRecording onStopSuccess");
    }

    /**
     * Captures 44.1 kHz mono 16-bit PCM, optionally mutes it, passes it to the callback, mixes in
     * music, and feeds the audio encoder until stopAudio is set.
     */
    public final class AudioThread extends Thread {
        private MusicPlayer musicPlayer;
        public boolean mixMusic = false;
        public volatile boolean muted;
        private AudioCallback audioCallback;
        private byte[] recordBuffer;
        private byte[] mixInput, musicBuffer;
        /**
         * Holds decoded music PCM between reads, so mixing can take exactly as many bytes as the
         * microphone delivered.
         */
        private RingBuffer pcmBuffer;

        public AudioThread(AudioCallback callback) {
            audioCallback = callback;
        }

        public final void setMusicPlayer(MusicPlayer musicPlayer) {
            LogUtil.instance().i(TAG,"AudioThread setMusicPlayer "+" mAudioThread: "+TextureMovieEncoder.this.audioThread);
            this.musicPlayer = musicPlayer;
            // A new ring buffer is made with each player, so no music from an earlier player
            // carries over.
            pcmBuffer = new RingBuffer();
        }

        @Override
        public final void run() {
            LogUtil.instance().i(TAG,"AudioThread run");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // wait for encoder initialize
            synchronized (audioLock) {
                while (!audioReady) {
                    try {
                        audioLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared so that the next recording's audio thread waits for its own start message.
            audioReady =false;
            try {
                final int minBufferSize = AudioRecord.getMinBufferSize(
                        44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT
                );
                // The buffer is 48 KB unless the device minimum is larger; in that case it becomes
                // twice the minimum rounded up to a multiple of 2048. For example, a minimum of
                // 50000 gives (24 + 1) * 2048 * 2 = 102400 bytes.
                int bufferSize = 16384 * 3; // 48KB
                if (bufferSize < minBufferSize)
                    bufferSize = ((minBufferSize / 2048) + 1) * 2048 * 2;
                AudioRecord audioRecord = null;
                // Each source is tried until one yields an initialized recorder; a constructor
                // exception or an uninitialized state moves on to the next source.
                for (final int source : AUDIO_SOURCES) {
                    try {
                        audioRecord = new AudioRecord(
                                source, 44100,
                                AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                            audioRecord = null;
                        }
                    } catch (final Exception e) {
                        LogUtil.instance().e(TAG,"start Audio failed",e);
                        audioRecord = null;
                    }
                    if (audioRecord != null) break;
                }
                // If no source works, the audio encoder is released and the listener is told of
                // the error; the thread then falls through to set audioStopped, so the stop wait
                // ends.
                if(audioRecord == null){
                    audioEncoder.release();
                    if (listener != null) listener.onError();
                    LogUtil.instance().e(TAG,"failed to initialize AudioRecord");
                }else{
                    try {
                        LogUtil.instance().v(TAG,  "AudioThread:start audio recording");
                        // Direct buffer sized to one 2048-byte read, which is 1024 mono 16-bit
                        // samples.
                        final ByteBuffer buf = ByteBuffer.allocateDirect(2048);
                        try {
                            audioRecord.startRecording();
                        }catch (final Exception e){
                            if (listener != null) listener.onError();
                            LogUtil.instance().e(TAG,"audioRecord.startRecording() failed",e);
                        }
                        // Set even when startRecording threw above; the recording-state check
                        // below reports that case.
                        state = 1;

                        try {
                            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                                //没有权限
                                if (listener != null) listener.onError();
                                LogUtil.instance().e(TAG,"audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING  no permission");
                            }
                            for (; !stopAudio; ) {
                                buf.clear();
                                //只采集16位单声道
                                int readByte = audioRecord.read(buf, 2048);
                                if (readByte > 0) {
                                    // When muted, zeros overwrite the block just read. The
                                    // position is set to the byte count explicitly because
                                    // AudioRecord.read(ByteBuffer, int) leaves it unchanged, and
                                    // flip then makes the block readable.
                                    if (muted) buf.put(new byte[readByte]);
                                    buf.position(readByte);
                                    buf.flip();
                                    if (audioCallback != null) {
                                        // The scratch array only grows, so it may be longer than
                                        // the block; readByte bounds what is passed on. Whatever
                                        // the callback leaves in the array is copied back into buf
                                        // for encoding.
                                        if (recordBuffer == null || recordBuffer.length < readByte) {
                                            recordBuffer = new byte[readByte];
                                        }
                                        buf.get(recordBuffer, 0, readByte);
                                        audioCallback.onAudioCapture(recordBuffer, readByte,44100,16,2);
                                        buf.clear();
                                        buf.put(recordBuffer, 0, readByte);
                                        buf.flip();
                                    }

                                    if (mixMusic && musicPlayer != null) {
                                        //从音乐回调中读取pcm交给压缩器
                                        if (pcmBuffer.size() < readByte) {
                                            byte[] data = musicPlayer.getDecodeBuffer();
                                            if (data != null) pcmBuffer.write(data,0,data.length);
                                        }
                                        if (pcmBuffer.size() >= readByte) {
                                            // Both mixing arrays are sized to exactly one block,
                                            // because buf.get(mixInput) and the ring-buffer read
                                            // both fill their whole length.
                                            if(mixInput == null || mixInput.length != readByte){
                                                mixInput = new byte[readByte];
                                                musicBuffer = new byte[readByte];
                                            }
                                            buf.get(mixInput);
                                            pcmBuffer.read(musicBuffer, 0, musicBuffer.length);
                                            // The array returned by the native mix replaces buf's
                                            // contents before encoding.
                                            byte[] mixOut = TranscodingNative.audioMix(
                                                    mixInput,
                                                    musicBuffer,
                                                    mixInput,
                                                    1.0f,
                                                    musicPlayer.volume
                                            );
                                            buf.clear();
                                            buf.put(mixOut);
                                            buf.flip();
                                        }
                                    }
                                    // Each block is encoded with a timestamp from the shared clock
                                    // and then drained right away.
                                    audioEncoder.encodeFrame(buf, readByte, computePtsUs());
                                    audioEncoder.drain();
                                }
                            }
                            // An empty frame is sent once the loop ends, before the recorder is
                            // stopped.
                            audioEncoder.encodeFrame(null, 0, computePtsUs());
                        } finally {
                            // The recorder is stopped and then released, and the audio encoder
                            // released, even if the loop throws.
                            audioRecord.stop();
                        }
                    } finally {
                        audioRecord.release();
                        audioEncoder.release();
                    }
                }
            } catch (final Exception e) {
                LogUtil.instance().e(TAG,"AudioThread#run", e);
            }
            LogUtil.instance().v(TAG,"AudioThread:finished");
            // Per-recording references are dropped so the thread object holds no buffers or player
            // once it finishes.
            audioCallback = null;
            recordBuffer = null;
            if(musicPlayer != null){
                musicPlayer.listener = null;
                musicPlayer = null;
                mixMusic = false;
                pcmBuffer = null;
                mixInput = null;
                musicBuffer = null;
            }
            // Last step of the thread: this wakes handleStopRecording, which waits for this flag.
            synchronized (audioStopLock) {
                audioStopped = true;
                audioStopLock.notify();
            }
        }
    }

    // Presentation time in microseconds, offset by the base timestamp and kept strictly increasing.
    protected final synchronized long computePtsUs() {
        // Synchronized because the video and audio threads both call this and share lastPtsUs.
        long n = System.nanoTime();
        // With a base timestamp, the nanoseconds elapsed since startNanos are added to it, and
        // startNanos is set on first use if still zero; without one, raw System.nanoTime is used.
        if (baseTimestamp != 0) {
            if (startNanos == 0) {
                startNanos = n;
            }
            n = n - startNanos + baseTimestamp;
        }
        long pts = n / 1000L;
        // A value below the last one is raised to it, and an equal value gets 100 µs added, so
        // results strictly increase. For example, lastPtsUs = 5000 and a computed 4900 give 5000 +
        // 100 = 5100.
        if (pts < lastPtsUs) {
            pts += lastPtsUs - pts;
        }
        if (pts == lastPtsUs) {
            pts += 100;
        }
        return (lastPtsUs = pts);
    }

    //构造线程
    private final class EncoderThread extends Thread {
        public EncoderThread(String name) {
            super(name);
        }

        @Override
        public final void run() {
            // Establish a Looper for this thread, and define a Handler for it.
            Looper.prepare();
            // The handler and encoderReady are published under startLock, which wakes
            // startRecording2.
            synchronized (startLock) {
                encoderHandler = new VideoEncoderHandler(TextureMovieEncoder.this);
                encoderReady = true;
                startLock.notify();
            }
            // Blocks here, processing messages, until MSG_QUIT quits the looper.
            Looper.loop();
            LogUtil.instance().i(TAG, "Encoder thread exiting");
            // Reset so that a later startRecording2 can start a new encoder thread.
            synchronized (startLock) {
                running = false;
                encoderReady = false;
                encoderHandler = null;
            }
        }
    }


    /**
     * Returns whether the encoder is in the given state.
     */
    public final boolean isInState(final int state) {
        return (this.state == state);
    }

    /**
     * Message codes handled by VideoEncoderHandler; any other value throws in handleMessage.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_DRAW = 2;
    private static final int MSG_SET_TEXTURE_ID = 3;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_QUIT = 5;


}
