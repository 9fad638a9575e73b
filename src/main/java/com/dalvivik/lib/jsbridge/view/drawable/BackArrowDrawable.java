/*
 * Draws a filled, left-pointing chevron in one color. The outline path is rebuilt in
 * onBoundsChange from the bounds and the line width, and draw only fills that path. A change of
 * line width therefore shows only after the next bounds change.
 */
package com.dalvivik.lib.jsbridge.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BackArrowDrawable extends Drawable {
    private static final int DEFAULT_WIDTH = 48;
    private static final int DEFAULT_HEIGHT = 78;
    private static final int DEFAULT_LINE_WIDTH = 4;
    /* 箭头路径 */
    private Path path = new Path();
    /* 画笔 */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /* 箭头线宽 */
    private int lineWidth = DEFAULT_LINE_WIDTH;


    public BackArrowDrawable(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        path.setFillType(Path.FillType.WINDING);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent because the arrow covers only part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        paintPath(bounds);
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setLineWidth(int lineWidth) {
        // Not applied until paintPath runs again on a bounds change.
        this.lineWidth = lineWidth;
    }

    /**
     * 绘制箭头
     */
    private void paintPath(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        int arrowWidth;
        if (width > 0 && height > 0) {
            // Width is 8/13 of the height; a height of 78 gives 48, the same ratio as the defaults
            // below.
            arrowWidth = (int) (height * (8f / 13f));
        } else {
            arrowWidth = DEFAULT_WIDTH;
            // Fallback used when the bounds are empty.
            height = DEFAULT_HEIGHT;
        }

        int arrowHeight = height;

        int tipY = bounds.top + arrowHeight / 2;
        int endX = bounds.left + arrowWidth;
        // The line width divided by the square root of 2; for a width of 4 this is about 2.83, the
        // inward shift along both diagonals that gives the inner edge its thickness.
        float offset = (float) Math.sqrt((lineWidth * lineWidth) / ((float) 2));

        path.reset();

        // 右上角点
        path.moveTo(endX - lineWidth, bounds.top);
        // 尖端
        path.lineTo(bounds.left, tipY);
        // 右下角点
        path.lineTo(endX - lineWidth, bounds.bottom);
        // 内层右下角点
        path.lineTo(endX - lineWidth + offset, bounds.bottom - offset);

        // 内层尖端
        path.lineTo(bounds.left + lineWidth + 1, tipY);

        // 内层右上角点
        path.lineTo(endX - lineWidth + offset, bounds.top + offset);

        // 回到右上角点
        path.lineTo(endX - lineWidth, bounds.top);

        path.close();
    }
}
