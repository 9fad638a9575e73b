/*
 * Alert settings from the page. With no setters or constructor, values arrive by reflection, as
 * Gson does. Missing keys leave null or false.
 */
package com.dalvivik.lib.jsbridge.entity.model;

/**
 * 提示框的参数: {"title", "message", "cancelable", "button"}
 */

public class AlertModel {

  private String title;
  private String message;
  private boolean cancelable;
  private String button;

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public String getButton() {
    return button;
  }
}
