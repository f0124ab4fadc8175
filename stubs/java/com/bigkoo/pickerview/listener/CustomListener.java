package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView 4.1 (not served here): sets up the app's own picker layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
