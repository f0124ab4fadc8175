package com.mimevo.letwo.bean;

/**
 * 选择器里的一项：显示的名字和它的 id
 */
public class LocalGeneratePickItem {
    private String name;
    private int id;

    public LocalGeneratePickItem() {
    }

    public LocalGeneratePickItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The option picker shows each entry by its toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
