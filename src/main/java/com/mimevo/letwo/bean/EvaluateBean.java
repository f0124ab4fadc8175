/*
 * Holds an evaluation tag with its name and use count. checked and count are writable, so a screen
 * can toggle a tag and adjust its tally locally.
 */
package com.mimevo.letwo.bean;

/**
 * 评价标签；checked 为 1 表示本地已选中
 */
public class EvaluateBean {
    private int id;
    private String label_name;
    private int count;
    private int checked;

    public int getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
