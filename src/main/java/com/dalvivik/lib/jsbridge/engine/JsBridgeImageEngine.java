/*
 * Pluggable image loading that fills an ImageView from a URL.
 */
package com.dalvivik.lib.jsbridge.engine;

import android.widget.ImageView;

/**
 * 加载图片的引擎类
 */

public interface JsBridgeImageEngine {

  void loadImage(ImageView imageView,String url);
}
