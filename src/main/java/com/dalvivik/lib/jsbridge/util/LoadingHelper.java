/*
 * Wraps one LoadingDialog for a context. show replaces any existing dialog with a new one that has
 * no dark or picture background and whose back-key cancel follows the argument; dismiss closes it.
 */
package com.dalvivik.lib.jsbridge.util;

import android.content.Context;

import com.dalvivik.lib.jsbridge.view.LoadingDialog;

/**
 * 加载提示辅助类
 */

public class LoadingHelper {

  private Context context;
  private LoadingDialog dialog;

  public LoadingHelper(Context context) {
    this.context = context;
  }

  /**
   * Closes a dialog that is still showing and always drops the reference, so show starts from
   * none.
   */
  private void dismissDialog() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }

  public void show(boolean canCelable) {
    //注意短时间多次show有可能造成dialog多次创建
    dismissDialog();
    dialog = new LoadingDialog.Builder(context)
        // 控制背景虚化
        .isDarkBackground(false)
        // 控制是否加载背景
        .isNeedBackgroundPic(false)
        // 返回键是否可以消失
        .setCancelable(canCelable)
        .show();
  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
  }

  public LoadingDialog getDialog() {
    return dialog;
  }

  /**
   * False when no dialog exists; JsUIHandler uses this to ignore repeated showLoading calls.
   */
  public boolean isShowing() {
    if (dialog != null){
      return dialog.isShowing();
    }
    return false;
  }
}
