/*
 * Carries a saved meeting address with its coordinates between Android components inside a Parcel.
 * The parcel constructor and writeToParcel must touch the five fields in the same order, because a
 * Parcel stores values by position, not by name.
 */
package com.mimevo.letwo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 约会地址
 */
public class AddressBean implements Parcelable {
    private int id;
    private String address;
    private String address_detail;
    private double lat;
    private double lng;

    /**
     * Reads in the order writeToParcel writes: id, address, detail, lat, lng. A new field must go
     * at the same position in both methods.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        address = in.readString();
        address_detail = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeString(address_detail);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild AddressBean objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
