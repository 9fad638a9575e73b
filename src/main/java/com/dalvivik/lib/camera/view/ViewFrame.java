/*
 * Draws a camera framing guide made of four white corner brackets along the edges of the view.
 * Each bracket is one horizontal stroke and one vertical stroke. The constructor reads the frame
 * direction, the stroke lengths and the size ratios from XML attributes, falling back to the
 * constants, and init prepares the paint. onMeasure takes an exact width as given; otherwise it
 * estimates the width from the screen width minus the side margins. It then derives the height
 * from that width and the ratio for the direction. onDraw places the brackets from the measured
 * size, so setDirection asks for a new layout rather than only a redraw.
 */
package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.dalvivik.lib.camera.R;

/**
 * 相机框
 */

public class ViewFrame extends View {

    /**
     * 横向框宽高比
     */
    private static final float HORIZONTAL_RATIO = 1.3f;

    /**
     * 竖向框高宽比
     */
    private static final float VERTICAL_RATIO = 1.3f;

    /**
     * Created once in init and reused for all eight strokes: white, anti-aliased, stroke style,
     * 2dp wide.
     */
    private Paint framePaint;

    private Rect frameRect;

    /**
     * Defaults in dp, turned into pixels with dip2px in the constructor; at density 3.0 they
     * become 90px and 120px.
     */
    private static final int DEFAULT_HORIZONTAL_WIDTH = 30;
    private static final int DEFAULT_VERTICAL_HEIGHT = 40;

    /**
     * 0 selects the horizontal frame (height = width / horizontalRatio); every other value selects
     * the vertical frame (height = width * verticalRatio).
     */
    private int direction;

    /**
     * Pixel length of the horizontal arm and the vertical arm of every corner bracket.
     */
    private float horizontalWidth;
    private float verticalHeight;

    private float horizontalRatio;
    private float verticalRatio;

    public ViewFrame(Context context) {
        this(context, null);
    }

    public ViewFrame(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes not set in the layout keep the default passed to each getter, and recycle
        // must stay after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewFrame);

        direction = typedArray.getInt(R.styleable.ViewFrame_direction, 0);

        horizontalWidth = typedArray.getDimension(R.styleable.ViewFrame_horizontalWidth, dip2px(context, DEFAULT_HORIZONTAL_WIDTH));
        verticalHeight = typedArray.getDimension(R.styleable.ViewFrame_verticalHeight, dip2px(context, DEFAULT_VERTICAL_HEIGHT));

        horizontalRatio = typedArray.getFloat(R.styleable.ViewFrame_horizontalRatio, HORIZONTAL_RATIO);
        verticalRatio = typedArray.getFloat(R.styleable.ViewFrame_verticalRatio, VERTICAL_RATIO);

        typedArray.recycle();

        init(context);
    }

    private void init(Context context) {
        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dip2px(context, 2));
        framePaint.setAntiAlias(true);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // The measured height depends on direction, so onMeasure has to run again.
        requestLayout();
    }

    public int getDirection() {
        return direction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float forecastWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // The child must be this size
            forecastWidth = widthSize;
        } else {
            // Reached for UNSPECIFIED and AT_MOST; AT_MOST then caps the estimate at the offered
            // size, e.g. an estimate of 1080 against 900 offered gives 900.
            forecastWidth = forecastWidth(); // 根据屏幕宽度估算宽度
            if (widthMode == MeasureSpec.AT_MOST)
                forecastWidth = Math.min(forecastWidth, widthSize);
        }

        float forecastHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            // The child must be this size
            forecastHeight = heightSize;
        } else {
            forecastHeight = forecastHeight(forecastWidth); // 根据宽度和比例估算高度
            if (heightMode == MeasureSpec.AT_MOST) {
                // Needs the parent to supply MarginLayoutParams; the top and bottom margins are
                // taken off the offered height before capping.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                int margins = params.topMargin + params.bottomMargin;
                forecastHeight = Math.min(forecastHeight, heightSize - margins); // 减去 marginTop 和 marginBottom
            }
        }

        // The casts truncate, so a height of 830.77 becomes 830.
        setMeasuredDimension((int) forecastWidth, (int) forecastHeight);
    }

    /**
     * With width 1080 and both ratios at 1.3, direction 0 gives 1080 / 1.3 = 830.77 and any other
     * direction gives 1080 * 1.3 = 1404.
     */
    private float forecastHeight(float width) {
        float height;

        if (direction == 0) {
            // 横向框
            height = width / horizontalRatio;
        } else {
            // 竖向框
            height = width * verticalRatio;
        }
        return height;
    }

    /**
     * Starts from the full display width, not the parent's width, minus this view's left and right
     * margins, e.g. 1080 - 16 - 16 = 1048.
     */
    private int forecastWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int margins = params.leftMargin + params.rightMargin;

        return (width - margins);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each corner below is two lines that start at the corner point and run inward along the
        // edges by the arm lengths.
        if (framePaint == null) return;

        // 左上
        canvas.drawLine(0, 0, horizontalWidth, 0, framePaint);
        canvas.drawLine(0, 0, 0, verticalHeight, framePaint);

        // 右上
        canvas.drawLine(getMeasuredWidth() - horizontalWidth, 0, getMeasuredWidth(), 0, framePaint);
        canvas.drawLine(getMeasuredWidth(), 0, getMeasuredWidth(), verticalHeight, framePaint);

        // 右下
        canvas.drawLine(getMeasuredWidth(), getMeasuredHeight(), getMeasuredWidth() - horizontalWidth, getMeasuredHeight(), framePaint);
        canvas.drawLine(getMeasuredWidth(), getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight() - verticalHeight, framePaint);

        // 左下
        canvas.drawLine(0, getMeasuredHeight(), horizontalWidth, getMeasuredHeight(), framePaint);
        canvas.drawLine(0, getMeasuredHeight(), 0, getMeasuredHeight() - verticalHeight, framePaint);
    }


    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 2dp at density
     * 1.5 gives 3.0 + 0.5 = 3.5, truncated to 3.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
