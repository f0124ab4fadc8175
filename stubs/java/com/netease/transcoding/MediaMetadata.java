package com.netease.transcoding;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Stand-in for the NetEase short-video SDK's MediaMetadata (not served): reads a media file with
 * the platform's MediaMetadataRetriever and MediaExtractor. Only the members these files call.
 */
public final class MediaMetadata {
    public static final class MetaData {
        public boolean hasVideo, hasAudio;
        /** duration and originDuration in milliseconds, bitrate in bits per second. */
        public int width, height, rotation, duration, originDuration, fps, bitrate;

        @Override
        public String toString() {
            return "MetaData video: " + hasVideo + " audio: " + hasAudio + " " + width + "x" + height + " rotation: " + rotation
                    + " duration: " + duration + " fps: " + fps + " bitrate: " + bitrate;
        }
    }

    /** Returns null when the file can't be read. */
    public MetaData getMetaData(String path) {
        try {
            return parse(path);
        } catch (Exception e) {
            return null;
        }
    }

    public MetaData parse(String path) throws IOException {
        MetaData m = new MetaData();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            m.hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null;
            m.hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null;
            m.width = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            m.height = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            m.rotation = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            m.duration = m.originDuration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            m.bitrate = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } finally {
            retriever.release();
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    try {
                        m.fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    } catch (ClassCastException e) {
                        m.fps = (int) format.getFloat(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } finally {
            extractor.release();
        }
        return m;
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
