package com.netease.transcoding.record.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Stand-in for the NetEase short-video SDK's AudioFileDecoder (not served): opens the first audio
 * track of a file with the platform's MediaExtractor and MediaCodec; MusicPlayer drives the
 * decoding. Only the members these files call.
 */
public final class AudioFileDecoder {
    public MediaExtractor extractor;
    public MediaCodec codec;
    public boolean inputDone, outputDone, outputReady;
    public byte[] pcmBuffer, monoBuffer;
    private int channelCount;

    public boolean open(String path) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            return openAudioTrack();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public boolean open(FileDescriptor fd, long offset, long length) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(fd, offset, length);
            return openAudioTrack();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private boolean openAudioTrack() throws IOException {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                codec = MediaCodec.createDecoderByType(mime);
                codec.configure(format, null, null, 0);
                codec.start();
                return true;
            }
        }
        return false;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /** Goes to the sync sample at or before timeUs and drops what the codec still holds. */
    public void seek(long timeUs) {
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        codec.flush();
        inputDone = outputDone = outputReady = false;
    }

    /** Averages the channels of interleaved 16-bit little-endian PCM. */
    public static byte[] downMix2Mono(int channels, byte[] pcm) {
        int frames = pcm.length / (2 * channels);
        byte[] mono = new byte[frames * 2];
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                int k = (f * channels + c) * 2;
                sum += (short) ((pcm[k] & 0xff) | (pcm[k + 1] << 8));
            }
            int m = sum / channels;
            mono[2 * f] = (byte) m;
            mono[2 * f + 1] = (byte) (m >> 8);
        }
        return mono;
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
