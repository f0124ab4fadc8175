/*
 * Implements the transcoding API on top of a native FFmpeg bridge: it checks a license, validates
 * a TranscodePara request, reads each source's metadata, normalises the crop, scale, time-cut,
 * speed, fade, volume and mix-audio options, and turns them into one FFmpeg -filter_complex string
 * plus command tokens that TranscodingNative.FfmpegShortVideoProcess runs. VODProcess owns the
 * run: it claims processRunning, resets the reusable StringBuilder fields, calls
 * processShortVideo, then tears down native state and the lsVideoMediaCodec effect helper.
 * stopVODProcess reads cancelRequested and outFilePath from another thread to interrupt a run.
 * init must succeed before VODProcess, stopVODProcess, videoReverse or snapShot do any work,
 * because each of them first checks the verifier's verified flag.
 */
package com.netease.transcoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.netease.transcoding.license.LicenseVerifier;
import com.netease.transcoding.decode.ExtractorDecoder;
import com.netease.transcoding.util.FileUtils;
import com.netease.transcoding.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance keeps per-run state in fields (argument builders, stage counters, mediaCodec,
 * outFilePath), so only one VODProcess may run on an instance at a time; processRunning enforces
 * that.
 */
public final class TranscodingApiImpl extends TranscodingAPI {
    private final String logTag = "TranscodingImpl";

    /**
     * Effect helper created by processShortVideo only when a colour filter, static watermark or
     * dynamic watermark is in use, handed to the native call, then uninitialised, its streams
     * closed and the field set back to null by VODProcess, so each run starts without one.
     */
    private lsVideoMediaCodec mediaCodec;
    /**
     * Result codes returned by the public methods. processShortVideo returns NO_VIDEO_OUT both
     * when the computed output is too small and when the native run returns non-zero, so callers
     * cannot tell those two cases apart by code.
     */
    private final static int SUCCESS = 0;//返回码：成功
    private final static int FAILED_SE = 1;//返回码：sdk验证失败
    private final static int FAILED_PARA = 2;//返回码：传入参数异常
    private final static int FAILED_FILE = 3;//返回码：指定文件，文件不存在
    private final static int FAILED = 4;//返回码：失败，原因未知
    private final static int PARA_ERROR = 5;//返回码：参数错误//源文件或者输出文件
    private final static int CREATE_FILE_FAILED = 6;//返回码：创建文件失败
    private final static int INTERRUPT = 7;//返回码：打断
    private final static int START_FAILED = 8;//返回码：调用开始接口时失败，音视频描述文件加载不进来
    private final static int INVALID_INPUT = 9;//返回码：源文件无视频或音频数据
    private final static int MIX_AUDIO_FAILED = 10;//返回码：混音文件解析失败
    private final static int NO_VIDEO_OUT = 11;//返回码：无视频输出
    /**
     * True from just before the native run until VODProcess has finished its teardown. It is
     * volatile because stopVODProcess reads it from a thread other than the one blocked in
     * VODProcess. While it is true, stopVODProcess interrupts the native run. A new VODProcess is
     * rejected with INTERRUPT through processRunning, not through this flag.
     */
    volatile private boolean cancelRequested = false;
    // Claimed atomically at the start of VODProcess and released when it returns, so of two
    // nearly simultaneous calls only one runs and the other returns INTERRUPT.
    private final AtomicBoolean processRunning = new AtomicBoolean(false);

    /**
     * Command-line tokens and filter fragments kept as fields and reused across runs; VODProcess
     * empties every one and appends its fixed text again before each run, so a builder added here
     * must also be cleared and refilled there or text from the previous run leaks into the next
     * command.
     */
    private StringBuilder inputArgs = new StringBuilder();//"-i"
    private StringBuilder formatArgs = new StringBuilder();//"-f"
    private StringBuilder overwriteArg = new StringBuilder();//"-y"
    private StringBuilder seekArgs = new StringBuilder();//"-ss"
    private StringBuilder startTimeArg = new StringBuilder();
    private StringBuilder durationFlagArg = new StringBuilder();//"-t"
    private StringBuilder durationArg = new StringBuilder();
    private StringBuilder videoCodecArg = new StringBuilder();//"-c:v"
    private StringBuilder codecName = new StringBuilder();//"libopenh264"
    private StringBuilder pixelFormatArg = new StringBuilder();//"-pix_fmt"
    private StringBuilder pixelFormatValue = new StringBuilder();//"yuv420p"
    private StringBuilder scaleFilter = new StringBuilder();//"scale="
    private StringBuilder cropFilter = new StringBuilder();//"crop="
    private StringBuilder padFilter = new StringBuilder();//"pad="
    private StringBuilder bitrateFlagArg = new StringBuilder();//"-b:v"
    private StringBuilder bitrateArg = new StringBuilder();
    private StringBuilder mapArgs = new StringBuilder();//"-map"

    /**
     * Building blocks of the filter_complex graph. The fade, atempo and concat chains start empty
     * each run and are filled per source file in the multi-file branch.
     */
    private StringBuilder filterComplexArg = new StringBuilder();//"-filter_complex"
    private StringBuilder loopFilter = new StringBuilder();//"[aloop]"
    private StringBuilder audioOutLabel = new StringBuilder();//"[aout]"
    private StringBuilder videoFadeChain = new StringBuilder();
    private StringBuilder audioFadeChain = new StringBuilder();
    private StringBuilder atempoChain = new StringBuilder();
    private StringBuilder videoOutLabel = new StringBuilder();//"[v]"
    private StringBuilder audioLabel = new StringBuilder();//"[a]"
    private StringBuilder mapAudioLabel = new StringBuilder(); //"[aout]"
    private StringBuilder videoConcatChain = new StringBuilder();
    private StringBuilder audioConcatChain = new StringBuilder();
    private StringBuilder overlayFilter = new StringBuilder();//"overlay"
    private StringBuilder cropFilterName = new StringBuilder();//"crop"
    private StringBuilder setptsFilter = new StringBuilder();//"setpts="
    private StringBuilder atempoFilter = new StringBuilder();//"atempo="

    /**
     * The video and audio halves of the graph are built separately and joined into
     * fullFilterGraph; the video half is included only when needTranscode is true.
     */
    private StringBuilder videoFilterGraph = new StringBuilder();
    private StringBuilder audioFilterGraph = new StringBuilder();
    private StringBuilder fullFilterGraph = new StringBuilder();

    /**
     * Planned number of filter stages for each track, counted before any stage is written. A stage
     * whose index is below count - 1 writes a numbered label such as [v0] or [a0]; the last stage
     * writes the unnumbered final label, [v] for video and [aout] for audio, which the -map tokens
     * select.
     */
    private int audioStageCount;
    private int videoStageCount;
    private Context context;
    /**
     * Set only while videoReverse runs between creating the output file and releasing the decoder;
     * a second videoReverse seen during that window returns INTERRUPT.
     */
    private boolean videoReversing = false;
    /**
     * Output path of the current run, set just before the native call and cleared by VODProcess
     * afterwards, so stopVODProcess only deletes a file while a run may still be writing it.
     */
    private String outFilePath;

    @Override
    public boolean init(Context context, String key) {
        LogUtil.instance().initLogFile(context, LogUtil.LogLevel.INFO);
        LogUtil.instance().i(logTag, "---------------   init   ------------------ ");
        LicenseVerifier.AudioEnvironment.INSTANCE.init(context);
        this.context = context;
        return LicenseVerifier.AudioEnvironment.INSTANCE.verify(key);
    }

    @Override
    public void unInit() {
        // Drops the context only. Once it is null, processShortVideo skips initEffect and the
        // filter and watermark setters even if a mediaCodec is created.
        LogUtil.instance().i(logTag, "---------------   unInit   ------------------ ");
        context = null;
    }

    @Override
    public MediaMetadata.MetaData getMediaInfo(String sourceFile) {
        // Needs no license check; a fresh MediaMetadata reads the file on each call, and the
        // result may be null when parsing fails, as processShortVideo's checks show.
        return new MediaMetadata().getMetaData(sourceFile);
    }

