/*
 * Holds one radio station price as a String, so callers parse it before doing arithmetic.
 */
package com.mimevo.letwo.bean;

public class PublicPriceBean {

    private String radio_station_price;

    public String getRadio_station_price() {
        return radio_station_price;
    }

    public void setRadio_station_price(String radio_station_price) {
        this.radio_station_price = radio_station_price;
    }
}
