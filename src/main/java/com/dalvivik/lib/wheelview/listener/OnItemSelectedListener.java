package com.dalvivik.lib.wheelview.listener;

import android.view.View;

/**
 * Told the index a wheel settled on. The view is the wheel, so one listener can serve several.
 */
public interface OnItemSelectedListener {
    void onItemSelected(View wheel, int index);
}
