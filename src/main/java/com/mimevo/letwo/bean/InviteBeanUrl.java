/*
 * Holds an invite QR code URL string, an icon URL string and an integer invite_reward, each behind
 * a plain getter and setter.
 */
package com.mimevo.letwo.bean;

public class InviteBeanUrl {

    private String invite_qr_code_url;
    private String icon_url;
    /**
     * This is an int, so it reads as 0 when never set and cannot carry fractions.
     */
    private int invite_reward;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getInvite_qr_code_url() {
        return invite_qr_code_url;
    }

    public void setInvite_qr_code_url(String invite_qr_code_url) {
        this.invite_qr_code_url = invite_qr_code_url;
    }

    public int getInvite_reward() {
        return invite_reward;
    }

    public void setInvite_reward(int invite_reward) {
        this.invite_reward = invite_reward;
    }
}
