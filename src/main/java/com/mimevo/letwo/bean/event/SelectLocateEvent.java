/*
 * Carries a latitude, a longitude and an address string, all set together in the constructor and
 * exposed only through getters; nothing changes them later.
 */
package com.mimevo.letwo.bean.event;

/**
 * 地图上选中的位置
 */
public class SelectLocateEvent {
    double lat;
    double lng;
    String addr;

    public SelectLocateEvent(double lat, double lng, String addr) {
        this.lat = lat;
        this.lng = lng;
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }
}
