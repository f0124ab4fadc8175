/*
 * Wraps a MediaCodec H.264 encoder that takes its input from a Surface, and passes its output to a
 * shared Muxer. The constructor configures and starts the codec and exposes inputSurface for GL
 * rendering. drainEncoder is called repeatedly to move encoded buffers into the muxer; when the
 * output format arrives, it adds the video track and waits until the muxer reports ready. release
 * stops the codec and releases the muxer.
 */
package com.netease.transcoding.record.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.netease.transcoding.util.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class VideoEncoder {
	private static final String TAG = "VideoEncoder";

	private MediaCodec mediaCodec;
	private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	public Surface inputSurface;
	private int trackIndex;
	private boolean muxerStarted;
	private Muxer muxer;
	
	public VideoEncoder(final int width, final int height, final int frameRate, final int bitRate, final Muxer muxer) throws IOException {
			final MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
			// COLOR_FormatSurface together with createInputSurface means frames arrive through the
			// Surface rather than through queued input buffers; an I-frame interval of 1 requests
			// a key frame every second.
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			LogUtil.instance().i(TAG,"format: " + format);
			mediaCodec = MediaCodec.createEncoderByType("video/avc");
			try {
				mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				inputSurface = mediaCodec.createInputSurface();
				mediaCodec.start();
			} catch (RuntimeException e) {
				if (inputSurface != null) {
					inputSurface.release();
					inputSurface = null;
				}
				mediaCodec.release();
				mediaCodec = null;
				throw e;
			}
			// trackIndex stays -1 until the output format arrives in drainEncoder.
			trackIndex = -1;
			muxerStarted = false;
			this.muxer = muxer;
	}
	
	/**
	 * Null checks let a second call skip whatever has already been released.
	 */
	public final void release() {
		LogUtil.instance().i(TAG,"releasing encoder objects");
        if(mediaCodec != null) {
	        mediaCodec.stop();
	        mediaCodec.release();
	        mediaCodec = null;
        }
        
        if (muxer != null) {
        	muxer.release();
        	muxer = null;
        }
	}
	
    /**
     * endOfStream signals the codec and keeps draining until the end-of-stream buffer arrives;
     * force lets that final drain stop at the first empty 10 ms poll.
     */
    public final void drainEncoder(final boolean endOfStream,final boolean force) throws Exception {
        if (endOfStream) {
        	LogUtil.instance().i(TAG,"sending EOS to encoder");
        	mediaCodec.signalEndOfInputStream();
        }
        ByteBuffer[] encoderOutputBuffers = mediaCodec.getOutputBuffers();
        while (true) {
	        int encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000L);
	        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
	            // no output available yet
	            if (!endOfStream) {
	                break;      // out of while
	            } else {
	            	LogUtil.instance().i(TAG,"no output available, spinning to await EOS");
	            	// Without force, the loop keeps polling, each poll waiting up to 10 ms, until
	            	// the end-of-stream flag appears.
	            	if(force){
	            		break;
	            	}
	            }
	        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
	        	encoderOutputBuffers = mediaCodec.getOutputBuffers();
	        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
	                // should happen before receiving buffers, and should only
	                // happen once
	            if (muxerStarted) {
	                throw new RuntimeException("format changed twice");
	            }
	            final MediaFormat newFormat = mediaCodec.getOutputFormat();
	            LogUtil.instance().i(TAG,"encoder output format changed: " + newFormat);
	            // The track is added first. If the muxer has not started, this thread then polls
	            // isReady every 100 ms while holding the muxer's monitor, and an interrupt is
	            // restored and rethrown.
	            trackIndex = muxer.addTrack(newFormat);
	            if (!muxer.isStarted()) {
	            	synchronized (muxer) {
	            		while(!muxer.isReady()) {
	            			try {
								muxer.wait(100);
							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
								throw e;
							}
	            		}
					}
	            }
	            muxerStarted = true;
	        } else if (encoderStatus < 0) {
	            // let's ignore it
	        	LogUtil.instance().w(TAG,"unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
	        } else {
	            final ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
	            if (encodedData == null) {
	                throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
	            }
	
	            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
	                // Codec config data is not written as a sample; ignore it.
	            	LogUtil.instance().i(TAG,"ignoring BUFFER_FLAG_CODEC_CONFIG");
	                // Zeroing the size keeps codec config data from being written as a sample,
	                // while the buffer is still released below.
	                bufferInfo.size = 0;
	            }
	
	            if (bufferInfo.size != 0) {
	                if (!muxerStarted) {
	                        throw new RuntimeException("muxer hasn't started");
	                }
	
	                // adjust the ByteBuffer values to match BufferInfo
	                encodedData.position(bufferInfo.offset);
	                // Position and limit are set from bufferInfo, so only the valid bytes are
	                // written.
	                encodedData.limit(bufferInfo.offset + bufferInfo.size);
	                muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
	            }
	
	            // Every output buffer is returned to the codec, including skipped config buffers.
	            mediaCodec.releaseOutputBuffer(encoderStatus, false);
	
	            // The loop also ends on an end-of-stream buffer that was not requested.
	            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
	                if (!endOfStream) {
	                	LogUtil.instance().w(TAG,"reached end of stream unexpectedly");
	                } else {
	                	LogUtil.instance().i(TAG,"end of stream reached");
	                }
	                break;      // out of while
	            }
	        }
        }
    }
}
