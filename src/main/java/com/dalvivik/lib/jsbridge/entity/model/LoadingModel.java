package com.dalvivik.lib.jsbridge.entity.model;

/**
 * 加载框的参数: {"cancelable", "timeout"}; timeout in milliseconds, 0 or less never times out.
 */

public class LoadingModel {

  private boolean cancelable;
  private int timeout;

  public boolean isCancelable() {
    return cancelable;
  }

  public int getTimeout() {
    return timeout;
  }
}
