/*
 * Confirm dialog settings from the page. Fields are filled only by reflection, as Gson does.
 * Missing keys leave null or false, including both button labels.
 */
package com.dalvivik.lib.jsbridge.entity.model;

/**
 * 确认框的参数: {"title", "message", "cancelable", "cancelButton", "okButton"}
 */

public class ConfirmModel {

  private String title;
  private String message;
  private boolean cancelable;
  private String cancelButton;
  private String okButton;

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public String getCancelButton() {
    return cancelButton;
  }

  public String getOkButton() {
    return okButton;
  }
}
