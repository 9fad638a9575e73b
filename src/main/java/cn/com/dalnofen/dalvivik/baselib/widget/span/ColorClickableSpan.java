/*
 * A clickable text span that hands each click to an OnSpanClickListener, passing the span itself.
 * It draws its text in a chosen colour with no underline, shadow or background, and without a
 * given colour it uses the paint's link colour.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.span;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ColorClickableSpan extends ClickableSpan {
    private static final String TAG = "ClickableSpan";
    /**
     * Marks that no colour was given; a caller who passes this exact value as a colour also gets
     * the link colour.
     */
    private static final int DEFAULT_COLOR = -206;
    private int color;
    private OnSpanClickListener listener;


    public ColorClickableSpan(OnSpanClickListener listener) {
        this(DEFAULT_COLOR, listener);
    }

    public ColorClickableSpan(int color, OnSpanClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // With a null listener, a click only logs a warning.
        if (listener != null) {
            listener.onSpanClick(widget, this);
        } else {
            Log.w(TAG, "listener was null");
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the link colour and an underline first; the lines below then override the
        // colour, drop the shadow, turn off the underline and clear the background to 0.
        super.updateDrawState(ds);
        if (color == DEFAULT_COLOR) {
            ds.setColor(ds.linkColor);
        } else {
            ds.setColor(color);
        }
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
        ds.bgColor = 0;
    }

    public interface OnSpanClickListener<T extends ColorClickableSpan> {
        void onSpanClick(View widget, T span);
    }
}
