/*
 * Holds a game video's name, video address and cover image address, and all three are read-only
 * here.
 */
package com.mimevo.letwo.bean;

/**
 * 首页游戏视频
 */
public class HomeVideoBean {
    private String name;
    private String video;
    private String video_cover;

    public String getName() {
        return name;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_cover() {
        return video_cover;
    }
}
