/*
 * Holds a picture string and an invite QR code picture string, each with a plain getter and
 * setter.
 */
package com.mimevo.letwo.bean;

public class LeInvitePostBean {

    private String pic;
    private String invite_qrcode_pic;

    public String getInvite_qrcode_pic() {
        return invite_qrcode_pic;
    }

    public void setInvite_qrcode_pic(String invite_qrcode_pic) {
        this.invite_qrcode_pic = invite_qrcode_pic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
