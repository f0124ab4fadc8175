package com.lzy.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for ImagePicker's ImageItem (lzy, modified fork; not served): a picked or server image.
 * Callers pass lists of it both as Serializable and as Parcelable extras.
 */
public class ImageItem implements Serializable, Parcelable {
    public String name;
    public String path;
    /** Fork fields: album image id, server image / thumbnail URLs, paid and burn-after-reading flags. */
    public int id;
    public String imgsrc;
    public String thumbsrc;
    public boolean isFee;
    public boolean isFire;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        id = in.readInt();
        imgsrc = in.readString();
        thumbsrc = in.readString();
        isFee = in.readByte() != 0;
        isFire = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(id);
        dest.writeString(imgsrc);
        dest.writeString(thumbsrc);
        dest.writeByte((byte) (isFee ? 1 : 0));
        dest.writeByte((byte) (isFire ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