    @Override
    public int VODProcess(TranscodePara transcodePara) {
        LogUtil.instance().i(logTag, "---------------   VODProcess   ------------------ ");
        // Rejected before processRunning is claimed, so an unverified call never blocks a later
        // verified one.
        if (!LicenseVerifier.AudioEnvironment.INSTANCE.verified) {
            LogUtil.instance().e(logTag, "VODProcess but not verify : ");
            return FAILED_SE;
        }

        // A request needs at least one source path and an output path; only these are checked
        // here, and the remaining option objects are validated or corrected inside
        // processShortVideo.
        if (transcodePara == null || transcodePara.getSource() == null ||
                transcodePara.getSource().getFilePaths() == null || transcodePara.getSource().getFilePaths().length == 0 ||
                transcodePara.getOut() == null || transcodePara.getOut().getFilePath() == null) {
            LogUtil.instance().e(logTag, "VODProcess transcodePara == null or source file == null or out file == null ");
            return PARA_ERROR;
        }

        // compareAndSet from false to true: the caller that wins runs; any other call made before
        // processRunning is released gets INTERRUPT without touching the shared builders.
        if (!processRunning.compareAndSet(false, true)) {
            LogUtil.instance().e(logTag, "VODProcess request cancel,transcoding now ");
            return INTERRUPT;
        }

        LogUtil.instance().i(logTag, transcodePara.toString());
        //build args init
        inputArgs.delete(0, inputArgs.length());
        formatArgs.delete(0, formatArgs.length());
        overwriteArg.delete(0, overwriteArg.length());
        filterComplexArg.delete(0, filterComplexArg.length());
        mapArgs.delete(0, mapArgs.length());
        videoOutLabel.delete(0, videoOutLabel.length());
        audioLabel.delete(0, audioLabel.length());
        mapAudioLabel.delete(0, mapAudioLabel.length());
        overlayFilter.delete(0, overlayFilter.length());
        cropFilterName.delete(0, cropFilterName.length());
        setptsFilter.delete(0, setptsFilter.length());
        atempoFilter.delete(0, atempoFilter.length());

        seekArgs.delete(0, seekArgs.length());
        startTimeArg.delete(0, startTimeArg.length());
        durationFlagArg.delete(0, durationFlagArg.length());
        durationArg.delete(0, durationArg.length());
        scaleFilter.delete(0, scaleFilter.length());
        cropFilter.delete(0, cropFilter.length());
        padFilter.delete(0, padFilter.length());
        videoFilterGraph.delete(0, videoFilterGraph.length());
        audioFilterGraph.delete(0, audioFilterGraph.length());
        fullFilterGraph.delete(0, fullFilterGraph.length());
        loopFilter.delete(0, loopFilter.length());
        audioOutLabel.delete(0, audioOutLabel.length());
        videoFadeChain.delete(0, videoFadeChain.length());
        audioFadeChain.delete(0, audioFadeChain.length());
        atempoChain.delete(0, atempoChain.length());
        videoConcatChain.delete(0, videoConcatChain.length());
        audioConcatChain.delete(0, audioConcatChain.length());

        videoCodecArg.delete(0, videoCodecArg.length());
        codecName.delete(0, codecName.length());
        pixelFormatArg.delete(0, pixelFormatArg.length());
        pixelFormatValue.delete(0, pixelFormatValue.length());
        bitrateFlagArg.delete(0, bitrateFlagArg.length());
        bitrateArg.delete(0, bitrateArg.length());

        //init
        inputArgs.append("-i");
        formatArgs.append("-f");
        overwriteArg.append("-y");
        filterComplexArg.append("-filter_complex");

        mapArgs.append("-map");
        videoOutLabel.append("[v]");
        audioLabel.append("[a]");
        mapAudioLabel.append("[aout]");
        overlayFilter.append("overlay");
        cropFilterName.append("crop");
        setptsFilter.append("setpts=");
        atempoFilter.append("atempo=");

        seekArgs.append("-ss");
        durationFlagArg.append("-t");
        scaleFilter.append("scale=");
        cropFilter.append("crop=");
        padFilter.append("pad=");
        loopFilter.append("[aloop]");
        audioOutLabel.append("[aout]");

        videoCodecArg.append("-c:v");
        codecName.append("libopenh264");
        pixelFormatArg.append("-pix_fmt");
        pixelFormatValue.append("yuv420p");
        bitrateFlagArg.append("-b:v");
        // Stage counts restart at zero; processShortVideo counts the stages of this run from here.
        audioStageCount = videoStageCount = 0;

        String outFile = transcodePara.getOut().getFilePath();
        // This failure path returns before teardown, so it releases processRunning itself; without
        // that line every later VODProcess would return INTERRUPT.
        if (!FileUtils.createFile(null, outFile)) {
            LogUtil.instance().e(logTag, "VODProcess create out file path failed : " + outFile);
            processRunning.set(false);
            return CREATE_FILE_FAILED;
        }
        // Set before processShortVideo, so stopVODProcess may call the native interrupt at any
        // point of the run, including while metadata is still being read.
        cancelRequested = true;
        int transFlag = processShortVideo(transcodePara);
        // Cleared right after the run so a stopVODProcess arriving late cannot delete a finished
        // output file.
        outFilePath = null;
        LogUtil.instance().i(logTag, "FfmpegUninitTranscoding");
        // Called after every run, whether processShortVideo failed early or reached the native
        // call.
        TranscodingNative.FfmpegUninitTranscoding();
        if (mediaCodec != null) {
            if (mediaCodec.effect != null) {
                // The effect is uninitialised only on API levels above KITKAT_WATCH, but the
                // reference is dropped on every level.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                    mediaCodec.effect.unInit();
                mediaCodec.effect = null;
            }

            // Both streams are closed in one try block; if the first close throws, the second
            // stream is not closed and keeps its reference, though the whole mediaCodec is dropped
            // just below.
            try {
                if (mediaCodec.outputStream != null) {
                    mediaCodec.outputStream.close();
                    mediaCodec.outputStream = null;
                }
                if (mediaCodec.debugStream != null) {
                    mediaCodec.debugStream.close();
                    mediaCodec.debugStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaCodec = null;
        }

        // processRunning is released last, so a new VODProcess is accepted only after teardown
        // is complete.
        cancelRequested = false;
        processRunning.set(false);
        return transFlag;
    }

    /**
     * Builds and runs one transcode. Order matters: source metadata sets totalDuration and the
     * base size, then crop, scale and time cut adjust them, effects are set up, stage counts are
     * fixed, and only then are the video and audio graphs written stage by stage. Several option
     * objects from the request are corrected in place, so the caller sees clamped values
     * afterwards.
     */
    private int processShortVideo(TranscodePara transcodePara) {
        boolean needTranscode = false;
        int ret;
        //修正 TranSource
        TranSource tranSource = transcodePara.getSource();
        // Two or more paths switch to the concat path, which scales or pads each file to a common
        // merge size; one path feeds input 0 straight into the stage chain.
        boolean multiFile = (tranSource.getFilePaths().length > 1);
        int outWidth = 0;
        int outHeight = 0;
        int totalDuration = 0;
        int fps = 0;
        boolean useVideoFade = false;
        boolean useAudioVolume = false;
        int videoInputPos = 0;
        // A negative fade length is treated as no fade for both the single-file and the multi-file
        // branch.
        if (tranSource.getVideoFadeDuration() < 0) {
            tranSource.setVideoFadeDuration(0);
        }

        //修正 TranMixAudio
        boolean useAudioMerge = false;
        TranMixAudio tranMixAudio = transcodePara.getMixAudio();
        // The mix file is parsed here only to decide whether mixing is possible; an unparsable
        // file fails the whole run with MIX_AUDIO_FAILED, while a file without audio or a mix
        // volume of zero or less just turns mixing off.
        if (tranMixAudio != null) {
            String mixAudioFilePath = tranMixAudio.getFilePath();
            if (!TextUtils.isEmpty(mixAudioFilePath)) {
                MediaMetadata mediaMetadata = new MediaMetadata();
                MediaMetadata.MetaData metaData = mediaMetadata.getMetaData(mixAudioFilePath);
                if (metaData == null) {
                    LogUtil.instance().e(logTag, "doShortVideoProcess tranMixAudio source file : " + mixAudioFilePath + "  parse error");
                    return MIX_AUDIO_FAILED;
                }
                if (tranMixAudio.getMixVolume() > 0 && metaData.hasAudio) {
                    LogUtil.instance().i(logTag, "doShortVideoProcess useAudioMerge ");
                    useAudioMerge = true;
                }

            }
        }
        //修正 TranSpeedRate
        TranSpeedRate tranSpeedRate = transcodePara.getChangeSpeed();
        // Global rates outside 0.5 to 2.0 are reset to 1.0 in the caller's object; this rate later
        // feeds both setpts (1/rate) and atempo (rate), so video and audio stay in step.
        if (tranSpeedRate != null) {
            float tranSpeedRate_speedRate = tranSpeedRate.getSpeedRate();
            if (tranSpeedRate_speedRate < 0.5 || tranSpeedRate_speedRate > 2.0) {
                LogUtil.instance().w(logTag, "speed rate: " + tranSpeedRate_speedRate + " < 0.5 or  > 2.0   so cancel tranSpeedRate");
                tranSpeedRate.setSpeedRate(1.0f);
            }
        } else {
            // With no speed option a default-constructed TranSpeedRate is used, so the setpts and
            // atempo stages below are still written.
            tranSpeedRate = new TranSpeedRate();
        }
        //获取源视频的元数据
        List<MediaMetadata.MetaData> multiFileMetaDataList = new ArrayList<>();
        // Single source: its own size and fps become the output base, and its duration is the run
        // length before time cut and speed change.
        if (!multiFile) {
            MediaMetadata mediaMetadata = new MediaMetadata();
            String sourceFile = tranSource.getFilePaths()[0];
            MediaMetadata.MetaData metaData = mediaMetadata.getMetaData(sourceFile);
            if (metaData == null) {
                LogUtil.instance().e(logTag, "doShortVideoProcess single source file : " + sourceFile + "  parse error");
                return START_FAILED;
            }
            LogUtil.instance().i(logTag, "parse source file: " + sourceFile);
            LogUtil.instance().i(logTag, metaData.toString());

            // Both a video and an audio track are required, since the graph always maps [v] and
            // [aout] from the source streams.
            if (!metaData.hasVideo || !metaData.hasAudio) {
                LogUtil.instance().e(logTag, "doShortVideoProcess single source file no video or audio " + sourceFile);
                return INVALID_INPUT;
            }
            outWidth = metaData.width;
            outHeight = metaData.height;
            // For a 90 or 270 degree rotation the displayed frame is transposed, so width and
            // height are swapped; 1920x1080 rotated 90 becomes a 1080x1920 base.
            if (metaData.rotation == 90 || metaData.rotation == 270) {
                LogUtil.instance().w(logTag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                outWidth = metaData.height;
                outHeight = metaData.width;
            }
            totalDuration = metaData.duration;
            fps = metaData.fps;
            int duration = metaData.duration;
            // The volume stage is used only when no mix is planned, because the mix chain applies
            // the source volume itself.
            if (metaData.hasAudio && (tranSource.getAudioVolume() >= 0 && !useAudioMerge)) {
                useAudioVolume = true;
            }

            // The single-file video graph starts with the input label, and the first stage
            // appended after it has no input label of its own, so it reads [0:v] directly.
            videoFilterGraph.append("[0:v]");
            // Counts the video inputs; in the single-file case the mix audio inputs are referenced
            // from index 1 on.
            videoInputPos++;
            // A fade at least as long as the clip is dropped rather than clamped.
            if (tranSource.getVideoFadeDuration() > 0 && tranSource.getVideoFadeDuration() < duration) {
                useVideoFade = true;
            }

        } else {
            //获取总时长、最大fps、单个的宽高、比例
            for (int index = 0; index < tranSource.getFilePaths().length; ++index) {
                String sourceFile = tranSource.getFilePaths()[index];
                MediaMetadata mediaMetadata = new MediaMetadata();
                MediaMetadata.MetaData metaData = mediaMetadata.getMetaData(sourceFile);
                if (metaData == null) {
                    LogUtil.instance().e(logTag, "doShortVideoProcess multiFile file : " + sourceFile + "  parse error");
                    return START_FAILED;
                }
                LogUtil.instance().i(logTag, "parse multiFile " + index + " file: " + sourceFile);
                LogUtil.instance().i(logTag, metaData.toString());

                if (!metaData.hasVideo || !metaData.hasAudio) {
                    LogUtil.instance().e(logTag, "doShortVideoProcess multiFile " + index + " no video or audio" + sourceFile);
                    return INVALID_INPUT;
                }
                //修正TranSpeedRate可用
                if (tranSource.getChangeSpeedRates() != null && (tranSource.getChangeSpeedRates()[index] >= 0.5 && tranSource.getChangeSpeedRates()[index] <= 2.0)) {
                    metaData.duration = (int) (metaData.duration * 1.0 / tranSource.getChangeSpeedRates()[index]);
                    LogUtil.instance().w(logTag, "change speed rate " + tranSource.getChangeSpeedRates()[index] + " so reset duration: " + metaData.duration + " originDuration is: " + metaData.originDuration);
                } else if (tranSource.getChangeSpeedRates() != null) {
                    LogUtil.instance().w(logTag, "change speed rate " + index + " is error: " + tranSource.getChangeSpeedRates()[index]);
                    // An out-of-range entry is rewritten to 1.0 in the caller's array, and that
                    // value is used later for the setpts and atempo filters of this file.
                    tranSource.getChangeSpeedRates()[index] = 1.0f;
                }
                totalDuration += metaData.duration;
                // The highest fps among the inputs is kept; it is used only for the bitrate
                // estimate.
                if (metaData.fps > fps) {
                    fps = metaData.fps;
                }
                // The swap is written into the stored metadata, so the aspect-ratio fitting below
                // works on the displayed size.
                if (metaData.rotation == 90 || metaData.rotation == 270) {
                    LogUtil.instance().w(logTag, "metaData.rotation == 90 || metaData.rotation == 270  so change width and height");
                    int temp = metaData.width;
                    metaData.width = metaData.height;
                    metaData.height = temp;
                }
                multiFileMetaDataList.add(metaData);
            }
            //如果TranSource未配置输出分辨率则使用第一个文件的分辨率
            if (tranSource.getMergeWidth() <= 0 || tranSource.getMergeHeight() <= 0) {
                tranSource.setMergeWidth(multiFileMetaDataList.get(0).width);
                tranSource.setMergeHeight(multiFileMetaDataList.get(0).height);
            }

            // The multi-file base size is the merge size, not any single file's size.
            outWidth = tranSource.getMergeWidth();
            outHeight = tranSource.getMergeHeight();
        }

        // The crop is checked against the base size: single-file source size or merge size.
        boolean useCrop = false;
        int cropOutWidth = 0;
        int cropOutHeight = 0;
        TranCrop tranCrop = transcodePara.getCrop();
        if (tranCrop != null) {
            if (tranCrop.getX() < 0) {
                tranCrop.setX(0);
            }
            if (tranCrop.getY() < 0) {
                tranCrop.setY(0);
            }
            // A crop is dropped unless it is strictly smaller than the base in both directions;
            // equal size counts as no crop.
            if (tranCrop.getWidth() >= outWidth || tranCrop.getHeight() >= outHeight ) {
                LogUtil.instance().e(logTag, "tranCrop width: " + tranCrop.getWidth() + " >= outWidth: " + outWidth + " or tranCrop height: " + tranCrop.getHeight() + " >= outHeight: " + outHeight + "  so cancel tranCrop");
            } else {
                // Zero or negative crop sizes also mean no crop. An origin that would push the
                // rectangle past the edge is moved back: a 720 wide crop at x 800 on a 1280 base
                // gets x 560.
                if (tranCrop.getWidth() > 0 && tranCrop.getHeight() > 0) {
                    if (tranCrop.getWidth() + tranCrop.getX() > outWidth) {
                        tranCrop.setX(outWidth - tranCrop.getWidth());
                    }
                    if (tranCrop.getHeight() + tranCrop.getY() > outHeight) {
                        tranCrop.setY(outHeight - tranCrop.getHeight());
                    }
                    useCrop = true;
                    LogUtil.instance().i(logTag, "doShortVideoProcess useCrop  " + tranCrop.toString());
                    cropOutWidth = tranCrop.getWidth();
                    cropOutHeight = tranCrop.getHeight();
                }
            }
        }

        // Scaling is applied after cropping, so the ratio is taken from the crop size when a crop
        // is active.
        boolean useScale = false;

        TranScale tranScale = transcodePara.getScale();
        if (tranScale != null) {
            float ratio = tranScale.getRatio();
            // Only ratios strictly between 0 and 1 are used; enlarging or a ratio of 1 is ignored.
            if ((ratio <= 0) || (ratio >= 1)) {

                LogUtil.instance().w(logTag, "tranScale ratio = " + tranScale.getRatio() + " so cancel tranScale");
            } else {
                useScale = true;
                int tarnScaleBaseWidth;
                int tarnScaleBaseHeight;
                if (useCrop) {
                    tarnScaleBaseWidth = cropOutWidth;
                    tarnScaleBaseHeight = cropOutHeight;
                } else {
                    tarnScaleBaseWidth = outWidth;
                    tarnScaleBaseHeight = outHeight;
                }
                // Sizes are truncated, not rounded: ratio 0.5 on a 720x720 crop gives 360x360,
                // ratio 0.3 on 1280 gives 384.
                tranScale.width = (int) (tarnScaleBaseWidth * ratio);
                tranScale.height = (int) (tarnScaleBaseHeight * ratio);

                LogUtil.instance().i(logTag, "tranScale ratio = " + tranScale.getRatio() + " so set width = " + tranScale.width + " height = " + tranScale.height);
            }
        }

        boolean useTimeCut = false;
        TranTimeCut tranTimeCut = transcodePara.getTimeCut();
        if (tranTimeCut != null) {
            // Out-of-range start or length is first reset to 0, then a cut that runs past the end
            // is shortened. With 20000 ms total, start 15000 and duration 10000 give duration
            // 5000; a length reset to 0 leaves the cut off.
            if (tranTimeCut.getStart() < 0 || tranTimeCut.getStart() > totalDuration) {
                tranTimeCut.setStart(0);
            }
            if (tranTimeCut.getDuration() < 0 || tranTimeCut.getDuration() > totalDuration) {
                tranTimeCut.setDuration(0);
            }
            if (tranTimeCut.getStart() + tranTimeCut.getDuration() > totalDuration) {
                tranTimeCut.setDuration(totalDuration - tranTimeCut.getStart());
            }
            // With an active cut the run length becomes the cut length; this value then drives the
            // fade-out start, mix looping and the duration handed to the native call.
            if (tranTimeCut.getStart() >= 0 && tranTimeCut.getDuration() > 0) {
                useTimeCut = true;
                totalDuration = tranTimeCut.getDuration();

                LogUtil.instance().i(logTag, "doShortVideoProcess useTimeCut  " + tranTimeCut.toString());
            }

        }

        boolean useFilter = false;
        //滤镜
        TranFilter tranFilter = transcodePara.getFilter();
        if (tranFilter != null) {
            // Any value away from its neutral setting enables the colour filter: brightness, hue
            // and sharpenness neutral at 0, contrast and saturation at 1.
            if (tranFilter.getBrightness() != 0.0f || tranFilter.getContrast() != 1.0f || tranFilter.getHue() != 0.0f || tranFilter.getSaturation() != 1.0f || tranFilter.getSharpenness() != 0.0f) {
                useFilter = true;
                LogUtil.instance().i(logTag, "doShortVideoProcess useFilter  " + tranFilter.toString());
            }
        }
        // 最终输出宽高
        if (useScale) {
            outWidth = tranScale.width;
            outHeight = tranScale.height;
        } else if (useCrop) {
            outWidth = tranCrop.getWidth();
            outHeight = tranCrop.getHeight();
        }
        LogUtil.instance().i(logTag, "finally outWidth = " + outWidth + " outHeight = " + outHeight);
        // Output areas below 176x144 are rejected before any effect or bitmap work is done.
        if (outWidth * outHeight < 176*144) {
            LogUtil.instance().e(logTag, "outWidth * outHeight < 176*144 so cancel transcode");
            return NO_VIDEO_OUT;
        }

        //水印
        boolean useWaterMark = false;
        TranWaterMark[] tranWaterMarks = transcodePara.getWaterMarks();
        if (tranWaterMarks != null && tranWaterMarks.length > 0) {
            // Each watermark must have a bitmap, a start of at least 0 and a positive duration; at
            // the first entry that fails, the loop stops, and entries before it stay prepared.
            for (TranWaterMark tranWaterMark : tranWaterMarks) {
                Bitmap waterMarkBitmap;
                if (((waterMarkBitmap = tranWaterMark.getBitmap()) == null) || (tranWaterMark.getStart() < 0) || (tranWaterMark.getDuration() <= 0)) {
                    LogUtil.instance().e(logTag, "WaterMark para error " + "bitmap:" + waterMarkBitmap + " start: " + tranWaterMark.getStart() + " duration: " + tranWaterMark.getDuration());
                    break;
                }
                // A watermark larger than the frame is rescaled to half the output width, keeping
                // its aspect: on a 1280 wide output a 1500x300 bitmap becomes 640x128. The scaled
                // bitmap replaces the one in the caller's object.
                if (waterMarkBitmap.getWidth() > outWidth || waterMarkBitmap.getHeight() > outHeight) {
                    LogUtil.instance().w(logTag, "WaterMark size is bigger than video size so scale WaterMark");
                    waterMarkBitmap = Bitmap.createScaledBitmap(waterMarkBitmap, outWidth / 2, outWidth / 2 * waterMarkBitmap.getHeight() / waterMarkBitmap.getWidth(), false);
                    tranWaterMark.setBitmap(waterMarkBitmap);
                }
                useWaterMark = true;
                // The pixels are copied into a byte array held on the watermark, in the bitmap's
                // own pixel layout, so the effect code gets raw bytes rather than a Bitmap.
                ByteBuffer bufferObj = ByteBuffer.allocate(waterMarkBitmap.getByteCount());
                waterMarkBitmap.copyPixelsToBuffer(bufferObj);
                tranWaterMark.bitmapBuffer = bufferObj.array();

            }
        }

        boolean useDynamicWater = false;
        TranDynamicWater dynamicWater = transcodePara.getDynamicWater();
        // The dynamic watermark needs at least one frame, a start of at least 0 and a positive
        // duration; otherwise it is ignored entirely.
        if (dynamicWater != null && dynamicWater.getBitmapArray() != null && dynamicWater.getBitmapArray().length > 0 && dynamicWater.getStart() >= 0 && dynamicWater.getDuration() > 0) {
            useDynamicWater = true;
            dynamicWater.bufferArray = new ArrayList<>(dynamicWater.getBitmapArray().length);
            for (int i = 0; i < dynamicWater.getBitmapArray().length; i++) {
                Bitmap waterMarkBitmap = dynamicWater.getBitmapArray()[i];
                if (waterMarkBitmap.getWidth() > outWidth || waterMarkBitmap.getHeight() > outHeight) {
                    LogUtil.instance().w(logTag, "TranDynamicWater size is bigger than video size so scale TranDynamicWater");
                    // Unlike the static watermark, oversized frames are scaled to half the output
                    // width and half the output height independently, so their aspect ratio can
                    // change.
                    waterMarkBitmap = Bitmap.createScaledBitmap(waterMarkBitmap, outWidth / 2, outHeight / 2, false);
                    dynamicWater.getBitmapArray()[i] = waterMarkBitmap;

                    LogUtil.instance().w(logTag, "TranDynamicWater reset size width: " + waterMarkBitmap.getWidth() + " height: " + waterMarkBitmap.getHeight());
                }
                ByteBuffer bufferObj = ByteBuffer.allocate(waterMarkBitmap.getByteCount());
                waterMarkBitmap.copyPixelsToBuffer(bufferObj);
                dynamicWater.bufferArray.add(bufferObj.array());
            }

        }

        // The effect helper exists only when one of the three effects is active; its state is set
        // up only when a context is still held, that is after init and before unInit.
        if ((useFilter || useWaterMark || useDynamicWater) && mediaCodec == null)
            mediaCodec = new lsVideoMediaCodec();
        if (mediaCodec != null && context != null) {
            mediaCodec.initEffect(context, outWidth, outHeight, useFilter);
            if (useFilter)
                mediaCodec.setFilterParams(tranFilter.getBrightness(), tranFilter.getContrast(), tranFilter.getSaturation(), tranFilter.getHue(), tranFilter.getSharpenness());
            if (useWaterMark)
                mediaCodec.setWaterMarks(tranWaterMarks);
            if (useDynamicWater)
                mediaCodec.setDynamicWater(dynamicWater);
        }

        // Stages counted per track: multi-file adds a concat stage to both; video adds crop if
        // used, setpts in every run, then scale and fade if used; audio adds merge or volume, then
        // atempo in every run. Example: single file with crop and scale gives three video stages,
        // labelled [v0], [v1], [v].
        if (multiFile) {//multiFile有渐变或者concate的情况
            videoStageCount++;

            audioStageCount++;
        }
        if (useCrop)
            videoStageCount++;
        videoStageCount++;

        if (useScale)
            videoStageCount++;

        if (useVideoFade) {
            videoStageCount++;
        }

        // Mixing replaces the separate volume stage, because the mix chain applies the source
        // volume before amix.
        if (useAudioMerge) {
            audioStageCount++;
            useAudioVolume = false;
        }
        if (useAudioVolume) {
            audioStageCount++;
        }


        audioStageCount++;

        // Index of the next stage to write; a stage reads from the label of index - 1 when the
        // index is above 0.
        int videoStageIndex = 0;
        int audioStageIndex = 0;
        // Builds per-file chains that fit every file into the merge size, then concatenates them.
        // With two same-sized files and no fade or rate, the result is
        // [0:v][1:v]concat=n=2:v=1:a=0[v0] and [0:a][1:a]concat=n=2:v=0:a=1[a0].
        if (multiFile) {
            // Any non-empty rate array turns on per-file setpts and atempo for every file, even
            // for entries equal to 1.0.
            boolean useMultiFileTempo = false;
            if (tranSource.getChangeSpeedRates() != null && tranSource.getChangeSpeedRates().length > 0)
                useMultiFileTempo = true;

            // Each file gets its own chain of fade, scale, crop, pad and setpts, in that order,
            // ending in [vout<i>]; intermediate links are named vinner<i>_<n>.
            for (int i = 0; i < tranSource.getFilePaths().length; ++i) {
                int afterOverlayWidth = tranSource.getMergeWidth();
                int afterOverlayHeight = tranSource.getMergeHeight();
                int afterCropWidth = 0;
                int afterCropHeight = 0;
                int cropStartX = 0;
                int cropSTartY = 0;
                boolean usePad = false;
                boolean needCrop = false;
                boolean needScale = false;
                MediaMetadata.MetaData metaData = multiFileMetaDataList.get(i);
                // Aspect ratios decide whether a file is fitted by width (wider than the merge
                // frame) or by height (taller), with black bars added by pad.
                double sourceSidesRate = 1.0 * metaData.width / metaData.height;
                double mergeSidesRate = 1.0 * tranSource.getMergeWidth() / tranSource.getMergeHeight();
                int indexVideo = videoInputPos;
                // A wider source is scaled to the merge width. With a 720x1280 merge frame and a
                // 1920x1080 source, the height is 1080*720/1920 = 405, so it is scaled to 720x405
                // and padded with (1280 - 405)/2 = 437 rows on top.
                if (sourceSidesRate > mergeSidesRate) {
                    //宽按合成宽度等比缩放，不能整除时加宽到可整除再裁回合成宽度，最后pad黑边
                    if (metaData.height * afterOverlayWidth % metaData.width != 0) {
                        int extend = 0;
                        while (metaData.height * (afterOverlayWidth + extend) % metaData.width != 0) {
                            extend++;
                        }
                        afterCropWidth = afterOverlayWidth;
                        afterOverlayWidth = afterOverlayWidth + extend;
                        afterOverlayHeight = metaData.height * afterOverlayWidth / metaData.width;
                        afterCropHeight = afterOverlayHeight;
                        cropStartX = extend / 2;
                        needCrop = true;
                    } else {
                        afterOverlayHeight = metaData.height * afterOverlayWidth / metaData.width;
                    }
                    // No scale stage when the fitted width already equals the source width.
                    needScale = afterOverlayWidth != metaData.width;
                    usePad = true;
                } else if (sourceSidesRate < mergeSidesRate) {
                    //高按合成高度等比缩放，不能整除时加高到可整除再裁回合成高度，最后pad黑边
                    if (metaData.width * afterOverlayHeight % metaData.height != 0) {
                        int extend = 0;
                        while (metaData.width * (afterOverlayHeight + extend) % metaData.height != 0) {
                            extend++;
                        }
                        afterCropHeight = afterOverlayHeight;
                        afterOverlayHeight = afterOverlayHeight + extend;
                        afterOverlayWidth = metaData.width * afterOverlayHeight / metaData.height;
                        afterCropWidth = afterOverlayWidth;
                        cropSTartY = extend / 2;
                        needCrop = true;
                    } else {
                        afterOverlayWidth = metaData.width * afterOverlayHeight / metaData.height;
                    }
                    needScale = afterOverlayHeight != metaData.height;
                    usePad = true;
                } else {
                    //比例相同，尺寸不同时直接Scale拉伸
                    needScale = (metaData.width * afterOverlayHeight == metaData.height * afterOverlayWidth) && metaData.width != afterOverlayWidth;
                }

                // The fade setting is shared by all files, so once one file is shorter than the
                // fade it is reset to 0 for this file and every later one.
                if (tranSource.getVideoFadeDuration() >= metaData.duration) {
                    LogUtil.instance().w(logTag, "VideoFadeDuration >= source file duration so reset 0");
                    tranSource.setVideoFadeDuration(0);
                }

                // Number of filters in this file's chain; the one at position count - 1 writes
                // [vout<i>] instead of an inner label.
                int videoFilterCount = 0;
                if (tranSource.getVideoFadeDuration() > 0) {
                    videoFilterCount++;
                }
                if (needScale) {
                    videoFilterCount++;
                }
                if (useMultiFileTempo) {
                    videoFilterCount++;
                }
                if (needCrop) {
                    videoFilterCount++;
                }
                if (usePad) {
                    videoFilterCount++;
                }

                int videoFilterIndex = 0;
                //渐变
                if (tranSource.getVideoFadeDuration() > 0) {
                    videoFadeChain.append("[");
                    videoFadeChain.append(indexVideo);
                    videoFadeChain.append(":v]");
                    videoFadeChain.append("fade=t=in:st=0:d=");
                    videoFadeChain.append(tranSource.getVideoFadeDuration() / 1000);
                    videoFadeChain.append(":alpha=0,");
                    videoFadeChain.append("fade=t=out:st=");
                    int firstFadeTimeLineStart = ((metaData.originDuration - tranSource.getVideoFadeDuration()) / 1000);
                    videoFadeChain.append(firstFadeTimeLineStart);
                    videoFadeChain.append(":d=");
                    videoFadeChain.append(tranSource.getVideoFadeDuration() / 1000);
                    videoFadeChain.append(":alpha=0");
                    if ((videoFilterCount - 1) > 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + videoFilterIndex);
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vout" + i);
                    }
                    videoFadeChain.append("];");
                    videoFilterIndex++;
                }
                //缩放
                if (needScale) {
                    if (videoFilterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(indexVideo);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + (videoFilterIndex - 1));
                        videoFadeChain.append("]");
                    }

                    videoFadeChain.append(scaleFilter);
                    videoFadeChain.append(afterOverlayWidth);
                    videoFadeChain.append("x");
                    videoFadeChain.append(afterOverlayHeight);

                    if (videoFilterIndex < (videoFilterCount - 1)) {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + videoFilterIndex);
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vout" + i);
                    }
                    videoFadeChain.append("];");
                    videoFilterIndex++;
                }
                //裁剪
                if (needCrop) {
                    if (videoFilterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(indexVideo);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + (videoFilterIndex - 1));
                        videoFadeChain.append("]");
                    }

                    videoFadeChain.append(cropFilter);
                    videoFadeChain.append(afterCropWidth);
                    videoFadeChain.append(":");
                    videoFadeChain.append(afterCropHeight);
                    videoFadeChain.append(":");
                    videoFadeChain.append(cropStartX);
                    videoFadeChain.append(":");
                    videoFadeChain.append(cropSTartY);
                    if (videoFilterIndex < (videoFilterCount - 1)) {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + videoFilterIndex);
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vout" + i);
                    }
                    videoFadeChain.append("];");
                    videoFilterIndex++;
                }
                //pad黑边
                if (usePad) {
                    if (videoFilterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(indexVideo);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + (videoFilterIndex - 1));
                        videoFadeChain.append("]");
                    }

                    videoFadeChain.append(padFilter);
                    videoFadeChain.append(tranSource.getMergeWidth());
                    videoFadeChain.append(":");
                    videoFadeChain.append(tranSource.getMergeHeight());
                    videoFadeChain.append(":");
                    if (needCrop) {
                        videoFadeChain.append((tranSource.getMergeWidth() - afterCropWidth) / 2);
                        videoFadeChain.append(":");
                        videoFadeChain.append((tranSource.getMergeHeight() - afterCropHeight) / 2);
                    } else {
                        videoFadeChain.append((tranSource.getMergeWidth() - afterOverlayWidth) / 2);
                        videoFadeChain.append(":");
                        videoFadeChain.append((tranSource.getMergeHeight() - afterOverlayHeight) / 2);
                    }

                    videoFadeChain.append(":black");
                    if (videoFilterIndex < (videoFilterCount - 1)) {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + videoFilterIndex);
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vout" + i);
                    }
                    videoFadeChain.append("];");
                    videoFilterIndex++;
                }

                // Per-file speed is applied last: setpts with 1/rate, so rate 2.0 writes
                // setpts=0.5*PTS.
                if (useMultiFileTempo) {
                    if (videoFilterIndex == 0) {
                        videoFadeChain.append("[");
                        videoFadeChain.append(indexVideo);
                        videoFadeChain.append(":v]");
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + (videoFilterIndex - 1));
                        videoFadeChain.append("]");
                    }
                    videoFadeChain.append("setpts=");
                    videoFadeChain.append(1.0f / tranSource.getChangeSpeedRates()[i]);
                    videoFadeChain.append("*PTS");
                    if (videoFilterIndex < (videoFilterCount - 1)) {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vinner" + i + "_" + videoFilterIndex);
                    } else {
                        videoFadeChain.append("[");
                        videoFadeChain.append("vout" + i);
                    }
                    videoFadeChain.append("];");
                    videoFilterIndex++;
                }

                // The concat input is the file's chain output when any filter was written for it,
                // otherwise the raw input; video input numbers equal file positions here because
                // videoInputPos starts at 0 in this branch.
                if (tranSource.getVideoFadeDuration() > 0 || needScale || usePad || useMultiFileTempo) {
                    videoConcatChain.append("[");
                    videoConcatChain.append("vout");
                    videoConcatChain.append(indexVideo);
                    videoConcatChain.append("]");
                } else {
                    videoConcatChain.append("[");
                    videoConcatChain.append(indexVideo);
                    videoConcatChain.append(":v]");
                }


                // Without per-file rates, audio is concatenated straight from the inputs; with
                // them, the atempo outputs are listed further down instead.
                if (!useMultiFileTempo) {
                    audioConcatChain.append("[");
                    audioConcatChain.append(i);
                    audioConcatChain.append(":a]");
                }

                videoInputPos++;
            }


            // Concat joins the chains in file order, so the output plays the files one after
            // another.
            videoConcatChain.append("concat=n=");
            videoConcatChain.append(tranSource.getFilePaths().length);

            videoFilterGraph.append(videoFadeChain);
            videoFilterGraph.append(videoConcatChain);
            videoFilterGraph.append(":v=1:a=0");

            // The concat output becomes stage 0, labelled [v0] when more video stages follow.
            videoFilterGraph.append("[v");
            if ((videoStageCount - 1) > 0) {
                videoFilterGraph.append(0);
            }
            videoFilterGraph.append("]");


            if (!useMultiFileTempo) {
                audioConcatChain.append("concat=n=");
                audioConcatChain.append(tranSource.getFilePaths().length);
            }
            // Per-file atempo chains are written before the audio concat: rate 2.0 on file 1 gives
            // [1:a]atempo=2.0[aout1];, and [aout1] is listed as a concat input.
            for (int i = 0; i < tranSource.getFilePaths().length; ++i) {
                if (useMultiFileTempo) {
                    float tempo = tranSource.getChangeSpeedRates()[i];
                    atempoChain.append("[");
                    atempoChain.append(i);
                    atempoChain.append(":a]");
                    atempoChain.append("atempo=");
                    atempoChain.append(tempo);
                    atempoChain.append("[");
                    atempoChain.append("aout");
                    atempoChain.append(i);
                    atempoChain.append("]");
                    atempoChain.append(";");

                    audioConcatChain.append("[");
                    audioConcatChain.append("aout");
                    audioConcatChain.append(i);
                    audioConcatChain.append("]");
                }
            }
            audioFilterGraph.append(atempoChain);

            if (useMultiFileTempo) {
                audioConcatChain.append("concat=n=");
                audioConcatChain.append(tranSource.getFilePaths().length);
            }
            audioFilterGraph.append(audioConcatChain);
            audioFilterGraph.append(":v=0:a=1");

            // The audio concat is audio stage 0, labelled [a0] when later stages follow, otherwise
            // [aout].
            audioFilterGraph.append("[a");
            if ((audioStageCount - 1) > 0) {
                audioFilterGraph.append(0);
                audioFilterGraph.append("]");
            } else {
                audioFilterGraph.append("out]");
            }
            // Both concat stages used index 0, so the following stages start at 1 and read [v0]
            // and [a0].
            videoStageIndex = 1;
            audioStageIndex = 1;

        }
        //crop
        if (useCrop) {
            if (videoStageIndex > 0) {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[");
                videoFilterGraph.append("v");
                videoFilterGraph.append(videoStageIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append(cropFilterName);
            videoFilterGraph.append("=");
            videoFilterGraph.append(tranCrop.getWidth());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getHeight());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getX());
            videoFilterGraph.append(":");
            videoFilterGraph.append(tranCrop.getY());
            videoFilterGraph.append("[");
            videoFilterGraph.append("v");
            if (videoStageIndex < videoStageCount - 1) {
                videoFilterGraph.append(videoStageIndex);
            }
            videoFilterGraph.append("]");
            videoStageIndex++;
        }

        //setpts
        if (videoStageIndex > 0) {
            videoFilterGraph.append(";");
            videoFilterGraph.append("[");
            videoFilterGraph.append("v");
            videoFilterGraph.append(videoStageIndex - 1);
            videoFilterGraph.append("]");
        }
        videoFilterGraph.append(setptsFilter);
        videoFilterGraph.append(1.0 / tranSpeedRate.getSpeedRate());
        videoFilterGraph.append("*PTS");
        videoFilterGraph.append("[");
        videoFilterGraph.append("v");
        if (videoStageIndex < videoStageCount - 1) {
            videoFilterGraph.append(videoStageIndex);
        }
        // In the multi-file case the audio graph begins without a separator, so a semicolon is
        // added here; in the single-file case every audio stage starts with its own semicolon.
        if (multiFile) {
            videoFilterGraph.append("];");
        } else {
            videoFilterGraph.append("]");
        }
        videoStageIndex++;
        // Run length is rescaled for the speed change, so later fade-out and mix-loop math work in
        // output time: 20000 ms at rate 2.0 becomes 10000 ms.
        totalDuration = (int) (totalDuration * 1.0 / tranSpeedRate.getSpeedRate());
        //scale
        if (useScale) {
            if (videoStageIndex > 0) {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[");
                videoFilterGraph.append("v");
                videoFilterGraph.append(videoStageIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append(scaleFilter);
            videoFilterGraph.append(tranScale.width);
            videoFilterGraph.append("x");
            videoFilterGraph.append(tranScale.height);
            videoFilterGraph.append("[");
            videoFilterGraph.append("v");
            if (videoStageIndex < videoStageCount - 1) {
                videoFilterGraph.append(videoStageIndex);
            }
            videoFilterGraph.append("]");
            videoStageIndex++;
        }

        // The single-file fade uses whole seconds. With a 3000 ms cut start, a 10000 ms run and a
        // 1500 ms fade, fade in starts at 3 with d=1 and fade out starts at (3000 + 10000 -
        // 1500)/1000 = 11.
        if (useVideoFade) {
            if (videoStageIndex > 0) {
                videoFilterGraph.append(";");
                videoFilterGraph.append("[v");
                videoFilterGraph.append(videoStageIndex - 1);
                videoFilterGraph.append("]");
            }
            videoFilterGraph.append("fade=t=in:st=");
            if (useTimeCut) {
                videoFilterGraph.append(tranTimeCut.getStart() / 1000);
            } else {
                videoFilterGraph.append("0");
            }
            videoFilterGraph.append(":d=");
            videoFilterGraph.append(tranSource.getVideoFadeDuration() / 1000);
            videoFilterGraph.append(",");
            videoFilterGraph.append("fade=t=out:st=");
            int firstFadeTimeLineStart;
            if (useTimeCut) {
                firstFadeTimeLineStart = ((tranTimeCut.getStart() + (totalDuration) - tranSource.getVideoFadeDuration()));
                videoFilterGraph.append(firstFadeTimeLineStart / 1000);
            } else {
                firstFadeTimeLineStart = (totalDuration - tranSource.getVideoFadeDuration());
                videoFilterGraph.append(firstFadeTimeLineStart / 1000);
            }
            videoFilterGraph.append(":d=");
            videoFilterGraph.append(tranSource.getVideoFadeDuration() / 1000);
            videoFilterGraph.append("[");
            videoFilterGraph.append("v");
            if (videoStageIndex < videoStageCount - 1) {
                videoFilterGraph.append(videoStageIndex++);
            }
            videoFilterGraph.append("]");
        }

        if (videoStageCount == 0) {
            videoFilterGraph.append("concat=n=1:v=1:a=0[v]");
            needTranscode = useFilter;
        } else {
            needTranscode = true;
        }


        // Source volume stage for a single file without mixing; values outside 0 to 2.0 become
        // 1.0. With no earlier stage it reads [0:a], giving ;[0:a]volume=1.0[a0] before the atempo
        // stage.
        if (useAudioVolume) {//素材一音频消减

            if (tranSource.getAudioVolume() < 0 || tranSource.getAudioVolume() > 2.0f) {
                tranSource.setAudioVolume(1.0f);
            }
            if (audioStageIndex > 0) {
                audioFilterGraph.append(";[a");
                audioFilterGraph.append(audioStageIndex - 1);
                audioFilterGraph.append("]");
            } else {
                audioFilterGraph.append(";[0:a]");
            }
            audioFilterGraph.append("volume=");
            audioFilterGraph.append(tranSource.getAudioVolume());
            audioFilterGraph.append("[a");
            if (audioStageIndex < (audioStageCount - 1)) {
                audioFilterGraph.append(audioStageIndex);
                audioFilterGraph.append("]");
            } else {
                audioFilterGraph.append("out]");
            }
            audioStageIndex++;
        }

        // The atempo stage is always added, even at rate 1.0, so the audio labels stay in line
        // with audioStageCount.
        if (audioStageIndex > 0) {
            audioFilterGraph.append(";[a");
            audioFilterGraph.append(audioStageIndex - 1);
            audioFilterGraph.append("]");
        } else {
            audioFilterGraph.append(";[0:a]");
        }
        audioFilterGraph.append(atempoFilter);
        audioFilterGraph.append(tranSpeedRate.getSpeedRate());
        audioFilterGraph.append("[a");
        if (audioStageIndex < (audioStageCount - 1)) {
            audioFilterGraph.append(audioStageIndex);
            audioFilterGraph.append("]");
        } else {
            audioFilterGraph.append("out]");
        }
        audioStageIndex++;

        //背景音混音
        int mixFadeSteps = 0;
        // Mixing: the source track is resampled to 44100 Hz with its volume applied as [ainner0];
        // the mix file, faded and given its own volume, is repeated enough times to cover the run
        // and concatenated into [aloop]; amix then joins both into [aout].
        if (useAudioMerge) {
            if (tranSource.getAudioVolume() < 0 || tranSource.getAudioVolume() > 2.0f) {
                tranSource.setAudioVolume(1.0f);
            }
            if (tranMixAudio.getMixVolume() < 0 || tranMixAudio.getMixVolume() > 2.0f) {
                tranMixAudio.setMixVolume(1.0f);
            }


            if (audioStageIndex > 0) {
                audioFilterGraph.append(";[a");
                audioFilterGraph.append(audioStageIndex - 1);
                audioFilterGraph.append("]");
            } else {
                audioFilterGraph.append(";[0:a]");
            }
            // Both sides of the mix are resampled to 44100 Hz so amix receives matching sample
            // rates.
            audioFilterGraph.append("aformat=sample_rates=44100");
            audioFilterGraph.append(",");


            audioFilterGraph.append("volume=");
            audioFilterGraph.append(tranSource.getAudioVolume());
            audioFilterGraph.append("[ainner0];");
            boolean needLoop = false;
            mixFadeSteps = 1;
            int lastConcatIndex = 0;
            // A mix fade that is negative or longer than the run becomes 0.
            if (tranMixAudio.getFadeDuration() < 0 || tranMixAudio.getFadeDuration() > totalDuration) {
                tranMixAudio.setFadeDuration(0);
            }
            MediaMetadata mediaMetadata = new MediaMetadata();
            // The mix file is parsed again here; the parse at the top of the method already
            // succeeded for this path.
            MediaMetadata.MetaData metaData = mediaMetadata.getMetaData(tranMixAudio.getFilePath());

            // When the mix file is at least as long as the run, one copy is enough; its fade-out
            // is placed at the end of the mix file itself, not the run, and amix trims it to the
            // source length.
            if (totalDuration <= metaData.duration) {
                needLoop = false;
                mixFadeSteps = 1;
                lastConcatIndex = 0;
                if (tranMixAudio.getFadeDuration() >= 0) {
                    audioFadeChain.append("afade=t=in:st=0:d=");
                    audioFadeChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFadeChain.append(",");
                    audioFadeChain.append("afade=t=out:st=");
                    int firstFadeTimeLineStart = ((metaData.duration - tranMixAudio.getFadeDuration()) / 1000);
                    audioFadeChain.append(firstFadeTimeLineStart);
                    audioFadeChain.append(":d=");
                    audioFadeChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFadeChain.append(",");
                    audioFadeChain.append("aformat=sample_rates=44100");
                    audioFadeChain.append(",");
                    audioFadeChain.append("volume=");
                    audioFadeChain.append(tranMixAudio.getMixVolume());
                }

                StringBuilder innerMixLabel = new StringBuilder();

                innerMixLabel.append("[ainner");
                innerMixLabel.append(1);
                innerMixLabel.append("]");
                // Mix audio inputs are numbered after the video inputs: input 1 for a single
                // source, input N for N merged sources.
                audioFilterGraph.append("[" + videoInputPos + ":a]");
                audioFilterGraph.append(" ");

                audioFilterGraph.append(audioFadeChain.toString());
                audioFilterGraph.append(innerMixLabel.toString());
                audioFilterGraph.append(";");
                lastConcatIndex++;

                audioFilterGraph.append(innerMixLabel.toString() + " ");
                audioFilterGraph.append(" concat=n=");
                audioFilterGraph.append(lastConcatIndex);
                audioFilterGraph.append(":v=0:a=1");
                audioFilterGraph.append(loopFilter);
            } else {
                needLoop = true;
                // Copies needed to cover the run: 25000 ms over a 10000 ms mix file gives
                // 25000/10000 + 1 = 3, read from inputs videoInputPos to videoInputPos + 2,
                // labelled [ainner1] to [ainner3] and concatenated into [aloop]. Each copy fades
                // in and out on its own.
                mixFadeSteps = totalDuration / metaData.duration;
                mixFadeSteps += 1;
                lastConcatIndex = 0;
                if (tranMixAudio.getFadeDuration() >= 0) {
                    audioFadeChain.append("afade=t=in:st=0:d=");
                    audioFadeChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFadeChain.append(",");
                    audioFadeChain.append("afade=t=out:st=");
                    int firstFadeTimeLineStart = ((metaData.duration - tranMixAudio.getFadeDuration()) / 1000);
                    audioFadeChain.append(firstFadeTimeLineStart);
                    audioFadeChain.append(":d=");
                    audioFadeChain.append(tranMixAudio.getFadeDuration() / 1000);
                    audioFadeChain.append(",");
                    audioFadeChain.append("aformat=sample_rates=44100");
                    audioFadeChain.append(",");
                    audioFadeChain.append("volume=");
                    audioFadeChain.append(tranMixAudio.getMixVolume());
                } else {
                    tranMixAudio.setFadeDuration(0);
                }
                StringBuilder concatLabel = new StringBuilder();
                for (int i = 0; i < mixFadeSteps; i++) {
                    StringBuilder innerMixLabel = new StringBuilder();

                    innerMixLabel.append("[ainner");
                    innerMixLabel.append(i + 1);
                    innerMixLabel.append("]");
                    concatLabel.append(innerMixLabel.toString());
                    concatLabel.append(" ");
                    audioFilterGraph.append("[" + (i + videoInputPos) + ":a]");
                    audioFilterGraph.append(" ");

                    audioFilterGraph.append(audioFadeChain.toString());
                    audioFilterGraph.append(innerMixLabel.toString());
                    audioFilterGraph.append(";");
                    lastConcatIndex++;
                }
                audioFilterGraph.append(concatLabel.toString());
                audioFilterGraph.append(" concat=n=");
                audioFilterGraph.append(lastConcatIndex);
                audioFilterGraph.append(":v=0:a=1");
                audioFilterGraph.append(loopFilter);
            }

            if (needLoop) {
                audioFilterGraph.append(";[ainner0]");
                audioFilterGraph.append(loopFilter.toString());
            } else {
                audioFilterGraph.append(";[ainner0]");
                audioFilterGraph.append("[aloop]");
            }
            // duration=first ends the mix with the source track, so extra looped mix audio is cut
            // off.
            audioFilterGraph.append("amix=inputs=2:duration=first:dropout_transition=2[aout]");
        } else {
            if (audioStageIndex == 0)
                audioFilterGraph.append(";[0:a]concat=n=1:v=0:a=1[aout]");
        }

        // needTranscode is set in every branch above, so the combined graph here always starts
        // with the video half.
        if (needTranscode) {
            fullFilterGraph.append(videoFilterGraph);
        }
        fullFilterGraph.append(audioFilterGraph);


        // The cut start is written as 00:MM:SS; 75000 ms gives 00:01:15. Minutes are not wrapped
        // into hours, and the cut length is passed in whole seconds: 30500 ms gives 30.
        if (useTimeCut) {
            int startMin = tranTimeCut.getStart() / 1000 / 60;
            int startSec = tranTimeCut.getStart() / 1000 % 60;
            StringBuilder startMinStringBuilder = new StringBuilder();
            StringBuilder startSecStringBuilder = new StringBuilder();

            if (startMin < 10) {
                startMinStringBuilder.append("0");
            }
            startMinStringBuilder.append(startMin);
            if (startSec < 10) {
                startSecStringBuilder.append("0");
            }
            startSecStringBuilder.append(startSec);
            startTimeArg.append("00");
            startTimeArg.append(":");
            startTimeArg.append(startMinStringBuilder.toString());
            startTimeArg.append(":");
            startTimeArg.append(startSecStringBuilder.toString());

            durationArg.append(tranTimeCut.getDuration() / 1000);
        }

        // A missing fps defaults to 30. The bitrate is w*h*fps*0.11 in long math: 1280x720 at 30
        // fps gives 3041280. At 1920x1080 and 60 fps the product before dividing is 1368576000,
        // still within int range.
        if (fps <= 0) fps = 30;
        int bitRate = (int) ((long) outWidth * outHeight * fps * 11 / 100);

        LogUtil.instance().i(logTag, "outWidth = " + outWidth + " outHeight = " + outHeight + "  set bitrate = " + bitRate);
        bitrateArg.append(bitRate);

        // The callback is registered with the native layer only when the caller supplied one, and
        // it is detached from the request after the run.
        TranscodingNative.NativeCallBack nativeCallBack = transcodePara.getOut().getCallBack();
        if (nativeCallBack != null)
            TranscodingNative.FfmpegTranscodingInit(nativeCallBack);

        //执行命令
        outFilePath=transcodePara.getOut().getFilePath();
        // Logs every argument of the native call below, in the same order, so a failing command
        // can be read back from the log.
        LogUtil.instance().i(logTag, String.format(Locale.getDefault(), "FfmpegShortVideoProcess \nsingle file = %b \nfile name = %s \nmultiFile = %b \nmultiFile len = %d \nuseAudioVolume = %b \nuseAudioMerge = %b \nmixAudio path = %s \nloopCount = %d \nmOutFilePath = %s \nstrArgNSStringI = %s " +
                        "\nstrArgNSStringF = %s \nstrArgNSStringY = %s \nstrArgNSStringFilter = %s \nstrArgFileterComplexTotalFile = %s \nstrArgNSStringMAP = %s \nstrArgNSStringBVB = %s \nstrArgMergeAudioFileMapAout = %s \nstrArgNSStringCV = %s " +
                        "\nstrArgNSStringH264 = %s \nstrArgNSStringPIXFMT = %s \nstrArgNSStringI420 = %s \nstrArgNSStringBV = %s \nstrArgNSStringBitrate = %s" +
                        "\nuseTimeCut = %b \nstrArgNSStringSS = %s \nstrArgNSStringBeginTS = %s \nstrArgNSStringT = %s \nstrArgNSStringDurationS = %s \ntotalDuration = %d" +
                        " \nneedTranscode = %b \nm_useHwEnc = %b \nm_useColourAdjust = %b \nhas_audio = %b \nmYUVCallBack = %s"
                , !multiFile, !multiFile ? tranSource.getFilePaths()[0] : null
                , multiFile, tranSource.getFilePaths().length
                , useAudioVolume, useAudioMerge, tranMixAudio == null ? null : tranMixAudio.getFilePath()
                , mixFadeSteps
                , outFilePath
                , inputArgs
                , formatArgs
                , overwriteArg
                , filterComplexArg
                , fullFilterGraph
                , mapArgs
                , videoOutLabel
                , audioOutLabel
                , videoCodecArg
                , codecName
                , pixelFormatArg
                , pixelFormatValue
                , bitrateFlagArg
                , bitrateArg
                , useTimeCut
                , seekArgs
                , startTimeArg
                , durationFlagArg
                , durationArg
                , totalDuration / 1000
                , needTranscode
                , false
                , (mediaCodec != null)
                , true
                , mediaCodec
                ));
        // Blocking native run with all tokens, the filter graph, the run length in seconds and the
        // effect helper; 0 means success. The literal false, null and 0 arguments are passed the
        // same way on every call.
        ret = TranscodingNative.FfmpegShortVideoProcess(!multiFile, !multiFile ? tranSource.getFilePaths()[0] : null
                , multiFile, tranSource.getFilePaths()
                , tranSource.getFilePaths().length, false, null
                , false, null, 0
                , useAudioVolume, useAudioMerge, tranMixAudio == null ? null : tranMixAudio.getFilePath(), mixFadeSteps
                , outFilePath
                , inputArgs.toString()
                , formatArgs.toString()
                , overwriteArg.toString()
                , filterComplexArg.toString()
                , fullFilterGraph.toString()
                , mapArgs.toString()
                , videoOutLabel.toString()
                , audioOutLabel.toString()
                , videoCodecArg.toString()
                , codecName.toString()
                , pixelFormatArg.toString()
                , pixelFormatValue.toString()
                , bitrateFlagArg.toString()
                , bitrateArg.toString()
                , useTimeCut
                , seekArgs.toString()
                , startTimeArg.toString()
                , durationFlagArg.toString()
                , durationArg.toString()
                , totalDuration / 1000
                , needTranscode
                , false
                , (mediaCodec != null)
                , true
                , mediaCodec
        );

        if (nativeCallBack != null)
            transcodePara.getOut().setCallBack(null);

        // Watermark bitmaps, including those scaled above, are recycled after the run, so callers
        // must not draw or reuse them after VODProcess; the byte copies are dropped too.
        if (useWaterMark) {
            for (TranWaterMark tranWaterMark : tranWaterMarks) {
                Bitmap waterMarkBitmap = tranWaterMark.getBitmap();
                if (waterMarkBitmap != null && !waterMarkBitmap.isRecycled()) waterMarkBitmap.recycle();
                tranWaterMark.bitmapBuffer = null;
            }
        }
        if (useDynamicWater) {
            for (Bitmap waterMarkBitmap : dynamicWater.getBitmapArray()) {
                if (!waterMarkBitmap.isRecycled()) waterMarkBitmap.recycle();
            }
            dynamicWater.bufferArray = null;
        }

        // Any non-zero native result removes the partial output file and is reported as
        // NO_VIDEO_OUT.
        if (ret != 0) {//ffmpeg==0
            File outFile = new File(outFilePath);
            if (outFile.exists()) {
                if (!outFile.delete())
                    LogUtil.instance().w(logTag, "delete " + outFilePath + " failed");
            }
            LogUtil.instance().i(logTag, "doShortVideoProcess failed ret = " + ret);
            return NO_VIDEO_OUT;
        } else {
            LogUtil.instance().i(logTag, "doShortVideoProcess success");
        }
        return SUCCESS;
    }


    @Override
    public void stopVODProcess() {
        LogUtil.instance().i(logTag, "---------------   stopVODProcess   ------------------ ");
        if (!LicenseVerifier.AudioEnvironment.INSTANCE.verified) {
            LogUtil.instance().e(logTag, "stopVODProcess but not verify : ");
            return;
        }
        // Outside a run the flag is false and the call does nothing; during metadata parsing
        // outFilePath is still null, so only the interrupt is sent.
        if (cancelRequested) {
            LogUtil.instance().i(logTag, "FfmpegTranscodingInterrupt");
            TranscodingNative.FfmpegTranscodingInterrupt();
            if (outFilePath != null) {
                File outFile = new File(outFilePath);
                if (!outFile.delete())
                    LogUtil.instance().w(logTag, "delete " + outFilePath + " failed");
            }
        }
    }

    @Override
    public int videoReverse(VideoReversePara videoReversePara) {
        LogUtil.instance().i(logTag, "---------------   videoReverse   ------------------ ");
        if (!LicenseVerifier.AudioEnvironment.INSTANCE.verified) {
            LogUtil.instance().e(logTag, "videoReverse but not verify : ");
            return FAILED_SE;
        }

        if (videoReversePara == null || videoReversePara.getFileInPath() == null || videoReversePara.getFileOutPath() == null) {
            LogUtil.instance().e(logTag, "videoReverse videoReversePara == null or source file == null or out file == null ");
            return PARA_ERROR;
        }
        // Only guards against a second call while a reverse is in progress; this flag is separate
        // from processRunning, so a reverse and a VODProcess are not excluded from each other.
        if (videoReversing) {
            LogUtil.instance().e(logTag, "videoReverse request cancel,videoReverse now ");
            return INTERRUPT;
        }

        LogUtil.instance().i(logTag, videoReversePara.toString());


        String outFile = videoReversePara.getFileOutPath();
        if (!FileUtils.createFile(null, outFile)) {
            LogUtil.instance().e(logTag, "videoReverse create out file path failed : " + outFile);
            return CREATE_FILE_FAILED;
        }
        // Set only after the output file exists, so a failed createFile leaves the method free for
        // the next call.
        videoReversing = true;
        ExtractorDecoder extractorAndDecode = new ExtractorDecoder();
        if (!extractorAndDecode.init(videoReversePara.getFileInPath(), outFile, videoReversePara.getCallBack())) {
            LogUtil.instance().e(logTag, "videoReverse ExtractorAndDecode init failed");
            videoReversing = false;
            return START_FAILED;
        }

        extractorAndDecode.transcode();
        extractorAndDecode.release();
        videoReversing = false;
        LogUtil.instance().i(logTag, "videoReverse finished");
        return SUCCESS;
    }

    @Override
    public int snapShot(SnapshotPara snapshotPara) throws IOException {
        LogUtil.instance().i(logTag, "---------------   snapShot   ------------------ ");
        if (!LicenseVerifier.AudioEnvironment.INSTANCE.verified) {
            LogUtil.instance().e(logTag, "snapShot but not verify : ");
            return FAILED_SE;
        }
        if (snapshotPara == null || snapshotPara.getFile() == null) {
            return FAILED_PARA;
        }
        File sourceFile = new File(snapshotPara.getFile());
        // Only the file's existence is checked here; unreadable or non-media files reach the
        // generator and come back as FAILED.
        if (!sourceFile.exists()) {
            return FAILED_FILE;
        }
        LogUtil.instance().i(logTag, snapshotPara.toString());
        SnapshotGenerator snapshotGenerator = new SnapshotGenerator();
        boolean ret = snapshotGenerator.generate(snapshotPara.getFile(), snapshotPara.getStart(), snapshotPara.getInterval(), snapshotPara.getDuration(), snapshotPara.getOutWidth(), snapshotPara.getOutHeight(), snapshotPara.isSdk_record(), snapshotPara.getCallBack());
        if (ret) {
            return SUCCESS;
        } else {
            return FAILED;
        }

    }
}
