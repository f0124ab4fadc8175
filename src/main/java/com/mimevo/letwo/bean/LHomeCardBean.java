/*
 * Declares an empty type with no fields, no methods and only the default constructor.
 */
package com.mimevo.letwo.bean;

public class LHomeCardBean {
}
