package com.netease.transcoding;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Stand-in for the NetEase short-video SDK's SnapshotGenerator (not served): takes the frames
 * from start to start + duration every interval milliseconds with the platform's
 * MediaMetadataRetriever, scaled to outWidth x outHeight when both are set. Only the members
 * these files call.
 */
final class SnapshotGenerator {
    boolean generate(String file, int start, int interval, int duration, int outWidth, int outHeight,
                     boolean sdkRecord, TranscodingAPI.SnapshotCallback callback) throws IOException {
        if (interval <= 0 || duration < 0) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            for (long t = start; t <= start + duration; t += interval) {
                Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    break;
                }
                if (outWidth > 0 && outHeight > 0) {
                    frame = Bitmap.createScaledBitmap(frame, outWidth, outHeight, true);
                }
                if (callback != null) {
                    callback.onSnapshot(frame);
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            retriever.release();
        }
    }
}
