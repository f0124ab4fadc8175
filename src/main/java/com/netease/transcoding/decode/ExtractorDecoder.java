/*
 * Reverses a video's frame order by re-encoding it one GOP at a time through GL textures. init
 * checks the paths, reads metadata, opens the extractor, configures a decoder for the first video
 * track that renders to a SurfaceTexture, indexes every sample, and builds an encoder, muxer and
 * EGL window surface whose context is shared with the decoder's. transcode then takes the GOPs
 * from last to first: it seeks to each key frame, decodes that GOP's frames into offscreen frame
 * buffers, and passes them to the encoder in reverse, with timestamps mirrored against the track
 * duration. transcode removes entries from sampleTimes as it goes, so it runs once per init, and
 * release frees and nulls each resource.
 */
package com.netease.transcoding.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.netease.transcoding.MediaMetadata;
import com.netease.transcoding.TranscodingNative;
import com.netease.transcoding.gles.EglHelper;
import com.netease.transcoding.gles.FrameRenderer;
import com.netease.transcoding.gles.GlUtil;
import com.netease.transcoding.record.encoder.Muxer;
import com.netease.transcoding.record.encoder.VideoEncoder;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.util.SdkVersion;
import com.netease.vcloud.video.render.texture.EglCore;
import com.netease.vcloud.video.render.texture.FullFrameRect;
import com.netease.vcloud.video.render.texture.Texture2dProgram;
import com.netease.vcloud.video.render.texture.WindowSurface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 同步模式转码：流水线
 */
public class ExtractorDecoder {

    private final String tag = "ExtractorAndDecode";
    private MediaExtractor extractor;
    private MediaCodec codec;
    private MediaFormat trackFormat;
    /**
     * Per-GOP decoder state: transcode resets all three flags before decoding each GOP, and
     * release resets them as well.
     */
    private boolean inputEos = false;
    private boolean outputEos = false;
    /**
     * Set only when dequeueOutputBuffer returns a real buffer index, which is what ends the
     * per-frame decode loop.
     */
    private boolean outputReady = false;
    /**
     * Holds the decoder's output Surface and external texture, the EGL context made current in
     * configureDecoder, and the frame buffers that one GOP's decoded frames are copied into.
     */
    private DecodeSurface decodeSurface;
    /**
     * Output side: encoder, muxer, shared-context EGL core and the window surface over the
     * encoder's input surface, all filled in directly by init.
     */
    private EncodeAndMuxer muxer;

    /**
     * The three index lists are filled by buildSampleIndex in decode order and then reversed, so
     * entry g of frameCounts and keyFrameTimes describe the same GOP, counted from the end of the
     * file.
     */
    private List<Integer> frameCounts;
    private List<Long> keyFrameTimes;
    private List<Long> sampleTimes;

    /**
     * Parsed from the input in init; fps is overwritten there when it is zero.
     */
    private MediaMetadata.MetaData metaData;
    private TranscodingNative.NativeCallBack callback;

    /**
     * One decoded frame waiting to be encoded: the texture it was copied into, its SurfaceTexture
     * transform, and its mirrored output timestamp.
     */
    private final class PendingFrame {
        long presentationTimeUs;
        int textureId;
        float[] transformMatrix;
    }

