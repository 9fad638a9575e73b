/*
 * Gson target for popTo. index is the step offset passed to WebView.goBackOrForward.
 */
package com.dalvivik.lib.jsbridge.entity.model;

/**
 * 跳转历史页面Model
 */

public class PopToModel {

  private String urlPattern;
  private int index;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getUrlPattern() {
    return urlPattern;
  }

  public void setUrlPattern(String urlPattern) {
    this.urlPattern = urlPattern;
  }
}
