package com.netease.transcoding.record.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the NetEase short-video SDK's Muxer (not served): an MP4 MediaMuxer shared by the
 * video and (when enabled) the audio encoder. It starts once every expected track is added; until
 * then samples are dropped. Each encoder releases it once, and the last release finishes the file.
 * Only the members these files call.
 */
public final class Muxer {
    private final MediaMuxer muxer;
    private final int trackCount;
    private int tracksAdded;
    private int users;
    private boolean started;

    public Muxer(String path, boolean audioEnabled) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        trackCount = users = audioEnabled ? 2 : 1;
    }

    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++tracksAdded == trackCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return track;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Ready for samples: every track is added and the muxer started. */
    public synchronized boolean isReady() {
        return started;
    }

    public synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    public synchronized void release() {
        if (--users > 0) {
            return;
        }
        try {
            if (started) {
                muxer.stop();
            }
        } finally {
            muxer.release();
        }
    }
}
