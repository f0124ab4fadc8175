package com.mimevo.letwo.bean;

/**
 * 发布节目时可选的主题（type 1）或期望对象（type 2）
 */
public class RadioThemeObjectBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The option picker shows each entry by its toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
