/*
 * Contract for showing a view as a state and reporting the current state.
 */
package com.dalvivik.lib.view.statelayout;

import android.view.View;

/**
 * desc  : 更改视图状态的容器协议
 */

public interface StateContainer {

    void showState(View view, ViewState state);

    ViewState getState();
}
