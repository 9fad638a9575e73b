package com.dalvivik.lib.jsbridge.entity.model;

/**
 * 关闭页面时带回的数据: {"data": {"addBankCardStatus"}}; a status of 0 means a bank card was added.
 */

public class PopWindowModel {

  private Data data;

  public Data getData() {
    return data;
  }

  public static class Data {
    private int addBankCardStatus;

    public int getAddBankCardStatus() {
      return addBankCardStatus;
    }
  }
}
