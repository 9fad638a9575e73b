package cn.com.dalnofen.dalvivik.tc.shopcar.adapter;

import android.content.DialogInterface;

/**
 * Receives the click on a confirm dialog's button, with the dialog and the button index.
 */
interface ConfirmDialogAction {

  void onDialogClick(DialogInterface dialog, int which);
}
