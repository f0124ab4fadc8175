package com.google.android.flexbox;

/** Stand-in for Flexbox 1.0.0 (not served at a support version): the main-axis directions this app sets. */
public interface FlexDirection {
    int ROW = 0;
}
