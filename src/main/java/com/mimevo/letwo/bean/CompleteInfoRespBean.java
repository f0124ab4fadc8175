/*
 * Holds a head-image string and a list of coupon entries, each a nested name/value pair. Only the
 * nested GameCouponBean is Parcelable. It writes name and then value, and its Parcel constructor
 * reads them back in that same order. Adding a field therefore means changing both methods
 * together.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompleteInfoRespBean {

    private String thumb_head;//头像
    /**
     * The getter returns this same list reference without copying it, and it may be null.
     */
    private List<GameCouponBean> game_coupon;

    public String getThumb_head() {
        return thumb_head;
    }

    public void setThumb_head(String thumb_head) {
        this.thumb_head = thumb_head;
    }

    public List<GameCouponBean> getGame_coupon() {
        return game_coupon;
    }

    public void setGame_coupon(List<GameCouponBean> game_coupon) {
        this.game_coupon = game_coupon;
    }

    public static class GameCouponBean implements Parcelable {

        private String name;
        private String value;

        protected GameCouponBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        /**
         * This public no-arg constructor builds an entry field by field; CREATOR uses the
         * protected Parcel constructor instead.
         */
        public GameCouponBean() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GameCouponBean> CREATOR = new Creator<GameCouponBean>() {
            @Override
            public GameCouponBean createFromParcel(Parcel in) {
                return new GameCouponBean(in);
            }

            @Override
            public GameCouponBean[] newArray(int size) {
                return new GameCouponBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
