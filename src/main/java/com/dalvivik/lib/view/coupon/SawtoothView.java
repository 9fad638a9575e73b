/*
 * Draws rows of white filled circles centred on chosen edges of a LinearLayout, so that half of
 * each circle lands inside the view as a scalloped edge. initAttrs reads the side switches, gap,
 * radius and side margin from XML, falling back to dp defaults when they are not set.
 * onSizeChanged works out how many circles fit along the width and height and how much space is
 * left over. onDraw then uses those cached counts to place circles evenly on the enabled sides.
 */
package com.dalvivik.lib.view.coupon;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class SawtoothView extends LinearLayout {

    /**
     * These defaults are in dp; initAttrs converts them to pixels and truncates them to whole
     * pixels.
     */
    private static final float CIRCLE_RADIUS = 2;
    private static final float CIRCLE_GAP = 0;
    private static final float SIDE_GAP = 0;

    /**
     * This is the default for each side attribute, so a side draws only when enabled.
     */
    private static final boolean SHOW_SIDE_BY_DEFAULT = false;

    /**
     * One anti-aliased white fill paint is created once and reused for every circle.
     */
    private Paint paint;

    /**
     * 向右偏移
     */
    private float wRemain, hRemain;
    /**
     * All three are in pixels. Together, gap plus the diameter radius * 2 is the pitch between the
     * centres of neighbouring circles.
     */
    private float gap, radius, sideGap;

    /**
     * These are set only in onSizeChanged, and onDraw reads them, so they hold the layout from the
     * last size change.
     */
    private int wCircleNum, hCircleNum;

    /**
     * 分别为四条边成员变量
     */
    private boolean showSides;
    /**
     * onDraw draws a side only when showSides and that side's own flag are both true.
     */
    private boolean showRightSide;
    private boolean showLeftSide;
    private boolean showTopSide;
    private boolean showBottomSide;


    public SawtoothView(Context context) {
        super(context);
        init(null);
    }

    public SawtoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        initPaint();
        initAttrs(attrs);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SawtoothView);
        // showSides defaults to true. When it is false, the per-side attributes are not read, so
        // every side flag keeps its field default of false.
        showSides = typedArray.getBoolean(R.styleable.SawtoothView_showSides, true);
        if(showSides){
            showRightSide = typedArray.getBoolean(R.styleable.SawtoothView_showRightSide, SHOW_SIDE_BY_DEFAULT);
            showLeftSide = typedArray.getBoolean(R.styleable.SawtoothView_showLeftSide, SHOW_SIDE_BY_DEFAULT);
            showTopSide = typedArray.getBoolean(R.styleable.SawtoothView_showTopSide, SHOW_SIDE_BY_DEFAULT);
            showBottomSide = typedArray.getBoolean(R.styleable.SawtoothView_showBottomSide, SHOW_SIDE_BY_DEFAULT);
        }
        // If the attribute is absent, the dp default is converted using the display metrics. For
        // example, 2dp at density 2 gives 4px.
        gap = typedArray.getDimensionPixelSize(R.styleable.SawtoothView_gap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_GAP, getContext().getResources().getDisplayMetrics()));
        radius = typedArray.getDimensionPixelSize(R.styleable.SawtoothView_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_RADIUS, getContext().getResources().getDisplayMetrics()));
        sideGap = typedArray.getDimensionPixelSize(R.styleable.SawtoothView_sideGap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIDE_GAP, getContext().getResources().getDisplayMetrics()));
        // The TypedArray is released only after every attribute has been read into a field.
        typedArray.recycle();
    }

    public void setShowSides(boolean showSides) {
        this.showSides = showSides;
    }

    public void setShowRightSide(boolean showRightSide) {
        this.showRightSide = showRightSide;
    }

    public void setShowLeftSide(boolean showLeftSide) {
        this.showLeftSide = showLeftSide;
    }

    public void setShowTopSide(boolean showTopSide) {
        this.showTopSide = showTopSide;
    }

    public void setShowBottomSide(boolean showBottomSide) {
        this.showBottomSide = showBottomSide;
    }

    /**
     * This only stores the value; the circle counts and remainders use the new gap after the next
     * onSizeChanged.
     */
    public void setGap(float gap) {
        this.gap = gap;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the leftover space after whole circles, recomputed for every size. For w=100,
        // gap=0, sideGap=0, radius=3 it is 100 % 6 = 4.
        wRemain = (int) (w - gap - sideGap * 2) % (radius * 2 + gap);
        hRemain = (int) (h - gap - sideGap * 2) % (radius * 2 + gap);
        // Continuing the example of w=100, gap=0, sideGap=0, radius=3: (100 - 0 - 0) / 6 = 16.67,
        // which truncates to 16 circles.
        wCircleNum = (int) ((w - gap - sideGap * 2) / (radius * 2 + gap));
        hCircleNum = (int) ((h - gap - sideGap * 2) / (radius * 2 + gap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Circles are spaced by gap + diameter; half of the remainder shifts the first one inwards
        for (int wIndex = 0; wIndex < wCircleNum; wIndex++) {
            // With the example values, the first x is 0 + 0 + 3 + 4/2 = 5 and the last is 5 + 6 *
            // 15 = 95. The circles then span 2..98, leaving equal 2px margins.
            float x = sideGap + gap + radius + wRemain / 2 + (gap + radius * 2) * wIndex;

            if (showSides && showTopSide) {
                // The centre sits on the top edge at y=0, so only the lower half of the circle
                // falls inside the view. The bottom row uses y=getHeight() in the same way.
                canvas.drawCircle(x, 0, radius, paint);
            }
            if (showSides && showBottomSide) {
                canvas.drawCircle(x, getHeight(), radius, paint);
            }
        }
        for (int hIndex = 0; hIndex < hCircleNum; hIndex++) {
            // The vertical positions use the same formula as the horizontal ones, built from
            // hRemain and the height-based count.
            float y = sideGap + gap + radius + hRemain / 2 + (gap + radius * 2) * hIndex;
            if (showSides && showLeftSide) {
                canvas.drawCircle(0, y, radius, paint);
            }
            if (showSides && showRightSide) {
                canvas.drawCircle(getWidth(), y, radius, paint);
            }

        }
    }
}
