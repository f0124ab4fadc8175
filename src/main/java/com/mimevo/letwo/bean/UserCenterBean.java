/*
 * Holds the signed-in user's personal-center data: identity, VIP and sign-in status, team fields,
 * presence, voice intro, social counters, hide and service switches, balance, visitor and
 * album-view counts, evaluation tags and album photos. Every field is read-only. EvaluateListBean
 * keeps count as an int. Album photos reuse every field of UserAlbumBean, so they carry is_free
 * and type, unlike the profile album entries in OtherInfoBean.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 个人中心资料；vip_expire_time 单位秒，balance 按接口给的文本显示
 */
public class UserCenterBean {
    private String id_num;
    private String nickname;
    private String head;
    private int state;
    private int is_vip;
    private int vip_expire_time;
    private int is_sign;
    /**
     * is_team_leader, team_id and team_state are three separate ints; the class derives none of
     * them from another.
     */
    private int is_team_leader;
    private int team_id;
    private int team_state;
    private String last_login_city;
    private String voice_src;
    private int voice_length;
    private int focus_count;
    private int fans_count;
    private int visit_count;
    private int charm_count;
    private int is_hide;
    private int is_open_appointment;
    private int is_open_video;
    private String balance;
    /**
     * Separate from visit_count above; the class does not relate the two counters.
     */
    private int user_visitor_count;
    private int view_albums_count;
    private List<EvaluateListBean> evaluate_list;
    private List<UserAlbumsListBean> user_albums_list;

    public String getId_num() {
        return id_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public int getState() {
        return state;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_expire_time() {
        return vip_expire_time;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public int getIs_team_leader() {
        return is_team_leader;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getTeam_state() {
        return team_state;
    }

    public String getLast_login_city() {
        return last_login_city;
    }

    public String getVoice_src() {
        return voice_src;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public int getCharm_count() {
        return charm_count;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public int getIs_open_appointment() {
        return is_open_appointment;
    }

    public int getIs_open_video() {
        return is_open_video;
    }

    public String getBalance() {
        return balance;
    }

    public int getUser_visitor_count() {
        return user_visitor_count;
    }

    public int getView_albums_count() {
        return view_albums_count;
    }

    public List<EvaluateListBean> getEvaluate_list() {
        return evaluate_list;
    }

    public List<UserAlbumsListBean> getUser_albums_list() {
        return user_albums_list;
    }

    /**
     * One evaluation tag whose count is an int, unlike OtherInfoBean.EvaluateBean, whose count is
     * a String.
     */
    public static class EvaluateListBean {
        private String label_name;
        private int count;

        public String getLabel_name() {
            return label_name;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * 相册照片，字段与 UserAlbumBean 相同
     */
    public static class UserAlbumsListBean extends UserAlbumBean {
    }
}
