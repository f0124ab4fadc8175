/*
 * Carries another user's profile page: identity, body stats, presence, price and service switches,
 * media, social counters, and nested lists of games, album photos, gifts, evaluation tags and
 * comments. Every field, here and in the nested types, has only a getter, so nothing in these
 * classes changes a parsed profile. GameBean and its SkillBean can be written to and rebuilt from
 * an Android Parcel, while the other nested types are plain holders. Gson's SerializedName maps
 * the JSON keys id, head and nickname onto the renamed fields idX, headX and nicknameX.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 他人主页资料（others_personal_msg 返回的 data）。时间单位秒，价格单位 K币
 */
public class OtherInfoBean {
    /**
     * Numeric id, kept apart from the uuid and id_num strings below; the class does not derive any
     * of the three from another.
     */
    private int id;
    private String uuid;
    private String id_num;
    private String nickname;
    private int gender;
    private int age;
    private int height;
    private int weight;
    private String head;
    private String big_head;
    private String intro;
    /**
     * Label strings for the intro, held as a list rather than joined text, so callers decide how
     * to lay them out.
     */
    private List<String> intro_label;
    private String last_login_city;
    private int last_operate_time;
    private int state;
    /**
     * is_collect and is_block are int flags, like every is_ field here, so callers compare them as
     * numbers.
     */
    private int is_collect;
    private int is_block;
    private int is_open_appointment;
    /**
     * A whole number of K coins, per the class note; an int cannot hold fractions of a coin.
     */
    private int appointment_price;
    /**
     * is_open_video is a separate int switch from video_price and voice_price; the class does not
     * check a price against its switch.
     */
    private int is_open_video;
    private int video_price;
    private int voice_price;
    private String voice_src;
    private int voice_length;
    /**
     * video and video_cover describe one video, while video_count is a separate total that is not
     * tied to them.
     */
    private String video;
    private String video_cover;
    private int video_count;
    private List<String> thumb;
    private int fans_count;
    private int focus_count;
    private int charm_count;
    private int visit_count;
    private int order_num;
    private List<String> date_show;
    /**
     * program_id and radio_id are single ids and radio_station is a list of strings; no link
     * between them is kept here.
     */
    private int program_id;
    private int radio_id;
    private List<String> radio_station;
    private int game_auth;
    /**
     * Parsed from the JSON array game into GameBean objects, which can then be put into a Parcel
     * singly or as a list.
     */
    private List<GameBean> game;
    /**
     * Uses the nested UserAlbumsListBean of this class, which has only id and the two image paths;
     * UserCenterBean's class of the same simple name is a different type with is_free and type as
     * well.
     */
    private List<UserAlbumsListBean> user_albums_list;
    private List<GiftBean> gift;
    private List<EvaluateBean> evaluate;
    /**
     * Kept separate from the comments list, so the list size and this total are not tied together
     * in this class.
     */
    private int comments_total;
    private List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getId_num() {
        return id_num;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getHead() {
        return head;
    }

    public String getBig_head() {
        return big_head;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getIntro_label() {
        return intro_label;
    }

    public String getLast_login_city() {
        return last_login_city;
    }

    public int getLast_operate_time() {
        return last_operate_time;
    }

    public int getState() {
        return state;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_block() {
        return is_block;
    }

    public int getIs_open_appointment() {
        return is_open_appointment;
    }

    public int getAppointment_price() {
        return appointment_price;
    }

    public int getIs_open_video() {
        return is_open_video;
    }

    public int getVideo_price() {
        return video_price;
    }

    public int getVoice_price() {
        return voice_price;
    }

    public String getVoice_src() {
        return voice_src;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public int getVideo_count() {
        return video_count;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public int getCharm_count() {
        return charm_count;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public int getOrder_num() {
        return order_num;
    }

    public List<String> getDate_show() {
        return date_show;
    }

    public int getProgram_id() {
        return program_id;
    }

    public int getRadio_id() {
        return radio_id;
    }

    public List<String> getRadio_station() {
        return radio_station;
    }

    public int getGame_auth() {
        return game_auth;
    }

    public List<GameBean> getGame() {
        return game;
    }

    public List<UserAlbumsListBean> getUser_albums_list() {
        return user_albums_list;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public int getComments_total() {
        return comments_total;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * 游戏陪玩资料，经 Intent 和 Fragment 参数传递
     */
    public static class GameBean implements Parcelable {
        /**
         * Gson fills idX from the JSON key id; the matching accessor is getIdX.
         */
        @SerializedName("id")
        private int idX;
        private String name;
        private int price;//K币/小时
        private List<SkillBean> skill;

        /**
         * Reads in the exact order writeToParcel writes: idX, name, price, then the skill list.
         * Reordering either side, or reading a String where an int was written, misaligns every
         * later value.
         */
        protected GameBean(Parcel in) {
            idX = in.readInt();
            name = in.readString();
            price = in.readInt();
            // Rebuilds the skill list through SkillBean.CREATOR, mirroring the writeTypedList call
            // in writeToParcel.
            skill = in.createTypedArrayList(SkillBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(idX);
            dest.writeString(name);
            dest.writeInt(price);
            dest.writeTypedList(skill);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by the name CREATOR to unparcel GameBean objects
         * and arrays, so it must keep that name.
         */
        public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
            @Override
            public GameBean createFromParcel(Parcel in) {
                return new GameBean(in);
            }

            @Override
            public GameBean[] newArray(int size) {
                // Gives Parcel a typed array of the requested size when unparcelling an array of
                // GameBean.
                return new GameBean[size];
            }
        };

        public int getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public List<SkillBean> getSkill() {
            return skill;
        }

        /**
         * One name and value pair of a game's skills, parcelled as two strings in name-then-value
         * order by both the constructor and writeToParcel.
         */
        public static class SkillBean implements Parcelable {
            private String name;
            private String value;

            protected SkillBean(Parcel in) {
                name = in.readString();
                value = in.readString();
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

            /**
             * Used by GameBean's constructor through createTypedArrayList to rebuild each skill
             * entry.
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

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * A profile album photo with full and thumbnail image paths; it carries no free or type flag.
     */
    public static class UserAlbumsListBean {
        private int id;
        private String img_src;
        private String thumb_img_src;

        public int getId() {
            return id;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getThumb_img_src() {
            return thumb_img_src;
        }
    }

    /**
     * count is shown with setText as it stands, so it is kept as text.
     */
    public static class GiftBean {
        private String icon;
        private String count;

        public String getIcon() {
            return icon;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * count is shown with setText as it stands, so it is kept as text.
     */
    public static class EvaluateBean {
        private String label_name;
        private String count;

        public String getLabel_name() {
            return label_name;
        }

        public String getCount() {
            return count;
        }
    }

    public static class CommentsBean {
        /**
         * SerializedName maps the JSON keys head and nickname onto headX and nicknameX, so the
         * getters are getHeadX and getNicknameX.
         */
        @SerializedName("head")
        private String headX;
        @SerializedName("nickname")
        private String nicknameX;
        private int create_time;
        private String game_name;
        private String content;
        private String response_msg;

        public String getHeadX() {
            return headX;
        }

        public String getNicknameX() {
            return nicknameX;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getContent() {
            return content;
        }

        public String getResponse_msg() {
            return response_msg;
        }
    }
}
