/*
 * Holds one province with its cities for an option picker. The province shows by name through
 * toString, and each city keeps its own id and name. Setters let the tree be built or adjusted in
 * code.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 省份及其城市，来自 assets/district2.json
 */
public class LocalAddrBean {
    private int id;
    private String name;
    private List<ChildBean> child;

    /**
     * Neither id nor name has a getter, so name is read only through toString.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * The option picker shows each entry by its toString().
     */
    @Override
    public String toString() {
        return name;
    }

    public static class ChildBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
