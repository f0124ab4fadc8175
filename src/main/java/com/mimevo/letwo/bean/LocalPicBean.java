/*
 * Describes one picture with an original and a thumbnail string, an id, a fee amount and four
 * boolean flags. It is Parcelable: writeToParcel writes the id, then the four flags as single
 * bytes, then both strings, then the fee. The Parcel constructor reads them back in exactly that
 * order. A public full-argument constructor builds instances directly.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPicBean implements Parcelable {
    private boolean isFee;//是否有偿
    private boolean hasPay;//是否已付费
    private boolean isFire;//是否销毁
    private boolean hasBroken;//是否不存在
    private String imgsrc;//原图
    private String thumbsrc;//缩略图
    private int id;
    private double fee;

    protected LocalPicBean(Parcel in) {
        id = in.readInt();
        // Each flag byte counts as true for any non-zero value, and writeToParcel writes only 1 or
        // 0.
        isFee = in.readByte() != 0;
        hasPay = in.readByte() != 0;
        isFire = in.readByte() != 0;
        hasBroken = in.readByte() != 0;
        imgsrc = in.readString();
        thumbsrc = in.readString();
        fee = in.readDouble();
    }

    /**
     * The argument order is id, then isFee, hasPay, isFire and hasBroken, then imgsrc, thumbsrc
     * and fee. Two neighbouring booleans or strings passed in swapped order still compile.
     */
    public LocalPicBean(int id, boolean isFee, boolean hasPay, boolean isFire, boolean hasBroken, String imgsrc, String thumbsrc, double fee) {
        this.id = id;
        this.isFee = isFee;
        this.hasPay = hasPay;
        this.isFire = isFire;
        this.hasBroken = hasBroken;
        this.imgsrc = imgsrc;
        this.thumbsrc = thumbsrc;
        this.fee = fee;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (isFee ? 1 : 0));
        dest.writeByte((byte) (hasPay ? 1 : 0));
        dest.writeByte((byte) (isFire ? 1 : 0));
        dest.writeByte((byte) (hasBroken ? 1 : 0));
        dest.writeString(imgsrc);
        dest.writeString(thumbsrc);
        dest.writeDouble(fee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalPicBean> CREATOR = new Creator<LocalPicBean>() {
        @Override
        public LocalPicBean createFromParcel(Parcel in) {
            return new LocalPicBean(in);
        }

        @Override
        public LocalPicBean[] newArray(int size) {
            return new LocalPicBean[size];
        }
    };

    public boolean isFee() {
        return isFee;
    }

    /**
     * This overloads setFee(double). This version sets the isFee flag, so setFee(true) changes the
     * flag and leaves the amount untouched.
     */
    public void setFee(boolean fee) {
        isFee = fee;
    }

    public boolean isFire() {
        return isFire;
    }

    public void setFire(boolean fire) {
        isFire = fire;
    }

    public boolean isHasBroken() {
        return hasBroken;
    }

    public void setHasBroken(boolean hasBroken) {
        this.hasBroken = hasBroken;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getThumbsrc() {
        return thumbsrc;
    }

    public void setThumbsrc(String thumbsrc) {
        this.thumbsrc = thumbsrc;
    }

    public boolean isHasPay() {
        return hasPay;
    }

    public void setHasPay(boolean hasPay) {
        this.hasPay = hasPay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getFee() {
        return fee;
    }

    /**
     * This version sets the amount. An int argument such as setFee(5) widens to double and lands
     * here, not in the boolean overload.
     */
    public void setFee(double fee) {
        this.fee = fee;
    }
}
