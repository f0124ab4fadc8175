/*
 * Declares an empty class with no fields or methods.
 */
package com.mimevo.letwo.coralnim;

public class Test {}
