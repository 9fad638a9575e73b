/*
 * Callback that receives the clicked view and the index of the promotion the user confirmed.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.view.View;

public interface OnActivityConfirmListener {
    void onConfirm(View v, int selectedIndex);
}
