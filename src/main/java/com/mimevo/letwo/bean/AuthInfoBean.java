/*
 * Holds one record made of an id, an integer state, a video source string, a video_show value and
 * a refuse_reason text. Each field has a plain getter and setter with no checks.
 */
package com.mimevo.letwo.bean;

public class AuthInfoBean {
    /**
     * Plain text stored next to state; nothing here links it to any particular state value.
     */
    private String refuse_reason;
    private int id;
    private String video_src;
    private int state;
    private int video_show;

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_src() {
        return video_src;
    }

    public void setVideo_src(String video_src) {
        this.video_src = video_src;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVideo_show() {
        return video_show;
    }

    public void setVideo_show(int video_show) {
        this.video_show = video_show;
    }
}
