package com.netease.transcoding.util;

/**
 * Stand-in for the NetEase short-video SDK's RingBuffer (not served): a byte FIFO that grows as
 * needed. Only the members these files call.
 */
public final class RingBuffer {
    private byte[] data = new byte[8192];
    private int head;
    private int count;

    public synchronized int size() {
        return count;
    }

    public synchronized void write(byte[] src, int offset, int length) {
        if (count + length > data.length) {
            byte[] grown = new byte[Math.max(2 * data.length, count + length)];
            int kept = read(grown, 0, count);
            data = grown;
            head = 0;
            count = kept;
        }
        for (int i = 0; i < length; i++) {
            data[(head + count + i) % data.length] = src[offset + i];
        }
        count += length;
    }

    /** Moves up to length bytes, oldest first, into dst and returns how many were moved. */
    public synchronized int read(byte[] dst, int offset, int length) {
        int n = Math.min(length, count);
        for (int i = 0; i < n; i++) {
            dst[offset + i] = data[(head + i) % data.length];
        }
        head = (head + n) % data.length;
        count -= n;
        return n;
    }
}
