/*
 * Wraps one int load status, set at construction and changeable by the setter; receivers decide
 * what each value means.
 */
package com.mimevo.letwo.bean.event;

public class RespondLoadResultEvent {
    int loadStatus;

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public RespondLoadResultEvent(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
