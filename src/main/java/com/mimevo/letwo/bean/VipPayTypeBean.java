/*
 * Describes one payment option: an int type, a paytype label, and two booleans for checked and
 * available state. After construction, only the setters change these, so a list of options can
 * have its checked flags switched in place.
 */
package com.mimevo.letwo.bean;

public class VipPayTypeBean {

    private int type;
    private String paytype;
    private boolean ischeck;
    private boolean isavailable;

    /**
     * Sets all four fields at once. Nothing links ischeck to isavailable, so an option can be
     * checked while marked unavailable.
     */
    public VipPayTypeBean(int type, String paytype, boolean ischeck, boolean isavailable) {
        this.type = type;
        this.paytype = paytype;
        this.ischeck = ischeck;
        this.isavailable = isavailable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean isIsavailable() {
        return isavailable;
    }

    public void setIsavailable(boolean isavailable) {
        this.isavailable = isavailable;
    }
}
