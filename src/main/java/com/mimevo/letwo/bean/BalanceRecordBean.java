/*
 * Holds one balance record: an integer type with its display name, a change amount and an integer
 * creation time, each behind a plain accessor.
 */
package com.mimevo.letwo.bean;

public class BalanceRecordBean {
    private int type;
    /**
     * The amount is kept as text, so any arithmetic first needs the caller to parse it.
     */
    private String update_value;
    private int create_time;
    private String type_name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdate_value() {
        return update_value;
    }

    public void setUpdate_value(String update_value) {
        this.update_value = update_value;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
