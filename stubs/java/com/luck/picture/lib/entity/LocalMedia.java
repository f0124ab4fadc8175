package com.luck.picture.lib.entity;

import java.io.Serializable;

/** Stand-in for PictureSelector's LocalMedia (not served): one picked image, video or audio file. */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private long duration;
    /** MIME string, e.g. "image/jpeg" or "video/mp4". */
    private String pictureType;
    /** PictureMimeType.ofImage()/ofVideo()/ofAudio(). */
    private int mimeType;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public int getMimeType() { return mimeType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
}
