package com.mimevo.letwo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * SharedPreferences of the given name. Raw HashMap so that it can be held as
 * Map&lt;String, String&gt; and still chain put(..).putInt(..); every read and write goes to the file.
 */
public class Sp extends HashMap {
    private final SharedPreferences sp;

    private Sp(SharedPreferences sp) {
        this.sp = sp;
    }

    public static Sp getSp(Context context, String name) {
        return new Sp(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** null when the key was never written (callers test token != null for a login). */
    @Override
    public String get(Object key) {
        return sp.getString(String.valueOf(key), null);
    }

    /** A null value removes the key. */
    @Override
    public Sp put(Object key, Object value) {
        if (value == null) {
            sp.edit().remove(String.valueOf(key)).apply();
        } else {
            sp.edit().putString(String.valueOf(key), String.valueOf(value)).apply();
        }
        return this;
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public Sp putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public Sp putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public double getLat() {
        return Double.parseDouble(sp.getString("lat", "0"));
    }

    public double getLng() {
        return Double.parseDouble(sp.getString("lng", "0"));
    }

    public Sp putLat(double lat) {
        return put("lat", lat);
    }

    public Sp putLng(double lng) {
        return put("lng", lng);
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }
}
