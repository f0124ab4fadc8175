/*
 * Carries a user's account markers and figures: head-image state, game auth, VIP flag and expiry,
 * account state, gid, team id, leader and team-state markers as ints, and the balance as a String.
 * Every accessor is a bare get or set with no validation. The int fields stay 0 and the balance
 * stays null until something sets them.
 */
package com.mimevo.letwo.bean;

public class BaseUserInfo {

    private int is_head_state;
    private int game_auth;
    private int is_vip;
    private int vip_expire_time;
    /**
     * The balance is text, so callers must parse it before any arithmetic, and it is null until
     * set.
     */
    private String user_balance;
    private int state;
    private int gid;
    private int team_id;//公会Id
    /**
     * This is an int, not a boolean, and this class gives its values no meaning.
     */
    private int is_team_leader;
    private int team_state;

    public int getIs_head_state() {
        return is_head_state;
    }

    public void setIs_head_state(int is_head_state) {
        this.is_head_state = is_head_state;
    }

    public int getGame_auth() {
        return game_auth;
    }

    public void setGame_auth(int game_auth) {
        this.game_auth = game_auth;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * The expiry is an int field; the class never converts it or compares it with the current
     * time.
     */
    public int getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(int vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }


    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getIs_team_leader() {
        return is_team_leader;
    }

    public void setIs_team_leader(int is_team_leader) {
        this.is_team_leader = is_team_leader;
    }

    public int getTeam_state() {
        return team_state;
    }

    public void setTeam_state(int team_state) {
        this.team_state = team_state;
    }
}
