/*
 * Draws one filled rectangle in a fixed color, inset by the left and right padding but spanning
 * the full height. The height is the exact size the parent gives, or 1 pixel in any other measure
 * mode.
 */
package com.dalvivik.lib.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin divider line across the view's width. With a wrap_content height it is one pixel high.
 */
public class LineView extends View {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint();

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(LINE_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A layout height of, say, 2dp arrives as EXACTLY and is kept; wrap_content arrives as
        // AT_MOST or UNSPECIFIED and becomes 1.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight(), paint);
    }
}
