/*
 * Holds a province with its cities for a region filter, and the province and each city carry their
 * own checked flag. The flags are separate fields, so checking a province leaves its cities
 * unchanged unless the caller updates them as well.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 地区筛选用的省份及其城市，来自 assets/district2.json；isCheck 记录选中
 */
public class LocalAddrCheckBean {
    private int id;
    private String name;
    private List<ChildBean> child;
    private boolean isCheck;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public static class ChildBean {
        private String name;
        private boolean isCheck;

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
