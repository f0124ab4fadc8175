/*
 * Callback contract that reports a click as a type code plus an index.
 */
package com.mimevo.letwo.frag;

public interface CouponDialogListener {
    public void onClick(int type, int index);
}
