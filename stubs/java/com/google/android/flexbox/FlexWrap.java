package com.google.android.flexbox;

/** Stand-in for Flexbox 1.0.0 (not served at a support version): whether items wrap into new lines. */
public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
