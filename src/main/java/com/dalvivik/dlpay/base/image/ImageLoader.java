package com.dalvivik.dlpay.base.image;

import android.widget.ImageView;

/**
 * Image loading supplied by the host app (bank logos); set through ImageLoaderHolder.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url);
}
