/*
 * Gson target for actionSheet data; each JSON key fills the field with the same name.
 */
package com.dalvivik.lib.jsbridge.entity.model;

import java.util.ArrayList;

/**
 * ActionSheet对应的配置Model
 */

public class ActionSheetModel {

  private String title;
  private String cancelBtn;
  /**
   * Stays 0 when the JSON omits it.
   */
  private int destructiveBtnIndex;
  /**
   * The button labels, in display order, handed to ActionSheet.newInstance.
   */
  private ArrayList<String> btns;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCancelBtn() {
    return cancelBtn;
  }

  public void setCancelBtn(String cancelBtn) {
    this.cancelBtn = cancelBtn;
  }

  public int getDestructiveBtnIndex() {
    return destructiveBtnIndex;
  }

  public void setDestructiveBtnIndex(int destructiveBtnIndex) {
    this.destructiveBtnIndex = destructiveBtnIndex;
  }

  public ArrayList<String> getBtns() {
    return btns;
  }

  public void setBtns(ArrayList<String> btns) {
    this.btns = btns;
  }
}