    /**
     * Returns false on an empty, missing or unreadable input path, an empty output path, a decoder
     * that could not be configured, or any exception during setup; the encoder side is built even
     * when configureDecoder failed.
     */
    public final boolean init(String inFilePath, String outFilePath, TranscodingNative.NativeCallBack progressCallback) {
        LogUtil.instance().i(tag, "init: " + inFilePath + " outFilePath: " + outFilePath);
        if (TextUtils.isEmpty(inFilePath)) {
            LogUtil.instance().e(tag, "init ExtractorAndDecode error, file is empty!");
            return false;
        }

        File file = new File(inFilePath);
        if (!file.exists()) {
            LogUtil.instance().e(tag, "init ExtractorAndDecode error, file is not exists!");
            return false;
        }

        if (!file.canRead()) {
            LogUtil.instance().e(tag, "init ExtractorAndDecode error, file is unable to read!");
            return false;
        }

        if (TextUtils.isEmpty(outFilePath)) {
            LogUtil.instance().e(tag, "init ExtractorAndDecode error, outPath is empty!");
            return false;
        }

        boolean success = false;
        try {
            this.callback = progressCallback;

            MediaMetadata mediaMetadata = new MediaMetadata();
            metaData = mediaMetadata.parse(inFilePath);
            LogUtil.instance().i(tag, metaData.toString());

            extractor = new MediaExtractor();
            extractor.setDataSource(inFilePath);
            // buildSampleIndex needs the video track selected by configureDecoder, so it only runs
            // after that succeeds.
            success = configureDecoder();
            if (success) {
                buildSampleIndex();
            }

            muxer = new EncodeAndMuxer(outFilePath);

            //根据输入视频的宽，高和旋转角度确定输出视频的宽，高
            int viewportWidth = metaData.width;
            int viewportHeight = metaData.height;
            // For 90 and 270 degree rotation the output frame is the input frame on its side, so
            // width and height swap, e.g. 1920x1080 rotated 90 gives 1080x1920.
            if (metaData.rotation == 90 || metaData.rotation == 270) {
                viewportWidth = metaData.height;
                viewportHeight = metaData.width;
            }
            if (metaData.fps == 0) {  // 没有输入帧率，则设置为采样帧率+1，避免不足1帧导致没有视频
                // Example: 150 samples over a duration of 5000 gives 150 / 5.0 = 30, plus 1, so 31
                // fps.
                metaData.fps = (int) (sampleTimes.size() / (metaData.duration / 1000f)) + 1;
            }
            muxer.viewportWidth = viewportWidth;
            muxer.viewportHeight = viewportHeight;

            // 启动编码封装，共享当前的EGL上下文
            LogUtil.instance().i("EncodeAndMuxer", "start");
            // Taken while the decode surface's context from configureDecoder is current on this
            // thread, so the encoder's context can sample the textures that decoded frames are
            // copied into.
            EGLContext sharedContext = EGL14.eglGetCurrentContext();
            try {
                muxer.muxer = new Muxer(muxer.outputPath, false);
                muxer.encoder = new VideoEncoder(viewportWidth, viewportHeight, metaData.fps, metaData.bitrate, muxer.muxer);
            } catch (IOException e) {
                // Wrapped so the outer catch turns it into a false return like every other setup
                // failure.
                throw new RuntimeException(e);
            }
            muxer.eglCore = new EglCore(sharedContext, 1);
            muxer.encoderSurface = new WindowSurface(muxer.eglCore, muxer.encoder.inputSurface, true);
            // After this the encoder's window surface is the current EGL target on this thread,
            // where encodeFrame draws.
            muxer.encoderSurface.makeCurrent();
            muxer.fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        } catch (Exception e) {
            // Any failure, including one inside configureDecoder's follow-up work, is reported
            // only as false; the caller must still call release.
            return false;
        }
        return success;
    }

