package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the NetEase short-video SDK's TranscodingAPI (not served): the API that
 * TranscodingApiImpl implements and its parameter holders, only the members these files call.
 */
public abstract class TranscodingAPI {
    public abstract boolean init(Context context, String key);

    public abstract void unInit();

    public abstract MediaMetadata.MetaData getMediaInfo(String sourceFile);

    public abstract int VODProcess(TranscodePara transcodePara);

    public abstract void stopVODProcess();

    public abstract int videoReverse(VideoReversePara videoReversePara);

    public abstract int snapShot(SnapshotPara snapshotPara) throws IOException;

    /** Gets each snapshot bitmap in time order. */
    public interface SnapshotCallback {
        void onSnapshot(Bitmap bitmap);
    }

    public static class TranscodePara {
        public TranSource source;
        public TranOut out;
        public TranMixAudio mixAudio;
        public TranSpeedRate changeSpeed;
        public TranCrop crop;
        public TranScale scale;
        public TranTimeCut timeCut;
        public TranFilter filter;
        public TranWaterMark[] waterMarks;
        public TranDynamicWater dynamicWater;

        public TranSource getSource() { return source; }
        public TranOut getOut() { return out; }
        public TranMixAudio getMixAudio() { return mixAudio; }
        public TranSpeedRate getChangeSpeed() { return changeSpeed; }
        public TranCrop getCrop() { return crop; }
        public TranScale getScale() { return scale; }
        public TranTimeCut getTimeCut() { return timeCut; }
        public TranFilter getFilter() { return filter; }
        public TranWaterMark[] getWaterMarks() { return waterMarks; }
        public TranDynamicWater getDynamicWater() { return dynamicWater; }

        @Override
        public String toString() {
            return "TranscodePara source: " + source + " out: " + out + " crop: " + crop + " timeCut: " + timeCut + " filter: " + filter;
        }
    }

    public static class TranSource {
        public String[] filePaths;
        public int videoFadeDuration;
        public float audioVolume = 1.0f;
        public float[] changeSpeedRates;
        public int mergeWidth;
        public int mergeHeight;

        public String[] getFilePaths() { return filePaths; }
        public int getVideoFadeDuration() { return videoFadeDuration; }
        public void setVideoFadeDuration(int videoFadeDuration) { this.videoFadeDuration = videoFadeDuration; }
        public float getAudioVolume() { return audioVolume; }
        public void setAudioVolume(float audioVolume) { this.audioVolume = audioVolume; }
        public float[] getChangeSpeedRates() { return changeSpeedRates; }
        public int getMergeWidth() { return mergeWidth; }
        public void setMergeWidth(int mergeWidth) { this.mergeWidth = mergeWidth; }
        public int getMergeHeight() { return mergeHeight; }
        public void setMergeHeight(int mergeHeight) { this.mergeHeight = mergeHeight; }

        @Override
        public String toString() {
            return java.util.Arrays.toString(filePaths) + " fade " + videoFadeDuration + " volume " + audioVolume;
        }
    }

    public static class TranOut {
        public String filePath;
        public TranscodingNative.NativeCallBack callBack;

        public String getFilePath() { return filePath; }
        public TranscodingNative.NativeCallBack getCallBack() { return callBack; }
        public void setCallBack(TranscodingNative.NativeCallBack callBack) { this.callBack = callBack; }

        @Override
        public String toString() { return filePath; }
    }

    public static class TranMixAudio {
        public String filePath;
        public float mixVolume = 1.0f;
        public int fadeDuration;

        public String getFilePath() { return filePath; }
        public float getMixVolume() { return mixVolume; }
        public void setMixVolume(float mixVolume) { this.mixVolume = mixVolume; }
        public int getFadeDuration() { return fadeDuration; }
        public void setFadeDuration(int fadeDuration) { this.fadeDuration = fadeDuration; }
    }

    public static class TranSpeedRate {
        public float speedRate = 1.0f;

        public float getSpeedRate() { return speedRate; }
        public void setSpeedRate(float speedRate) { this.speedRate = speedRate; }
    }

    public static class TranCrop {
        public int x, y, width, height;

        public int getX() { return x; }
        public void setX(int x) { this.x = x; }
        public int getY() { return y; }
        public void setY(int y) { this.y = y; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }

        @Override
        public String toString() { return "crop " + x + "," + y + " " + width + "x" + height; }
    }

    public static class TranScale {
        public float ratio;
        /** Set by the transcoder from ratio and the source size. */
        public int width, height;

        public float getRatio() { return ratio; }
    }

    public static class TranTimeCut {
        public int start, duration;

        public int getStart() { return start; }
        public void setStart(int start) { this.start = start; }
        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }

        @Override
        public String toString() { return "timeCut start " + start + " duration " + duration; }
    }

    public static class TranFilter {
        public float brightness = 0.0f, contrast = 1.0f, hue = 0.0f, saturation = 1.0f, sharpenness = 0.0f;

        public float getBrightness() { return brightness; }
        public float getContrast() { return contrast; }
        public float getHue() { return hue; }
        public float getSaturation() { return saturation; }
        public float getSharpenness() { return sharpenness; }

        @Override
        public String toString() {
            return "filter brightness " + brightness + " contrast " + contrast + " hue " + hue + " saturation " + saturation + " sharpen " + sharpenness;
        }
    }

    public static class TranWaterMark {
        public Bitmap bitmap;
        public int start, duration, x, y;
        public VideoEffect.Rect rect;
        /** The bitmap's pixels, filled by the transcoder for the run. */
        public byte[] bitmapBuffer;

        public Bitmap getBitmap() { return bitmap; }
        public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
        public int getStart() { return start; }
        public int getDuration() { return duration; }
        public VideoEffect.Rect getRect() { return rect; }
        public int getX() { return x; }
        public int getY() { return y; }
    }

    public static class TranDynamicWater {
        public Bitmap[] bitmapArray;
        public int start, duration, x, y, fps;
        public VideoEffect.Rect rect;
        /** The bitmaps' pixels, filled by the transcoder for the run. */
        public List<byte[]> bufferArray;

        public Bitmap[] getBitmapArray() { return bitmapArray; }
        public int getStart() { return start; }
        public int getDuration() { return duration; }
        public VideoEffect.Rect getRect() { return rect; }
        public int getX() { return x; }
        public int getY() { return y; }
        public int getFps() { return fps; }
    }

    public static class VideoReversePara {
        public String fileInPath, fileOutPath;
        public TranscodingNative.NativeCallBack callBack;

        public String getFileInPath() { return fileInPath; }
        public String getFileOutPath() { return fileOutPath; }
        public TranscodingNative.NativeCallBack getCallBack() { return callBack; }

        @Override
        public String toString() { return "videoReverse " + fileInPath + " -> " + fileOutPath; }
    }

    public static class SnapshotPara {
        public String file;
        /** Milliseconds. */
        public int start, interval, duration;
        public int outWidth, outHeight;
        public boolean sdk_record;
        public SnapshotCallback callBack;

        public String getFile() { return file; }
        public int getStart() { return start; }
        public int getInterval() { return interval; }
        public int getDuration() { return duration; }
        public int getOutWidth() { return outWidth; }
        public int getOutHeight() { return outHeight; }
        public boolean isSdk_record() { return sdk_record; }
        public SnapshotCallback getCallBack() { return callBack; }

        @Override
        public String toString() {
            return "snapshot " + file + " start " + start + " interval " + interval + " duration " + duration + " " + outWidth + "x" + outHeight;
        }
    }
}
