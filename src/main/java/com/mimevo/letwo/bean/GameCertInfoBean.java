/*
 * Carries a certification record and passes it between components as a Parcelable. The record
 * holds state, name, id number, picture, video and cover, voice and its length, a short form of
 * each, and a list of thumbnail pairs. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, mixing ints and strings and ending with the thumb list. The nested
 * ThumbBean follows the same rule for its two strings. The only constructor takes a Parcel.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameCertInfoBean implements Parcelable {
    private int state;//审核状态
    private String name;
    private String id_num;
    private String pic;//审请图片
    private String video;//审核视频
    private String video_cover;//审核视频缩略图
    private String voice;
    private int voice_length;//审核声音时间
    private String pic_short;
    private String video_short;
    private String voice_short;
    private List<ThumbBean> thumb;

    /**
     * Each read must match the order of the writes. Swapping two string reads, such as pic and
     * video, would silently exchange their values, and an int read where a string was written
     * would misread every later field.
     */
    protected GameCertInfoBean(Parcel in) {
        state = in.readInt();
        name = in.readString();
        id_num = in.readString();
        pic = in.readString();
        video = in.readString();
        video_cover = in.readString();
        voice = in.readString();
        voice_length = in.readInt();
        pic_short = in.readString();
        video_short = in.readString();
        voice_short=in.readString();
        // Each element is rebuilt through ThumbBean.CREATOR; a list written as null comes back as
        // null, not as an empty list.
        thumb = in.createTypedArrayList(ThumbBean.CREATOR);
    }


    /**
     * flags is not used; the order of writes here defines the parcel layout that the constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(name);
        dest.writeString(id_num);
        dest.writeString(pic);
        dest.writeString(video);
        dest.writeString(video_cover);
        dest.writeString(voice);
        dest.writeInt(voice_length);
        dest.writeString(pic_short);
        dest.writeString(video_short);
        dest.writeString(voice_short);
        // Each ThumbBean is written through its own writeToParcel, so its two strings sit nested
        // inside this layout.
        dest.writeTypedList(thumb);
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * The framework calls this to rebuild instances; newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<GameCertInfoBean> CREATOR = new Creator<GameCertInfoBean>() {
        @Override
        public GameCertInfoBean createFromParcel(Parcel in) {
            return new GameCertInfoBean(in);
        }

        @Override
        public GameCertInfoBean[] newArray(int size) {
            return new GameCertInfoBean[size];
        }
    };

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_num() {
        return id_num;
    }

    public void setId_num(String id_num) {
        this.id_num = id_num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public String getPic_short() {
        return pic_short;
    }

    public void setPic_short(String pic_short) {
        this.pic_short = pic_short;
    }

    public String getVideo_short() {
        return video_short;
    }

    public void setVideo_short(String video_short) {
        this.video_short = video_short;
    }

    public String getVoice_short() {
        return voice_short;
    }

    public void setVoice_short(String voice_short) {
        this.voice_short = voice_short;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ThumbBean> getThumb() {
        return thumb;
    }

    public void setThumb(List<ThumbBean> thumb) {
        this.thumb = thumb;
    }

    /**
     * Pairs a short image string with a full image string and parcels them in that order,
     * img_short first and then img.
     */
    public static class ThumbBean implements Parcelable {

        private String img_short;
        private String img;

        protected ThumbBean(Parcel in) {
            img_short = in.readString();
            img = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_short);
            dest.writeString(img);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer class's createTypedArrayList call refers to this CREATOR, so renaming or
         * removing it breaks parcel reads of the thumb list.
         */
        public static final Creator<ThumbBean> CREATOR = new Creator<ThumbBean>() {
            @Override
            public ThumbBean createFromParcel(Parcel in) {
                return new ThumbBean(in);
            }

            @Override
            public ThumbBean[] newArray(int size) {
                return new ThumbBean[size];
            }
        };

        public String getImg_short() {
            return img_short;
        }

        public void setImg_short(String img_short) {
            this.img_short = img_short;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


}