    /**
     * 选择第一个视频轨道，创建解码器并输出到解码surface
     */
    private boolean configureDecoder() {
        boolean success = false;
        String decodeName = null;
        try {
            // Every track is unselected first so that only the chosen video track's samples come
            // out of readSampleData and advance.
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                extractor.unselectTrack(i);
            }
            for (int i = 0; i < trackCount; i++) {
                trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                // Only the first track whose MIME type starts with "video/" is used; the break
                // below stops the search once a decoder is configured.
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    LogUtil.instance().i(tag, "Extractor selected track " + i + " (" + mime + "): " + trackFormat);

                    // findDecoderForFormat is only available from Lollipop; when it finds no name,
                    // the type-based lookup below is the fallback.
                    if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                        decodeName = mediaCodecList.findDecoderForFormat(trackFormat);
                        if (!TextUtils.isEmpty(decodeName)) {
                            codec = MediaCodec.createByCodecName(decodeName);
                            LogUtil.instance().i(tag, "create codec by name: " + decodeName);
                        }
                    }

                    if (codec == null) {
                        codec = MediaCodec.createDecoderByType(mime);
                        LogUtil.instance().i(tag, "create codec by type: " + mime);
                    }

                    if (codec == null) {
                        continue;
                    }

                    //创建解码surface,关联codec作为输出
                    int width = metaData.width;
                    int height = metaData.height;
                    if (metaData.rotation == 90 || metaData.rotation == 270) {
                        // 解码后的图像有旋转信息，则将宽高互相置换
                        width = metaData.height;
                        height = metaData.width;
                    }
                    decodeSurface = new DecodeSurface();
                    LogUtil.instance().i("DecodeSurface", "init width: " + width + "  height: " + height);
                    decodeSurface.width = width;
                    decodeSurface.height = height;
                    // The EGL context and surface are created and made current under the surface's
                    // lock, which the frame-available listener can share.
                    synchronized (decodeSurface.lock) {
                        decodeSurface.eglHelper = EglHelper.create();
                        decodeSurface.eglHelper.createSurface(width, height);
                        decodeSurface.eglHelper.makeCurrent();
                    }
                    // The decoder renders into a Surface over a SurfaceTexture bound to an
                    // external texture in this context; decodeSurface is the frame-available
                    // listener that later lets renderNextFrame copy each frame.
                    decodeSurface.textureId = GlUtil.createExternalTexture();
                    decodeSurface.surfaceTexture = new SurfaceTexture(decodeSurface.textureId);
                    decodeSurface.surfaceTexture.setOnFrameAvailableListener(decodeSurface);
                    decodeSurface.surface = new Surface(decodeSurface.surfaceTexture);
                    decodeSurface.renderer = new FrameRenderer();
                    FrameRenderer renderer = decodeSurface.renderer;
                    renderer.program = renderer.new ShaderProgram();
                    // The shader uniform and attribute names looked up below must match those
                    // declared in FrameRenderer's shader sources.
                    renderer.program.programId = GlUtil.createProgram(FrameRenderer.VERTEX_SHADER, FrameRenderer.FRAGMENT_SHADER);
                    GLES20.glUseProgram(renderer.program.programId);
                    renderer.program.textureLocation = GLES20.glGetUniformLocation(renderer.program.programId, "uTexture");
                    renderer.program.positionLocation = GLES20.glGetAttribLocation(renderer.program.programId, "aPosition");
                    renderer.program.textureCoordLocation = GLES20.glGetAttribLocation(renderer.program.programId, "aTextureCoord");
                    renderer.vertexBuffer = GlUtil.createVertexBuffer();
                    renderer.textureCoordBuffer = GlUtil.createTextureCoordBuffer();
                    renderer.drawOrderBuffer = GlUtil.createDrawOrderBuffer();

                    // Passing the Surface makes the decoder output rendered frames instead of
                    // ByteBuffers, so releaseOutputBuffer with render true is what produces each
                    // frame.
                    codec.configure(trackFormat, decodeSurface.surface, null, 0);
                    LogUtil.instance().i(tag, "configure codec:" + trackFormat.toString());
                    break;
                }
            }
            if (codec != null) {
                codec.start();
                success = true;
            }
        } catch (Exception e) {
            success = false;
            LogUtil.instance().e(tag, "init ExtractorAndDecode exception, " + e.getMessage());
            // On a failed setup everything created so far is torn down before returning false.
            release();
        }
        return success;
    }

    /**
     * 转码
     */
    public final void transcode() {

        // GOP indices follow the reversed lists, so gopIndex 0 is the last GOP in the file.
        final int GOP = frameCounts.size();//gop数量
        final long videoDurationUs = trackFormat.getLong(MediaFormat.KEY_DURATION);//视频总时长 单位us
        // Each frame is counted twice for progress, once when decoded and once when encoded, so
        // currFrame runs from 1 to totalFrame.
        final int totalFrame = sampleTimes.size() * 2;
        int currFrame = 1;
        // Wall-clock start in microseconds, added to every output timestamp so the encoder sees
        // increasing times that begin near now.
        long startTime = System.nanoTime() / 1000;

        //每个gop逐帧解码->编码封装
        for (int gopIndex = 0; gopIndex < GOP; gopIndex++) {

            //创建gop帧缓冲
            final int frameCount = frameCounts.get(gopIndex);
            // One frame buffer of the decode surface's size is allocated per frame of this GOP,
            // replacing the previous GOP's buffers.
            decodeSurface.releaseFrameBuffers();
            decodeSurface.frameBuffers = new LinkedList<>();
            for (int bufferIndex = 0; bufferIndex < frameCount; bufferIndex++) {
                int[] frameBufferIds = new int[1];
                int[] textureIds = new int[1];
                GlUtil.createFrameBuffer(frameBufferIds, textureIds, decodeSurface.width, decodeSurface.height);
                DecodeSurface.FrameBuffer frameBuffer = new DecodeSurface.FrameBuffer();
                frameBuffer.framebufferId = frameBufferIds[0];
                frameBuffer.textureId = textureIds[0];
                decodeSurface.frameBuffers.add(frameBuffer);
            }

            //解码gop
            final long startDecodeFramePresentationTimeUs = keyFrameTimes.get(gopIndex);
            // The key frame time is exact, so seeking to the closest sync sample lands on this
            // GOP's start; flush drops any input and output still queued from the previous GOP.
            extractor.seekTo(startDecodeFramePresentationTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            codec.flush();
            inputEos = false;
            outputEos = false;
            outputReady = false;

            List<PendingFrame> pendingFrames = new LinkedList<>();

            // sampleTimes is stored in descending order, so its first frameCount entries are this
            // GOP's timestamps, latest first. Sorting them gives ascending display order, which is
            // the order the decoder outputs frames, so index i lines up with the i-th decoded frame.
            List<Long> currGroupSampleTimes = new LinkedList<>(sampleTimes.subList(0, frameCount));
            // removeAll takes out every element equal to one of these timestamps, so the next GOP
            // again finds its times at the head of the list.
            sampleTimes.removeAll(currGroupSampleTimes);//从sampleTimes中移除本次gop对应的时间戳
            Collections.sort(currGroupSampleTimes);//按显示顺序排列gop的时间戳

            for (int i = 0; i < frameCount; i++) {
                PendingFrame pendingFrame = new PendingFrame();
                DecodeSurface.FrameBuffer frameBuffer = null;
                // Each pass feeds at most one sample and pulls at most one output; the loop
                // repeats until one real output buffer has been rendered.
                do {
                    //将压缩原始数据放入解码器
                    if (!inputEos) {
                        int inputBufferId = codec.dequeueInputBuffer(10000);
                        if (inputBufferId >= 0) {
                            ByteBuffer inputBuffer;
                            if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                                inputBuffer = codec.getInputBuffer(inputBufferId);
                            } else {
                                inputBuffer = codec.getInputBuffers()[inputBufferId];
                            }
                            assert inputBuffer != null;
                            // Input keeps running past this GOP's last sample into later ones;
                            // only frameCount outputs are taken, and the flush before the next GOP
                            // discards the rest.
                            int n = extractor.readSampleData(inputBuffer, 0);
                            // readSampleData returns a negative count at the end of the track; it
                            // becomes an empty buffer flagged end of stream.
                            if (n <= 0) {
                                inputEos = true;
                                n = 0;
                                LogUtil.instance().w(tag, "decodeFrame mInputEOF: ");
                            }
                            long pts = extractor.getSampleTime();//从通道当前帧 获取时间戳
                            int flags = extractor.getSampleFlags();//为MediaCodec描述有关缓冲区的额外数据的标志位
                            if (inputEos) {
                                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;//end of stream 帧
                            }
                            codec.queueInputBuffer(inputBufferId, 0, n, pts, flags);
                            extractor.advance();//移向通道下一帧
                        } else {
                            LogUtil.instance().w(tag, "decoder dequeue input buffer error : " + inputBufferId);
                        }
                    }

                    //将解码后的数据放入帧缓冲
                    if (!outputEos) {
                        MediaCodec.BufferInfo buffInfo = new MediaCodec.BufferInfo();
                        // Both dequeue calls wait at most 10000 microseconds, i.e. 10 ms, before
                        // giving up for this pass.
                        int outputBufferId = codec.dequeueOutputBuffer(buffInfo, 10000);
                        // Cleared on every dequeue, so the status codes handled below (format or
                        // buffer change, try again) all keep the loop going.
                        outputReady = false;
                        switch (outputBufferId) {
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                LogUtil.instance().i(tag, "decode:INFO_OUTPUT_FORMAT_CHANGED");
                                LogUtil.instance().i(tag, "decode output new format:" + codec.getOutputFormat().toString());
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                LogUtil.instance().d(tag, "decode:INFO_TRY_AGAIN_LATER");
                                break;
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                LogUtil.instance().i(tag, "decode:INFO_OUTPUT_BUFFERS_CHANGED");
                                break;
                            default:
                                if (outputBufferId >= 0) {
                                    if ((buffInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                        LogUtil.instance().w(tag, "decodeFrame mOutputEOF: ");
                                        outputEos = true;
                                    }
                                    // An empty buffer, such as the end-of-stream one, is released
                                    // without rendering to the Surface.
                                    boolean doRender = (buffInfo.size != 0);//不为0.将帧数据渲染到输出surface

                                    //释放缓冲
                                    codec.releaseOutputBuffer(outputBufferId, doRender);
                                    outputReady = true;
                                    //解码后的纹理传入帧缓冲，帧缓冲和纹理之间映射
                                    frameBuffer = decodeSurface.renderNextFrame();//返回纹理块
                                } else {
                                    LogUtil.instance().e(tag, "decoder dequeue output buffer error : " + outputBufferId);
                                }
                                break;
                        }
                    }
                } while (!outputReady);

                if (frameBuffer != null) {
                    pendingFrame.textureId = frameBuffer.textureId;
                    pendingFrame.transformMatrix = frameBuffer.transformMatrix;
                    // Mirrors the time against the duration: with duration 166000 and sorted GOP
                    // times 100000 and 133000, the frames get 66000 and 33000.
                    pendingFrame.presentationTimeUs = videoDurationUs - currGroupSampleTimes.get(i);//时间戳反转,编码转时取时间戳由大到小，实现反转
                    pendingFrames.add(pendingFrame);
                }

                if (callback != null) callback.progress(currFrame, totalFrame);
                currFrame++;
            }
            //gop解码完毕
            Collections.reverse(pendingFrames);//反转gop的时间戳

            //逐帧编码封装
            for (PendingFrame pendingFrame : pendingFrames) {
                // GOPs are processed from the end of the file, so timestamps keep rising across
                // GOPs as well as within one.
                muxer.encodeFrame(pendingFrame.textureId, pendingFrame.transformMatrix, pendingFrame.presentationTimeUs + startTime);
                if (callback != null) callback.progress(currFrame, totalFrame);
                currFrame++;
            }
            //gop 编码封装完毕
        }
    }

    /**
     * 释放各资源
     */
    public final void release() {
        LogUtil.instance().i(tag, "release ExtractorAndDecode");

        // getName exists only from Jelly Bean MR2, hence the two log forms; the codec is stopped
        // before it is released.
        if (codec != null) {
            if (SdkVersion.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                LogUtil.instance().i(tag, "release codec:" + codec.getName());
            } else {
                LogUtil.instance().i(tag, "release codec");
            }
            codec.stop();
            codec.release();
            codec = null;
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (decodeSurface != null) {
            decodeSurface.release();
            decodeSurface = null;
        }

        // Stopping the muxer finishes the output file.
        if (muxer != null) {
            muxer.stop();
            muxer = null;
        }

        callback = null;
        outputReady = false;
        inputEos = false;
        outputEos = false;
    }

    /**
     * Walks every sample of the selected track once from the start, splitting it into GOPs at sync
     * samples, then reverses all three lists so the last GOP comes first.
     */
    private void buildSampleIndex() {
        frameCounts = new LinkedList<>();
        sampleTimes = new LinkedList<>();
        keyFrameTimes = new LinkedList<>();
        // Example: samples 0, 33, 66, 100, 133 ms with sync at 0 and 100 give frameCounts [3, 2]
        // and keyFrameTimes [0, 100], reversed to [2, 3] and [100, 0], and sampleTimes reversed to
        // 133 down to 0.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        long sampleTime;
        int currFrameCounts = 0;
        do {
            // Determine the timestamp of this sample
            sampleTime = extractor.getSampleTime();
            if (sampleTime >= 0) {
                sampleTimes.add(sampleTime);

                // The flags must equal SAMPLE_FLAG_SYNC exactly; a sync sample closes the count of
                // the GOP before it, except at the first key frame, which has no earlier GOP.
                if (extractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                    // 大于1说明GOP值变化
                    keyFrameTimes.add(sampleTime);
                    if (keyFrameTimes.size() > 1)
                        frameCounts.add(currFrameCounts);
                    currFrameCounts = 0;
                }

                // The count restarts at zero on a sync sample and is then incremented, so the key
                // frame itself counts toward its own GOP.
                ++currFrameCounts;
            }
        } while (extractor.advance());
        // The last GOP has no following key frame to close it, so its count is added after the
        // walk.
        frameCounts.add(currFrameCounts);//末尾帧数
        Collections.reverse(frameCounts);//反转gop的帧数
        Collections.reverse(sampleTimes);//反转整体的时间戳
        Collections.reverse(keyFrameTimes);//反转gop的时间戳
    }
}
