/*
 * Stand-in for the Banner library's (com.youth.banner) image loader, which no registry serves:
 * the app's subclass shows one image (a path or URL) in the view that createImageView makes.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
