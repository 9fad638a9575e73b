package com.dalvivik.lib.image;

import android.graphics.drawable.Drawable;

/**
 * Told when an image has loaded or failed.
 */
public interface ImageLoadListener {

    void onSuccess(Drawable drawable);

    /**
     * @param e the failure cause; may be null
     */
    void onError(Exception e);
}
