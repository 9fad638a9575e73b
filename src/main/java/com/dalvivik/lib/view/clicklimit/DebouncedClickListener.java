/*
 * Click listener that passes a click on to onViewClicked only if more than 500 ms have passed
 * since the last click it passed on; the first click always passes because lastClickTime starts at
 * 0.
 */
package com.dalvivik.lib.view.clicklimit;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

/**
 * @description: 防重复点击事件
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔
     */
    private static final int CLICK_INTERVAL = 500;

    /**
     * 最近一次点击时间
     */
    private long lastClickTime;

    public DebouncedClickListener() {
        this.lastClickTime = 0;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // VdsAgent.onClick has already run for every click, dropped ones included; dropped clicks
        // leave lastClickTime unchanged.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onViewClicked(view);
        }
    }

    /**
     * 点击触发事件
     */
    protected abstract void onViewClicked(View view);
}
