/*
 * Supplies one state's view plus optional text id, button id and click listener; the defaults are
 * 0, 0 and null.
 */
package com.dalvivik.lib.view.statelayout;

import android.view.View;

public abstract class StateHolder {
    public abstract View getView();

    public int getTextViewId() {
        return 0;
    }

    public int getButtonId() {
        return 0;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }


}
