/*
 * Callback contract that reports a boolean flag together with a checked position.
 */
package com.mimevo.letwo.frag;

public interface CheckListener {
    public void checked(boolean isLongitude, int position);
}
