/*
 * Plays an audio track with MediaPlayer while an AudioFileDecoder decodes the same source into PCM
 * for the recorder to pull. The source is either a path or a file descriptor with an offset and
 * length, and start prefers the path when both are set. start builds the player and decoder
 * together. getDecodeBuffer then does one non-blocking feed-and-drain step of the decoder per
 * call. On the first pull it seeks the decoder to the player's position so the PCM lines up with
 * what is audible. Completion and error listeners rewind or rebuild both sides so looping playback
 * and decoding stay together.
 */
package com.netease.transcoding.record;

import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.os.Build;

import com.netease.transcoding.record.audio.AudioFileDecoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.util.SdkVersion;

import java.io.FileDescriptor;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MusicPlayer {

    /**
     * Package-visible so MediaRecordImpl.release can stop and release it directly.
     */
    MediaPlayer player;
    AudioFileDecoder decoder;

    public interface PlayerListener {}

    private final String tag = "MusicPlayer";

    private String path;
    private FileDescriptor fd;
    private long offset;
    private long length;

    /**
     * True only when decoder.open succeeded in the latest start; getDecodeBuffer returns null
     * while it is false.
     */
    boolean decoderReady = false;
    boolean looping;
    /**
     * Read at start and applied right after playback begins.
     */
    public float volume = 1.0f;
    public PlayerListener listener;

    public MusicPlayer(String path, boolean looping) {
        this.path = path;
        this.looping = looping;
        volume = 1.0f;
    }


    public MusicPlayer(FileDescriptor fd, long offset, long length, boolean looping) {
        this.fd = fd;
        this.offset = offset;
        this.length = length;
        this.looping = looping;
        volume = 1.0f;
    }

    /**
     * Cleared on the first getDecodeBuffer call that finds a ready decoder, so the alignment seek
     * happens once per setting.
     */
    boolean needSeek = true;

    /**
     * Returns false when there is no source or any setup step throws. Each call releases the
     * player and decoder of the last call and creates new ones. The player can still play when
     * decoder.open fails, and in that case decoderReady stays false.
     */
    public final boolean start() {
        if (path == null && fd == null) {
            return false;
        }
        decoderReady = false;
        // Releases the previous pair before replacing them, so calling start again restarts from
        // scratch without leaking players.
        if (player != null) player.release();
        if (decoder != null) decoder.release();
        player = new MediaPlayer();
        decoder = new AudioFileDecoder();
        try {
            if (path != null) {
                player.setDataSource(path);
                // Player and decoder open the same source independently; the player's
                // setDataSource runs first, so a bad source throws before the decoder is touched.
                decoderReady = decoder.open(path);
            } else if (fd != null) {
                player.setDataSource(fd, offset, length);
                decoderReady = decoder.open(fd, offset, length);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(looping);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds the extractor and flushes the codec so
                    // decoded PCM restarts with playback. Clearing the flags lets getDecodeBuffer
                    // feed input again.
                    if (looping && decoder != null) {
                        // restart decoding from the beginning when the track loops
                        AudioFileDecoder fileDecoder = decoder;
                        LogUtil.instance().i("AudioFileDecoder", "rewind");
                        fileDecoder.extractor.seekTo(0L, MediaExtractor.SEEK_TO_NEXT_SYNC);
                        fileDecoder.codec.flush();
                        fileDecoder.inputDone = false;
                        fileDecoder.outputDone = false;
                        fileDecoder.outputReady = false;
                    }
                }
            });
            // If playback is still running it jumps back to the start; otherwise start rebuilds
            // the player and decoder.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player != null && player.isPlaying()) {
                        player.seekTo(0);
                    } else {
                        start();
                    }
                    // Returning false tells MediaPlayer the error was not handled, so its
                    // completion listener is called as well.
                    return false;
                }
            });
            // prepare is synchronous, so start blocks until the source is ready or throws.
            player.prepare();
            player.start();
            player.setVolume(volume, volume);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns -1 while nothing is playing, including before start and after stop.
     */
    public final int getPosition() {
        return player != null && player.isPlaying() ? player.getCurrentPosition() : -1;
    }

    /**
     * Returns at most one decoded chunk per call, or null when the decoder is not ready, has
     * nothing yet, or has failed. Stereo output comes back down-mixed to mono. Any exception is
     * logged and turned into null.
     */
    public final byte[] getDecodeBuffer() {
        try {
            if (decoder != null && decoderReady) {
                if (needSeek) {
                    needSeek = false;
                    int position = getPosition();
                    // Positions of 200 ms or less, and the -1 returned when the player is not
                    // playing, skip the seek. For example, 1500 ms becomes decoder.seek(1500000),
                    // converting milliseconds to microseconds.
                    if (position > 200) {
                        LogUtil.instance().d(tag, "getDecodeBuffer getCurrentPosition: " + getPosition() +
                                " so seek to currentPosition");
                        if (decoder != null) {
                            decoder.seek(position * 1000L);
                        }
                    }
                }

                AudioFileDecoder fileDecoder = decoder;
                if (!fileDecoder.inputDone) {
                    // A zero timeout makes this poll, so a busy codec just skips feeding this
                    // round.
                    int inputIndex = fileDecoder.codec.dequeueInputBuffer(0L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer;
                        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                            inputBuffer = fileDecoder.codec.getInputBuffer(inputIndex);
                        } else {
                            inputBuffer = fileDecoder.codec.getInputBuffers()[inputIndex];
                        }
                        assert inputBuffer != null;
                        int sampleSize = fileDecoder.extractor.readSampleData(inputBuffer, 0);
                        // A short or empty read marks input done and queues a zero-length buffer
                        // flagged end of stream, so the codec can flush its tail.
                        if (sampleSize <= 0) {
                            fileDecoder.inputDone = true;
                            sampleSize = 0;
                        }
                        long sampleTime = fileDecoder.extractor.getSampleTime();
                        int sampleFlags = fileDecoder.extractor.getSampleFlags();
                        int flags = fileDecoder.inputDone ? sampleFlags | MediaCodec.BUFFER_FLAG_END_OF_STREAM : sampleFlags;
                        fileDecoder.codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, flags);
                        // Advances after queueing so the next call reads the following sample.
                        fileDecoder.extractor.advance();
                    } else {
                        LogUtil.instance().d("AudioFileDecoder", "decoder dequeue input buffer error : " + inputIndex);
                    }
                }
                if (!fileDecoder.outputDone) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // Also polls with zero timeout. outputReady is cleared before the switch so
                    // only a real buffer in this call produces a return value.
                    int outputIndex = fileDecoder.codec.dequeueOutputBuffer(info, 0L);
                    fileDecoder.outputReady = false;
                    switch (outputIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            LogUtil.instance().d("AudioFileDecoder", "decode:INFO_OUTPUT_BUFFERS_CHANGED");
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            LogUtil.instance().i("AudioFileDecoder", "decode:INFO_OUTPUT_FORMAT_CHANGED");
                            LogUtil.instance().i("AudioFileDecoder",
                                    "decode output new format:" + fileDecoder.codec.getOutputFormat().toString());
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            LogUtil.instance().d("AudioFileDecoder", "decode:INFO_TRY_AGAIN_LATER");
                            break;
                        default:
                            if (outputIndex >= 0) {
                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                                    fileDecoder.outputDone = true;
                                }
                                ByteBuffer outputBuffer;
                                if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                                    outputBuffer = fileDecoder.codec.getOutputBuffer(outputIndex);
                                } else {
                                    outputBuffer = fileDecoder.codec.getOutputBuffers()[outputIndex];
                                }
                                int size = info.size;
                                // Reuses the array while chunk sizes match and reallocates when
                                // the size changes; the returned array may be the same object next
                                // time.
                                if (fileDecoder.pcmBuffer == null || fileDecoder.pcmBuffer.length != size) {
                                    fileDecoder.pcmBuffer = new byte[size];
                                }
                                outputBuffer.get(fileDecoder.pcmBuffer);
                                ((Buffer) outputBuffer).clear();
                                // For two-channel audio the mono copy is kept in monoBuffer and
                                // pcmBuffer still holds the interleaved data.
                                if (fileDecoder.getChannelCount() == 2) {
                                    fileDecoder.monoBuffer = AudioFileDecoder.downMix2Mono(fileDecoder.getChannelCount(),
                                            fileDecoder.pcmBuffer);
                                }
                                // Released without rendering because the data has already been
                                // copied out.
                                fileDecoder.codec.releaseOutputBuffer(outputIndex, false);
                                fileDecoder.outputReady = true;
                                break;
                            }
                            LogUtil.instance().e("AudioFileDecoder", "decoder dequeue output buffer error : " + outputIndex);
                            break;
                    }
                }

                // Picks the buffer by channel count, matching the down-mix step above.
                if (decoder.outputReady) {
                    if (decoder.getChannelCount() == 2) {
                        return decoder.monoBuffer;
                    } else {
                        return decoder.pcmBuffer;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.instance().e(tag, "getDecodeBuffer failed: ", e);
        }
        return null;
    }

}
