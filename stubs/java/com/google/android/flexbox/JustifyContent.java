package com.google.android.flexbox;

/** Stand-in for Flexbox 1.0.0 (not served at a support version): the main-axis alignments this app sets. */
public interface JustifyContent {
    int FLEX_START = 0;
}
