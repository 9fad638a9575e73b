package com.dalvivik.dlpay.base.image;

/**
 * Process-wide holder of the host app's image loader. Callers check isLoaderUnset() before using
 * loader.
 */
public class ImageLoaderHolder {

    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    public ImageLoader loader;

    private ImageLoaderHolder() {
    }

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public boolean isLoaderUnset() {
        return loader == null;
    }
}
