/*
 * Receives each camera frame as a texture id, a timestamp in nanoseconds and a texture transform
 * matrix.
 */
package com.netease.transcoding.record;

public interface FrameListener {
    void onFrameAvailable(int texId, long timestampNanos, float[] textureMatrix);
}
