/*
 * Describes a game the user can get certified in: its texts, images, certification status and the
 * skills the form asks for. The whole object, including the nested SkillBean list, can travel
 * between Android components inside a Parcel, so the answers stored in each SkillBean go with it.
 * Reads and writes must keep the same field order in both the outer class and SkillBean.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 可认证的游戏；is_auth 1 认证中，2 已认证，3 未认证。skill 是该游戏要填写的技能项
 */
public class GameCertListBean implements Parcelable {
    private int id;
    private String name;
    private String title;
    private String description;
    private String pic;//示例图
    private String poster;
    private int is_auth;
    private List<SkillBean> skill;

    /**
     * Mirrors writeToParcel field for field. A reordered or missing read shifts every value after
     * it.
     */
    protected GameCertListBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        pic = in.readString();
        poster = in.readString();
        is_auth = in.readInt();
        // Rebuilds the list with SkillBean.CREATOR. A null list written by writeTypedList comes
        // back as null, not as an empty list.
        skill = in.createTypedArrayList(SkillBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(pic);
        dest.writeString(poster);
        dest.writeInt(is_auth);
        // Each skill writes itself through SkillBean.writeToParcel, so rightTexts and input travel
        // with the skill definition.
        dest.writeTypedList(skill);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparceling, and newArray serves typed arrays of
     * this class.
     */
    public static final Creator<GameCertListBean> CREATOR = new Creator<GameCertListBean>() {
        @Override
        public GameCertListBean createFromParcel(Parcel in) {
            return new GameCertListBean(in);
        }

        @Override
        public GameCertListBean[] newArray(int size) {
            return new GameCertListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public String getPoster() {
        return poster;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }

    /**
     * type 1 picks one of the options in value (a JSON array held as text), other types take typed
     * input. rightTexts and input hold what the user chose or typed.
     */
    public static class SkillBean implements Parcelable {
        private String name;
        private int type;
        private String value;
        private String rightTexts;
        private String input;

        /**
         * Same order as writeToParcel below: name, type, value, rightTexts, input.
         */
        protected SkillBean(Parcel in) {
            name = in.readString();
            type = in.readInt();
            value = in.readString();
            rightTexts = in.readString();
            input = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeString(value);
            dest.writeString(rightTexts);
            dest.writeString(input);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android requires this field, and the outer class uses it to read the skill list back.
         */
        public static final Creator<SkillBean> CREATOR = new Creator<SkillBean>() {
            @Override
            public SkillBean createFromParcel(Parcel in) {
                return new SkillBean(in);
            }

            @Override
            public SkillBean[] newArray(int size) {
                return new SkillBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getRightTexts() {
            return rightTexts;
        }

        /**
         * The setters only change the user's answers, and the skill definition (name, type, value)
         * stays as received.
         */
        public void setRightTexts(String rightTexts) {
            this.rightTexts = rightTexts;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }
    }
}
