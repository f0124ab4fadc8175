/*
 * Models one broadcast item with its author data, timing, location fields, praise and enroll
 * counters, media, praisers and comments, and can be written to and rebuilt from an Android
 * Parcel. The Parcel constructor and writeToParcel handle the same 22 scalar fields and then the
 * media and praise lists, in the same order. expire_time, the comment and praise flags and
 * counters, the enroll flag and count, and the comment list have setters, so an item can be
 * updated in place; every other field is read-only. MediaBean and PraiseBean are Parcelable too,
 * and the nested CommentBean names its top-level superclass in full because inside this class the
 * simple name CommentBean means the nested class itself.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 广播/节目：type 1 普通动态，type 2 约会节目。时间单位秒。
 * The Parcel carries what the detail screen reads; the comment list is not parcelled.
 */
public class RadioListBean implements Parcelable {
    /**
     * id and uid are the first two ints in the Parcel layout.
     */
    private int id;
    private int uid;
    private String head;
    private String nickname;
    private int gender;
    private int is_vip;
    private int state;
    private int add_time;
    private int type;
    private String content;
    private String theme;
    /**
     * activity_time is an int and detail_time a String; they sit at positions 12 and 13 of the
     * Parcel layout, so their types must match on both sides.
     */
    private int activity_time;
    private String detail_time;
    private String city;
    private String address;
    private String expected_object;
    private int expire_time;
    private int is_comment;
    private int is_praise;
    private int praise_count;
    private int is_enroll;
    private int enroll_count;
    /**
     * Both lists are parcelled after all 22 scalars, media first, then praise.
     */
    private List<MediaBean> media;
    private List<PraiseBean> praise;
    /**
     * The Parcel constructor never assigns this field, so an item rebuilt from a Parcel has
     * comment null until setComment is called.
     */
    private List<CommentBean> comment;

    /**
     * Each read must mirror writeToParcel position by position: a skipped field or a type mismatch
     * shifts every later value. For example, dropping the theme read would put theme's string into
     * detail_time's slot… actually read activity_time's int as theme, corrupting the rest.
     */
    protected RadioListBean(Parcel in) {
        id = in.readInt();
        uid = in.readInt();
        head = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        is_vip = in.readInt();
        state = in.readInt();
        add_time = in.readInt();
        type = in.readInt();
        content = in.readString();
        theme = in.readString();
        activity_time = in.readInt();
        detail_time = in.readString();
        city = in.readString();
        address = in.readString();
        expected_object = in.readString();
        expire_time = in.readInt();
        is_comment = in.readInt();
        is_praise = in.readInt();
        praise_count = in.readInt();
        is_enroll = in.readInt();
        enroll_count = in.readInt();
        // media then praise, each rebuilt through its nested CREATOR, matching the two
        // writeTypedList calls at the end of writeToParcel.
        media = in.createTypedArrayList(MediaBean.CREATOR);
        praise = in.createTypedArrayList(PraiseBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeString(head);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(is_vip);
        dest.writeInt(state);
        dest.writeInt(add_time);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(theme);
        dest.writeInt(activity_time);
        dest.writeString(detail_time);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(expected_object);
        dest.writeInt(expire_time);
        dest.writeInt(is_comment);
        dest.writeInt(is_praise);
        dest.writeInt(praise_count);
        dest.writeInt(is_enroll);
        dest.writeInt(enroll_count);
        dest.writeTypedList(media);
        dest.writeTypedList(praise);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel RadioListBean objects
     * and arrays.
     */
    public static final Creator<RadioListBean> CREATOR = new Creator<RadioListBean>() {
        @Override
        public RadioListBean createFromParcel(Parcel in) {
            return new RadioListBean(in);
        }

        @Override
        public RadioListBean[] newArray(int size) {
            return new RadioListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getState() {
        return state;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTheme() {
        return theme;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public String getDetail_time() {
        return detail_time;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getExpected_object() {
        return expected_object;
    }

    public int getExpire_time() {
        return expire_time;
    }

    /**
     * Values set here are included the next time the item is written to a Parcel.
     */
    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_praise() {
        return is_praise;
    }

    /**
     * The class does not tie is_praise to praise_count, so setting one leaves the other as it was;
     * callers update both.
     */
    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIs_enroll() {
        return is_enroll;
    }

    /**
     * As with praise, is_enroll and enroll_count are set independently; nothing here keeps them
     * consistent.
     */
    public void setIs_enroll(int is_enroll) {
        this.is_enroll = is_enroll;
    }

    public int getEnroll_count() {
        return enroll_count;
    }

    public void setEnroll_count(int enroll_count) {
        this.enroll_count = enroll_count;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public List<PraiseBean> getPraise() {
        return praise;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * The only setter for comment, and the only way shown here to give comments to an item rebuilt
     * from a Parcel.
     */
    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    /**
     * media_type 1 图片，2 视频（cover 是封面）
     */
    public static class MediaBean implements Parcelable {
        private int media_type;
        private String path;
        private String cover;

        /**
         * Reads media_type, path and cover in the same order writeToParcel writes them.
         */
        protected MediaBean(Parcel in) {
            media_type = in.readInt();
            path = in.readString();
            cover = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(media_type);
            dest.writeString(path);
            dest.writeString(cover);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by RadioListBean's constructor through createTypedArrayList to rebuild each media
         * entry.
         */
        public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
            @Override
            public MediaBean createFromParcel(Parcel in) {
                return new MediaBean(in);
            }

            @Override
            public MediaBean[] newArray(int size) {
                return new MediaBean[size];
            }
        };

        public int getMedia_type() {
            return media_type;
        }

        public String getPath() {
            return path;
        }

        public String getCover() {
            return cover;
        }
    }

    /**
     * 点赞的用户；id 是用户 id
     */
    public static class PraiseBean implements Parcelable {
        private int id;
        private String head;

        /**
         * id is read before head, mirroring writeToParcel; swapping them would read a String slot
         * as an int.
         */
        protected PraiseBean(Parcel in) {
            id = in.readInt();
            head = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(head);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by RadioListBean's constructor through createTypedArrayList to rebuild each praise
         * entry.
         */
        public static final Creator<PraiseBean> CREATOR = new Creator<PraiseBean>() {
            @Override
            public PraiseBean createFromParcel(Parcel in) {
                return new PraiseBean(in);
            }

            @Override
            public PraiseBean[] newArray(int size) {
                return new PraiseBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getHead() {
            return head;
        }
    }

    /**
     * 节目下的评论，字段与节目详情页的评论相同
     */
    public static class CommentBean extends com.mimevo.letwo.bean.CommentBean {
    }
}
