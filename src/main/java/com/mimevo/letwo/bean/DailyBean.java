/*
 * Holds one daily entry as public fields, with no accessors or logic.
 */
package com.mimevo.letwo.bean;

public class DailyBean {

    public int id;
    public String title;
    public String info_desc;
    public String pic;
    public int add_time;
    public String url;

}
