/*
 * Holds a job category with its jobs for an option picker. The category shows through toString and
 * its jobs come from getChild.
 */
package com.mimevo.letwo.bean;

import java.util.List;

/**
 * 职业分类，child 是该分类下的职业
 */
public class JobListBean {
    private String job_name;
    private List<ChildBean> child;

    public List<ChildBean> getChild() {
        return child;
    }

    /**
     * The option picker shows each entry by its toString().
     */
    @Override
    public String toString() {
        return job_name;
    }

    /**
     * Each job keeps its own id, and the category itself has no id field.
     */
    public static class ChildBean {
        private int id;
        private String job_name;

        public int getId() {
            return id;
        }

        public String getJob_name() {
            return job_name;
        }
    }
}
