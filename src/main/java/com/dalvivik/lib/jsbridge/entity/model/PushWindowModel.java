/*
 * Gson target for pushWindow: the URL to load, plus optional title bar settings.
 */
package com.dalvivik.lib.jsbridge.entity.model;

import java.util.List;

/**
 * 打开新的一个webview不关闭当前webview的配置信息
 */

public class PushWindowModel {

  private String url;
  private boolean transparentTitle;
  /**
   * Color strings, each parsed by ColorUtils.colorFromString.
   */
  private List<String> titleBarColor;

  /**
   * Gson uses this no-arg constructor, so transparentTitle stays false when the JSON omits it.
   */
  public PushWindowModel(){
    transparentTitle = false;
  }
  public String getUrl() {
    return url;
  }

   public void setUrl(String url) {
    this.url = url;
  }

  public boolean isTransparentTitle() {
    return transparentTitle;
  }

   public void setTransparentTitle(boolean transparentTitle) {
    this.transparentTitle = transparentTitle;
  }

  public List<String> getTitleBarColor() {
    return titleBarColor;
  }

  public void setTitleBarColor(List<String> titleBarColor) {
    this.titleBarColor = titleBarColor;
  }
}
