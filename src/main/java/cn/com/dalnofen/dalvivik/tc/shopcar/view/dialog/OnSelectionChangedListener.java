/*
 * Callback the adapter fires after a marker click changes the selection, giving the new index and
 * its skip flag.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.view.View;

public interface OnSelectionChangedListener {

    void onSelectionChanged(View view, int selectedIndex, boolean skipFlag);

}
