package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureConfig (not served): the media types and the request code the app uses. */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
