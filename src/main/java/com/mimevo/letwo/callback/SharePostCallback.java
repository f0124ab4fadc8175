/*
 * Single-method callback that receives a Bitmap, so it can be implemented as a lambda.
 */
package com.mimevo.letwo.callback;

import android.graphics.Bitmap;

public interface SharePostCallback {
    void postCallback(Bitmap bitmap);
}
