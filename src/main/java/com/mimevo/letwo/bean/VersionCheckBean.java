/*
 * Carries a version check result as three ints: new_version, close_member and force_update. The
 * accessors store whatever value arrives, so how each int is read is left to the caller.
 */
package com.mimevo.letwo.bean;

public class VersionCheckBean {

    private int new_version;
    private int close_member;
    private int force_update;

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public int getClose_member() {
        return close_member;
    }

    public void setClose_member(int close_member) {
        this.close_member = close_member;
    }

    public int getNew_version() {
        return new_version;
    }

    public void setNew_version(int new_version) {
        this.new_version = new_version;
    }
}
