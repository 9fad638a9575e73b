/*
 * Process-wide holder for the app's image engine, created lazily by the holder-class idiom.
 * Callers should check isImageEngineEmpty before use.
 */
package com.dalvivik.lib.jsbridge.engine;

public class JsBridgeImageLoader {

  public JsBridgeImageEngine imageEngine;

  /**
   * The nested class loads on the first getInstance call, so creation is lazy and thread-safe
   * without locking.
   */
  private static final class InstanceHolder {
    private static final JsBridgeImageLoader INSTANCE = new JsBridgeImageLoader();
  }

  public static JsBridgeImageLoader getInstance() {
    return JsBridgeImageLoader.InstanceHolder.INSTANCE;
  }


  /**
   * 图片加载引擎是否为空
   * @return
   */
  public boolean isImageEngineEmpty(){
    return imageEngine == null;
  }

}
