package com.netease.transcoding.record;

/**
 * Stand-in for the NetEase short-video SDK's AudioCallback (not served): gets each captured PCM
 * buffer and may change it in place.
 */
public interface AudioCallback {
    void onAudioCapture(byte[] data, int size, int sampleRate, int bitsPerSample, int channels);
}
