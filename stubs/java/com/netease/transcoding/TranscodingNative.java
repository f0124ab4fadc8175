package com.netease.transcoding;

/**
 * Stand-in for the NetEase short-video SDK's TranscodingNative (not served; its native ffmpeg
 * library isn't here): the ffmpeg entry points do no work, and a process run reports failure
 * (-1), so no output is claimed. audioMix mixes 16-bit PCM in Java. Only the members these files
 * call.
 */
public final class TranscodingNative {
    public interface NativeCallBack {
        void progress(int current, int total);
    }

    public static void FfmpegTranscodingInit(NativeCallBack callBack) {
    }

    public static void FfmpegUninitTranscoding() {
    }

    public static void FfmpegTranscodingInterrupt() {
    }

    public static int FfmpegShortVideoProcess(boolean singleFile, String fileName, boolean multiFile, String[] filePaths,
                                              int fileCount, boolean b1, String s1, boolean b2, String s2, int i1,
                                              boolean useAudioVolume, boolean useAudioMerge, String mixAudioPath, int loopCount,
                                              String outFilePath, String i, String f, String y, String filterComplex,
                                              String filterGraph, String map, String videoLabel, String audioLabel,
                                              String codecArg, String codec, String pixFmtArg, String pixFmt,
                                              String bitrateArg, String bitrate, boolean useTimeCut, String seekArg,
                                              String startTime, String durationFlag, String duration, int totalDuration,
                                              boolean needTranscode, boolean useHwEnc, boolean useColourAdjust,
                                              boolean hasAudio, lsVideoMediaCodec yuvCallBack) {
        return -1;
    }

    /**
     * Mixes two 16-bit little-endian PCM buffers with their gains into out, clipped, and returns
     * out.
     */
    public static byte[] audioMix(byte[] a, byte[] b, byte[] out, float gainA, float gainB) {
        int n = Math.min(out.length, Math.min(a.length, b.length)) & ~1;
        for (int k = 0; k < n; k += 2) {
            int s = (int) ((short) ((a[k] & 0xff) | (a[k + 1] << 8)) * gainA
                    + (short) ((b[k] & 0xff) | (b[k + 1] << 8)) * gainB);
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            out[k] = (byte) s;
            out[k + 1] = (byte) (s >> 8);
        }
        return out;
    }
}
