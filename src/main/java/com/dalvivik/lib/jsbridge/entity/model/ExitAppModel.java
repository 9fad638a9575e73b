/*
 * Gson target for exitApp. JsPageHandler compares closeActionType with "exitTop" to pick going
 * back or finishing.
 */
package com.dalvivik.lib.jsbridge.entity.model;

/**
 *一次性关闭多个页面配置信息
 */

public class ExitAppModel {

  private String closeActionType;
  private boolean animated;

  public String getCloseActionType() {
    return closeActionType;
  }

  public void setCloseActionType(String closeActionType) {
    this.closeActionType = closeActionType;
  }

  public boolean isAnimated() {
    return animated;
  }

  public void setAnimated(boolean animated) {
    this.animated = animated;
  }
}
