/*
 * Linear layout painted as a packet: a background colour, an inset rectangle, a bottom bevel and a
 * shadowed circle whose lowest point sits at mid height. Every drawing colour comes from one base
 * colour by HSV offsets in setAvailable, which picks either the available look or a desaturated
 * unavailable one. onDraw only reads those derived colours. The available flag and base colour are
 * saved to and restored from a Bundle.
 */
package com.dalvivik.lib.view.coupon;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 优惠红包View
 */
public class RedBegView extends LinearLayout {

    private static final int INNER_GAP = 5;

    private static final boolean IS_AVAILABLE = true;

    private static final int BASE_COLOR = Color.parseColor("#F26643");

    private static final int SHADOW_COLOR = Color.parseColor("#33000000");

    private int baseColor;

    private Path path;

    private Paint paint;

    private int innerGap;

    private int innerRectColor;

    private int bottomColor;

    private int ovalColor;

    private int shadowColor;

    boolean isAvailable;

    public RedBegView(Context context) {
        this(context, null);
    }

    public RedBegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        initPaint();
        initAttrs(attrs);
        // Software layer so the circle's setShadowLayer shadow is rendered, since hardware
        // acceleration does not draw shadow layers on shapes on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedBegView);
        baseColor = typedArray.getColor(R.styleable.RedBegView_baseColor, BASE_COLOR);
        // The default inset is 5 dp, converted to pixels for the screen density.
        innerGap = typedArray.getDimensionPixelSize(R.styleable.RedBegView_innerGap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INNER_GAP, getContext().getResources().getDisplayMetrics()));
        isAvailable = typedArray.getBoolean(R.styleable.RedBegView_isAvaliable, IS_AVAILABLE);
        shadowColor = typedArray.getColor(R.styleable.RedBegView_shadowColor, SHADOW_COLOR);
        typedArray.recycle();
    }

    /**
     * Only this method sets the background and computes the three drawing colours, so a
     * setBaseColor call shows only after setAvailable runs again.
     */
    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
        int color = baseColor;
        if (isAvailable) {
            setBackgroundColor(color);
            // Available: the bottom is 0.05 more saturated and 0.05 darker, the inner rectangle
            // 0.05 less saturated and 0.05 lighter, and the circle 0.05 more saturated.
            bottomColor = getSimilarColor(color, 0.0f, 0.05f, -0.05f);
            innerRectColor = getSimilarColor(color, 0.0f, -0.05f, 0.05f);
            ovalColor = getSimilarColor(color, 0.0f, 0.05f, 0.00f);
        } else {
            // Unavailable: saturation is at most 1, so subtracting 1 brings it to zero or below,
            // and value drops by 0.2. The other colours only shift that value. This local shadows
            // the field, which keeps the original base colour.
            int baseColor = getSimilarColor(color, -1.0f, -1.0f, -0.2f);
            setBackgroundColor(baseColor);
            bottomColor = getSimilarColor(baseColor, 0.0f, 0.0f, -0.07f);
            innerRectColor = getSimilarColor(baseColor, 0.0f, 0.0f, 0.05f);
            ovalColor = getSimilarColor(baseColor, 0.0f, 0.0f, 0.0f);
        }
    }

    /**
     * 获取某个颜色的近似色
     *
     * @param color 基色
     * @param deltaHue 取近色的Hue偏移量
     * @param deltaSaturation 取近色的Saturation偏移量
     * @param deltaValue 取近色的Value偏移量
     * @return 基色的近似色
     */
    public int getSimilarColor(int color, float deltaHue, float deltaSaturation, float deltaValue) {
        // Offsets are added with no range checks; hue is in degrees, while saturation and value
        // run from 0 to 1.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[0] += deltaHue;
        hsv[1] += deltaSaturation;
        hsv[2] += deltaValue;
        return Color.HSVToColor(hsv);
    }

    public void setBaseColor(int color) {
        baseColor = color;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superData", super.onSaveInstanceState());
        bundle.putBoolean("isAvailable", isAvailable);
        bundle.putInt("baseColor", baseColor);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle that onSaveInstanceState built, with its superData, baseColor and
        // isAvailable keys.
        Bundle bundle = (Bundle) state;
        Parcelable superParcelable = bundle.getParcelable("superData");
        baseColor = bundle.getInt("baseColor");
        isAvailable = bundle.getBoolean("isAvailable");
        super.onRestoreInstanceState(superParcelable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景色
        paint.setColor(innerRectColor);
        // The shadow is cleared because the paint is shared and the circle drawn below sets one.
        paint.setShadowLayer(0, 0, 0, 0);
        canvas.drawRect(innerGap, innerGap, getWidth() - innerGap, getHeight() - innerGap, paint);
        canvas.save();
        paint.setColor(bottomColor);
        paint.setShadowLayer(0, 0, 0, 0);
        path.reset();
        // Trapezoid between the outer bottom corners and the inner rectangle's bottom corners.
        path.moveTo(0, getHeight());
        path.lineTo(innerGap, getHeight() - innerGap);
        path.lineTo(getWidth() - innerGap, getHeight() - innerGap);
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
        canvas.save();
        // 绘制圆
        paint.setColor(ovalColor);
        paint.setShadowLayer(10, 5, 5, shadowColor);
        // Radius is the width over 1.414 and the centre sits one radius above mid height, so only
        // the lower cap shows. For example, width 100 and height 60 give a radius of about 70.7
        // and a centre y of about -40.7.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - (getWidth() / 1.414f), getWidth() / 1.414f, paint);
        canvas.save();
    }
}
