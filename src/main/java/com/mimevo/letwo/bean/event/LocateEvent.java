/*
 * Carries a latitude and a longitude, both set once in the constructor; the class keeps no other
 * state.
 */
package com.mimevo.letwo.bean.event;

/**
 * 定位结果，-1 表示定位失败
 */
public class LocateEvent {
    double lat;
    double lng;

    public LocateEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
