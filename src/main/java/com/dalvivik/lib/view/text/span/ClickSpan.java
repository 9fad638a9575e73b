/*
 * Clickable text span that forwards clicks to a ClickListener together with the span itself. It
 * draws its text in a given color or the link color, with no underline, shadow or background.
 */
package com.dalvivik.lib.view.text.span;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 可点击文本
 */

public class ClickSpan extends ClickableSpan {
    private static final String TAG = "ClickableSpan";
    private int color;
    /**
     * Sentinel meaning that no color was given; a color equal to this value is drawn with the
     * paint's link color.
     */
    private static final int DEFAULT_COLOR = -206;
    private ClickListener listener;

    public ClickSpan(ClickListener listener) {
        this(DEFAULT_COLOR, listener);
    }

    public ClickSpan(int color, ClickListener listener) {
        super();
        this.color = color;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        if (listener != null) {
            // The span is passed back so that one listener can serve many spans and tell them
            // apart.
            listener.onSpanClick(widget, ClickSpan.this);
        } else {
            Log.w(TAG, "listener was null");
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        if (color == DEFAULT_COLOR) {
            ds.setColor(ds.linkColor);
        } else {
            ds.setColor(this.color);
        }
        // Shadow, underline and background are cleared after super so they override whatever the
        // base span set.
        ds.clearShadowLayer();
        ds.setUnderlineText(false);//去除下划线
        ds.bgColor = Color.TRANSPARENT;//背景去除
    }

    public interface ClickListener<T extends ClickSpan> {
        void onSpanClick(View view, T span);
    }
}
