package com.netease.vcloud.video.effect;

/** Stand-in for the NetEase vcloud video library's VideoEffectFactory (not served): only the members these files call. */
public final class VideoEffectFactory {
    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
