/*
 * Wraps a single integer is_open value with a getter and setter.
 */
package com.mimevo.letwo.bean;

public class OpenBean {

    private int is_open;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
