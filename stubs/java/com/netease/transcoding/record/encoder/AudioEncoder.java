package com.netease.transcoding.record.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the NetEase short-video SDK's AudioEncoder (not served): encodes 44.1 kHz mono
 * 16-bit PCM to AAC with the platform's MediaCodec and writes it to the shared Muxer. Only the
 * members these files call.
 */
public final class AudioEncoder {
    private static final String MIME = "audio/mp4a-latm";
    private final MediaCodec codec;
    private final Muxer muxer;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int track = -1;

    public AudioEncoder(Muxer muxer) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, 44100, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        this.muxer = muxer;
    }

    /** Queues length bytes of data; a null buffer queues the end of stream. */
    public void encodeFrame(ByteBuffer data, int length, long ptsUs) {
        int index = codec.dequeueInputBuffer(10000);
        if (index < 0) {
            return;
        }
        ByteBuffer input = codec.getInputBuffers()[index];
        input.clear();
        if (data != null) {
            data.limit(Math.min(data.limit(), data.position() + length));
            input.put(data);
        }
        codec.queueInputBuffer(index, 0, data == null ? 0 : length, ptsUs, data == null ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    /** Writes all encoded output that is ready; the first output format adds the audio track. */
    public void drain() {
        ByteBuffer[] outputs = codec.getOutputBuffers();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputs = codec.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
            } else if (index < 0) {
                return;
            } else {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                    ByteBuffer output = outputs[index];
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                }
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    public void release() {
        codec.stop();
        codec.release();
        muxer.release();
    }
}
