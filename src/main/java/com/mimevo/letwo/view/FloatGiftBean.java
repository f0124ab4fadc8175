/*
 * Holds one floating gift for GiftRootLayout and GiftItemLayout: the sender's name and avatar, and
 * the gift's name and image. GiftItemLayout shows the names as text and loads both images through
 * GlideHelper.
 */
package com.mimevo.letwo.view;

/**
 * 飘屏礼物：谁(头像、昵称)送了什么(礼物图、描述)。
 * group相同的礼物接着显示在同一条上，排队时sortNum小的先显示。
 */
public class FloatGiftBean {
    /**
     * Compared with == against the gift on each busy row; on a match, the new gift replaces that
     * row's content.
     */
    private int group;
    /**
     * The waiting queue is kept in ascending order of this value; equal values keep their arrival
     * order.
     */
    private long sortNum;
    private String giftImage;
    private String giftName;
    private String userName;
    private String userAvatar;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
