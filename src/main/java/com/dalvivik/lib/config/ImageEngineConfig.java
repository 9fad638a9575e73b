package com.dalvivik.lib.config;

import com.dalvivik.lib.image.ImageEngine;

/**
 * Holds the image engine shared by the picker, camera and preview screens.
 */
public final class ImageEngineConfig {

    private static final ImageEngineConfig INSTANCE = new ImageEngineConfig();

    /**
     * Null until the app sets one; the screens then load no pictures.
     */
    public ImageEngine imageEngine;

    private ImageEngineConfig() {
    }

    public static ImageEngineConfig getInstance() {
        return INSTANCE;
    }
}
