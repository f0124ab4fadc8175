/*
 * Holds one user in a filtered result list: identity, VIP and verification flags, distance, last
 * activity, photo count, city, age and job. All fields are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 筛选结果里的用户；distance 单位米，last_operate_time 单位秒
 */
public class HomeListBean {
    private int id;
    private String head;
    private String nickname;
    private int is_vip;
    private int state;//认证状态
    private int distance;
    private int last_operate_time;
    private int albums_count;
    private String last_login_city;
    private int age;
    private String job;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getState() {
        return state;
    }

    /**
     * Meters, so 2350 means 2.35 km after dividing by 1000.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Seconds, not milliseconds. Multiply by 1000 before comparing with
     * System.currentTimeMillis().
     */
    public int getLast_operate_time() {
        return last_operate_time;
    }

    public int getAlbums_count() {
        return albums_count;
    }

    public String getLast_login_city() {
        return last_login_city;
    }

    public int getAge() {
        return age;
    }

    public String getJob() {
        return job;
    }
}
