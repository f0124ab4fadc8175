/*
 * Describes one VIP package option: an id, a name, a bonus value, original and total prices as
 * Strings, a recommend marker and an is_check selection flag. Every member is a plain field with
 * direct accessors, and there is no pricing logic.
 */
package com.mimevo.letwo.bean;

public class LTMakeVipPayBean {

    private int give_value;
    private String package_name;
    private boolean is_check;
    private int id;
    /**
     * Both prices are text, so comparing them or working out a discount requires parsing first.
     */
    private String original_price;
    private int is_recommond;
    private String total_price;

    public int getGive_value() {
        return give_value;
    }

    public void setGive_value(int give_value) {
        this.give_value = give_value;
    }

    /**
     * The getter is named isIs_check because the boolean naming rule adds is to a field that
     * already begins with is_.
     */
    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public int getIs_recommond() {
        return is_recommond;
    }

    public void setIs_recommond(int is_recommond) {
        this.is_recommond = is_recommond;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
