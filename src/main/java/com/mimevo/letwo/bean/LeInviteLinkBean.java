/*
 * Describes one invite link entry, with an id, title, content, picture, url, an is_del marker and
 * a check flag, and carries it between components as a Parcelable. writeToParcel writes the check
 * flag first as a single byte, followed by the int and string fields, and the Parcel constructor
 * reads them in that same order. The only constructor takes a Parcel, so instances come from
 * CREATOR.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LeInviteLinkBean implements Parcelable {

    private int id;
    private String invite_title;
    private String invite_content;
    private String invite_pic;
    private int is_del;
    private String invite_url;
    /**
     * This flag is parceled too, so a selection made with setCheck survives the trip through a
     * Parcel.
     */
    private boolean check;

    protected LeInviteLinkBean(Parcel in) {
        // Any non-zero byte counts as true, and writeToParcel writes only 1 or 0.
        check = in.readByte() != 0;
        id = in.readInt();
        invite_title = in.readString();
        invite_content = in.readString();
        invite_pic = in.readString();
        is_del = in.readInt();
        invite_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this write moved behind the ints without the constructor's read moving too, every
        // later read would be misaligned.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(invite_title);
        dest.writeString(invite_content);
        dest.writeString(invite_pic);
        dest.writeInt(is_del);
        dest.writeString(invite_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel hands off to the protected constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<LeInviteLinkBean> CREATOR = new Creator<LeInviteLinkBean>() {
        @Override
        public LeInviteLinkBean createFromParcel(Parcel in) {
            return new LeInviteLinkBean(in);
        }

        @Override
        public LeInviteLinkBean[] newArray(int size) {
            return new LeInviteLinkBean[size];
        }
    };

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvite_title() {
        return invite_title;
    }

    public void setInvite_title(String invite_title) {
        this.invite_title = invite_title;
    }

    public String getInvite_content() {
        return invite_content;
    }

    public void setInvite_content(String invite_content) {
        this.invite_content = invite_content;
    }

    public String getInvite_pic() {
        return invite_pic;
    }

    public void setInvite_pic(String invite_pic) {
        this.invite_pic = invite_pic;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }
}
