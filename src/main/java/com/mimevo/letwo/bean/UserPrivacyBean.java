/*
 * Holds three privacy settings as ints: hide_distance, hide_contact and albums_free. Each is read
 * and written through plain accessors, and no range is enforced, so any int a caller sets is kept.
 */
package com.mimevo.letwo.bean;

public class UserPrivacyBean {
    private int hide_distance;
    private int hide_contact;
    private int albums_free;

    public int getHide_distance() {
        return hide_distance;
    }

    public void setHide_distance(int hide_distance) {
        this.hide_distance = hide_distance;
    }

    public int getHide_contact() {
        return hide_contact;
    }

    public void setHide_contact(int hide_contact) {
        this.hide_contact = hide_contact;
    }

    public int getAlbums_free() {
        return albums_free;
    }

    public void setAlbums_free(int albums_free) {
        this.albums_free = albums_free;
    }
}
