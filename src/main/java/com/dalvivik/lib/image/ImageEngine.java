package com.dalvivik.lib.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads pictures for the picture picker, camera and preview screens. The app supplies it through
 * {@code PicSelector.Builder.setImageEngine}.
 */
public interface ImageEngine {

    /**
     * @param path        file path or uri string of the picture; null shows only the placeholder
     * @param width       target width in pixels
     * @param height      target height in pixels
     * @param placeholder shown while loading; may be null
     */
    void load(ImageView imageView, String path, int width, int height, Drawable placeholder);
}
