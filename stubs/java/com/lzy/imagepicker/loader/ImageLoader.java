package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for ImagePicker's ImageLoader (lzy, not served): how the picker and the app show an image. */
public interface ImageLoader {
    /** Shows the image at path (a file path or URL) in imageView; width/height of 0 mean the view's own size. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
