package com.dalvivik.lib.jsbridge.entity.model;

/**
 * Toast的参数: {"content", "duration"}; duration in milliseconds, above 2000 shows a long toast.
 */

public class ToastModel {

  private String content;
  private int duration;

  public String getContent() {
    return content;
  }

  public int getDuration() {
    return duration;
  }
}
