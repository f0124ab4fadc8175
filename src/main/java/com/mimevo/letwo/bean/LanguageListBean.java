/*
 * Pairs an id with a language name, and both are read-only here.
 */
package com.mimevo.letwo.bean;

/**
 * 语言
 */
public class LanguageListBean {
    private int id;
    private String language_name;

    public int getId() {
        return id;
    }

    public String getLanguage_name() {
        return language_name;
    }
}
