/*
 * Pairs a name with an int res in public mutable fields, with no accessors.
 */
package com.mimevo.letwo.bean;

public class UserEntry {
    public String name;
    public int res;
}
