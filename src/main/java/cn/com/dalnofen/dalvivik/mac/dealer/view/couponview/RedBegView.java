/*
 * LinearLayout drawn as a red-packet card: a background fill, an inner rectangle inset on all
 * sides, a trapezoid along the bottom edge, and a large shadowed circle whose lower arc reaches
 * the middle. setAvailable derives every colour from one base colour through HSV shifts. Until
 * setAvailable runs, the three drawing colours stay 0, which is transparent. State saving keeps
 * the base colour and the availability flag, but the derived colours are recomputed only when
 * setAvailable is called.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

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

import cn.com.dalnofen.dalvivik.mac.R;

public class RedBegView extends LinearLayout {

    /**
     * Default inner gap in dp. initAttrs converts it to pixels when the attribute is absent.
     */
    private static final int INNER_GAP = 5;
    private static final boolean IS_AVAILABLE = true;
    private static final int BASE_COLOR = Color.parseColor(
            "#F26643");
    private static final int SHADOW_COLOR = Color.parseColor("#33000000");
    /**
     * Set from attributes and by setAvailable, but only setAvailable also recomputes the colours.
     */
    boolean isAvailable;
    private Paint mPaint;
    private int baseColor;//全部的基准色
    /**
     * Pixel inset of the inner rectangle; it is also the height of the bottom trapezoid.
     */
    private int innerGap;
    private Path path;
    private int shadowColor;
    private int bottomColor;
    private int innerRectColor;//内部矩形颜色
    private int ovalColor;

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
        // Software rendering lets setShadowLayer draw the circle's shadow, since hardware drawing
        // ignores shadows on shapes on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedBegView);
        baseColor = typedArray.getColor(R.styleable.RedBegView_baseColor, BASE_COLOR);
        // With no attribute on a display of density 2, the 5 dp default becomes 10 px.
        innerGap = typedArray.getDimensionPixelSize(R.styleable.RedBegView_innerGap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INNER_GAP,
                        getContext().getResources().getDisplayMetrics()));
        isAvailable = typedArray.getBoolean(R.styleable.RedBegView_isAvailiable,
                IS_AVAILABLE);
        shadowColor = typedArray.getColor(R.styleable.RedBegView_shadowColor, SHADOW_COLOR);
        typedArray.recycle();
    }

    public void setAvailable(boolean available) {
        this.isAvailable = available;
        int color = baseColor;
        if (!available) {//灰色
            // Shifts hue by -1 degree, saturation by -1 and value by -0.2, giving a dim,
            // colourless tone. The other three colours are then built from that tone.
            color = getSimilarColor(color, -1, -1, -0.2f);
            setBackgroundColor(color);
            this.bottomColor = getSimilarColor(color, 0, 0, -0.07f);
            this.innerRectColor = getSimilarColor(color, 0, 0, 0.05f);
            this.ovalColor = getSimilarColor(color, 0, 0, 0f);
        } else {
            setBackgroundColor(color);
            // For the default #F26643 (hue about 12, saturation 0.723, value 0.949), bottomColor
            // gets saturation 0.773 and value 0.899, a deeper shade.
            this.bottomColor = getSimilarColor(color, 0, 0.05f, -0.05f);
            this.innerRectColor = getSimilarColor(color, 0, -0.05f, 0.05f);
            this.ovalColor = getSimilarColor(color, 0, 0.05f, 0f);
        }
    }

    /**
     * Shifts a colour in HSV space: x is added to the hue in degrees, y to the saturation, and z
     * to the value. The result from HSVToColor is fully opaque.
     */
    public int getSimilarColor(int color, float x, float y, float z) {
        float[] xyz = new float[3];
        Color.colorToHSV(color, xyz);
        xyz[0] += x;
        xyz[1] += y;
        xyz[2] += z;
        return Color.HSVToColor(xyz);
    }

    /**
     * Only stores the colour. It takes effect on the next setAvailable call.
     */
    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped in a Bundle, so onRestoreInstanceState must unwrap the
        // same keys.
        Parcelable superData = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superData", superData);
        bundle.putBoolean("isAvailable", isAvailable);
        bundle.putInt("baseColor", baseColor);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        state = ((Bundle) state);
        // Expects the Bundle built by onSaveInstanceState and restores the superclass state from
        // its superData entry.
        Parcelable superData = ((Bundle) state).getParcelable("superData");
        baseColor = ((Bundle) state).getInt("baseColor");
        isAvailable = ((Bundle) state).getBoolean("isAvailable");
        super.onRestoreInstanceState(superData);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画内部矩形
        mPaint.setColor(innerRectColor);
        // The same Paint is reused for the shadowed circle, so its shadow is cleared before flat
        // shapes are drawn.
        mPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        // For example, a 200x100 view with innerGap 10 fills from (10,10) to (190,90).
        canvas.drawRect(innerGap, innerGap, getWidth() - innerGap, getHeight() - innerGap,
                mPaint);
        //画底部阴影
        canvas.save();
        mPaint.setColor(bottomColor);
        mPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        //底部梯形路径
        path.reset();
        // The trapezoid's bottom edge spans the full width and its top edge is inset, so it fills
        // the strip below the inner rectangle.
        path.moveTo(0, getHeight());
        path.lineTo(innerGap, getHeight() - innerGap);
        path.lineTo(getWidth() - innerGap, getHeight() - innerGap);
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, mPaint);
        //画圆
        canvas.save();
        mPaint.setColor(ovalColor);
        mPaint.setShadowLayer(10, 5, 5, shadowColor);
        // The radius is width/1.414 and the centre sits that far above the vertical middle, so the
        // lowest point of the circle is at height/2. For example, width 200 and height 100 give a
        // radius of about 141.4, a centre y of about -91.4 and a bottom at 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - getWidth() / 1.414f,
                getWidth() / 1.414f, mPaint);
        canvas.save();

    }
}
