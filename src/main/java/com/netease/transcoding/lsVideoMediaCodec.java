/*
 * Handles two per-frame steps on raw I420 video. YUVProcess edits a frame in place through a
 * VideoEffect, applying a color filter, static watermarks and an animated watermark.
 * EncodeMediaCODECVideoEncoder pushes one frame through a MediaCodec synchronously and collects
 * whatever packets are ready. initEffect must run before YUVProcess because it sets width and
 * height and creates effect. setFilterParams, setWaterMarks and setDynamicWater change state that
 * YUVProcess reads on the next frame, and the encode path branches on sdkVersion to choose how the
 * frame is laid out in the codec input buffer.
 */
package com.netease.transcoding;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Build;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class lsVideoMediaCodec extends Thread{

    /**
     * Frame size set by initEffect and used by every effect call in YUVProcess.
     */
    private int width;
    private int height;
    private int sdkVersion=0;
    private final class DeviceEntry{
        private String model;
        private int sdkLevel;

        public DeviceEntry(String model,int sdkLevel){
            this.model=model;
            this.sdkLevel=sdkLevel;
        }
    }
    /**
     * Device models paired with SDK levels.
     */
    DeviceEntry[] deviceEntries={
        new DeviceEntry("M351",Build.VERSION_CODES.KITKAT),
        new DeviceEntry("vivo X7",Build.VERSION_CODES.LOLLIPOP_MR1),
        new DeviceEntry("MX5",Build.VERSION_CODES.LOLLIPOP)
    };

    private MediaCodec codec;
    /**
     * Base time for the input presentation timestamps.
     */
    private long startTime;
    private int packetCount=0;
    FileOutputStream debugStream;
    FileOutputStream outputStream;

    /**
     * Packets are written back to back into OutBuffer with their lengths in PacketSize, and the
     * return value is the packet count.
     */
    public int EncodeMediaCODECVideoEncoder(int size, int width, byte[] I420, byte[] OutBuffer,
                                            int[] PacketSize){
        byte[] temp = new byte[size];
        packetCount=0;

        // Rewrites the chroma planes as interleaved U,V pairs after Y. For a 4x2 frame, size is
        // 12, ySize is 8 and uvSize is 2, so temp[8..11] become U0,V0,U1,V1.
        if(sdkVersion==Build.VERSION_CODES.LOLLIPOP){
            // interleave the U and V planes behind the Y plane
            int ySize = (size * 2 / 3);
            int uvSize = ySize / 4;
            System.arraycopy(I420,0,temp,0,ySize);
            for (int i = 0; i < uvSize; i++)
            {

                temp[ySize + 2 * i + 1] = I420[ySize + uvSize + i];
                temp[ySize + 2 * i] = I420[ySize + i];
            }
        }
        try {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            // A timeout of -1 blocks until an input buffer is free.
            int index = codec.dequeueInputBuffer(-1);

            if (index >= 0) {
                ByteBuffer inputBuffer = inputBuffers[index];
                inputBuffer.clear();
                if(sdkVersion==Build.VERSION_CODES.LOLLIPOP){
                    inputBuffer.put(temp);
                }
                else if(sdkVersion==Build.VERSION_CODES.KITKAT) {
                    inputBuffer.put(I420);
                }

                // The presentation time is the milliseconds elapsed since startTime times 1000,
                // giving microseconds: 40 ms becomes 40000.
                codec.queueInputBuffer(index, 0, I420.length,  (System.currentTimeMillis() - startTime)*1000, 0);}

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Waits up to 500 microseconds for the first output and up to 400 for each later one;
            // the loop ends when none is ready.
            index = codec.dequeueOutputBuffer(bufferInfo,500);

            int  target = 0;
            // If two packets of 100 and 20 bytes are ready, they land at offsets 0 and 100,
            // PacketSize starts with 100 and 20, and 2 is returned.
            while (index >= 0){
                ByteBuffer buffer = outputBuffers[index];
                byte[] tempTarget = new byte[bufferInfo.size];
                buffer.get(tempTarget);
                System.arraycopy(tempTarget,0,OutBuffer,target,tempTarget.length);
                target = target+tempTarget.length;
                // Returning the buffer lets the codec reuse it for later output.
                codec.releaseOutputBuffer(index,false);
                index = codec.dequeueOutputBuffer(bufferInfo,400);
                PacketSize[packetCount] = tempTarget.length;
                packetCount++;
            }
        } catch (Throwable t) {

            // Errors are printed, and the packets copied before the error still count in the
            // return value.
            t.printStackTrace();
        }
        return packetCount;
    }
    VideoEffect effect;
    private boolean useFilter = false;
    private float brightness=0.0f;
    private float contrast=1.0f;
    private float saturation=1.0f;
    private float hue=0.0f;
    private float sharpen=0.0f;
    private int pendingEffectFrames = 2;
    private TranscodingAPI.TranWaterMark[] waterMarks;
    private TranscodingAPI.TranDynamicWater dynamicWater;
    private int waterMarkIndex = 0;
    private int dynamicFrameCount = 0;

    //处理水印和美颜
    public int YUVProcess(int size, long timeStamp, byte[] I420){
        // The frame is changed in place, and the return value is 0 on every path.
        byte[] rgbaBuffer;
        // The filter runs only up to 1280*720 = 921600 pixels, so a 1920x1080 frame (2073600
        // pixels) passes through unfiltered.
        if(useFilter && width*height<=1280*720){
            // Round trip: the frame is filtered to RGBA, then converted back into the same I420
            // array.
            rgbaBuffer = effect.filterBufferToRGBA(VideoEffect.DataFormat.YUV420,I420, width, height);
            effect.toI420(rgbaBuffer, VideoEffect.DataFormat.RGBA, width, height, I420);
            // Stored filter values are pushed to effect only when this countdown reaches zero, on
            // the second filtered frame. initEffect and setFilterParams reset it to 2.
            if(pendingEffectFrames > 0) {
                pendingEffectFrames--;
                if(pendingEffectFrames == 0){
                    effect.setBrightness(brightness);
                    effect.setContrast(contrast);
                    effect.setSaturation(saturation);
                    effect.setHue(hue);
                    effect.setSharpen(sharpen);
                }
            }
        }
        if(waterMarks!=null){
            for(TranscodingAPI.TranWaterMark item:waterMarks){
                // The time window is inclusive: with start 1000 and duration 500, a watermark is
                // drawn for timestamps from 1000 through 1500.
                if(timeStamp<item.getStart()||timeStamp>item.getStart() + item.getDuration())continue;
                if(item.bitmapBuffer==null||item.getBitmap()==null) continue;
                effect.addBitmapToI420(I420, width, height, item.bitmapBuffer, item.getBitmap().getWidth(), item.getBitmap().getHeight(), item.getRect(), item.getX(), item.getY());
            }
        }

        if(dynamicWater!=null){
            int start = dynamicWater.getStart();
            int end = (start + dynamicWater.getDuration());
            if(timeStamp<start||timeStamp>end) return 0;
            // Each bitmap shows for getFps() frames before the next. With fps 3 and two bitmaps,
            // frames 1-3 draw bitmap 0 and frames 4-6 draw bitmap 1. Frame 7 resets the index
            // without drawing, and frame 8 draws bitmap 0 again.
            if(waterMarkIndex<dynamicWater.getBitmapArray().length){
                if(dynamicWater.bufferArray.get(waterMarkIndex)!=null&&dynamicWater.getBitmapArray()[waterMarkIndex]!=null) {
                    effect.addBitmapToI420(I420, width, height,
                            dynamicWater.bufferArray.get(waterMarkIndex),
                            dynamicWater.getBitmapArray()[waterMarkIndex].getWidth(),
                            dynamicWater.getBitmapArray()[waterMarkIndex].getHeight(),
                            dynamicWater.getRect(),
                            dynamicWater.getX(),
                            dynamicWater.getY());
                }
                // The counter advances even when the bitmap or its buffer is null, so a missing
                // image keeps its time slot.
                dynamicFrameCount++;
                if(dynamicFrameCount==dynamicWater.getFps()){
                    waterMarkIndex +=1;
                    dynamicFrameCount = 0;
                }
            }else{
                waterMarkIndex = 0;
            }
        }

        return 0;
    }

    public final void setFilterParams(float brightness,float contrast,float saturation ,float hue ,float sharpen){
        this.brightness=brightness;
        this.contrast=contrast;
        this.saturation=saturation;
        this.hue=hue;
        this.sharpen=sharpen;
        // Re-arms the countdown so that the new values reach effect on the second filtered frame.
        pendingEffectFrames = 2;
        useFilter = true;
    }
    public final void initEffect(Context context, int width, int height, boolean useFilter){
        this.width = width;
        this.height =height;
        // Filter values go back to their neutral defaults, which are the same as the field
        // initializers.
        brightness=0.0f;
        contrast=1.0f;
        saturation=1.0f;
        hue=0.0f;
        sharpen=0.0f;
        this.useFilter = useFilter;
        pendingEffectFrames = 2;
        // effect is created and initialized only on the first call; later calls update the size
        // and filter state but do not run init again.
        if(effect==null){
            effect=VideoEffectFactory.getVCloudEffect();
            effect.init(context, useFilter, false);
            LogUtil.instance().i("lsVideoMediaCodec", "initEffect useFilter: "+useFilter);
        }
    }

    public final void setDynamicWater(TranscodingAPI.TranDynamicWater dynamicWater){
        // The animation index and the frame counter are not reset, so a replacement continues from
        // the current position.
        this.dynamicWater = dynamicWater;
    }
    public final void setWaterMarks(TranscodingAPI.TranWaterMark[] waterMarks){
        // The array is read on every YUVProcess call, so changes take effect from the next frame.
        this.waterMarks = waterMarks;
    }
}
