/*
 * Gson target holding a single transparent-title flag, false by default.
 */
package com.dalvivik.lib.jsbridge.entity.model;

/**
 *设置titlebar是否透明框
 */

public class TransparentTitleModel {

  private boolean transparentTitle;

  public boolean isTransparentTitle() {
    return transparentTitle;
  }

  public void setTransparentTitle(boolean transparentTitle) {
    this.transparentTitle = transparentTitle;
  }
}
