/*
 * A drag-to-verify slider: the user drags a thumb bitmap along a track bitmap, and the view
 * reports success when it is released near the track's right end. Touch moves shift slideBtn_left,
 * and flushView clamps it and redraws. On release, flushState swaps in the success or waiting
 * background and then calls flushView again, which animates a failed thumb back to 0. onDraw
 * paints the track, then a green fill up to the thumb, then the thumb. The bitmaps are decoded and
 * scaled in initApi; onMeasure and onDraw both expect that to have run.
 */
package com.dalvivik.lib.view.button;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class SlideButton extends View {

    private Paint mPaint;
    private SlideValidateListener mListener;
    /**
     * lastX is the previous touch x, so each move adds only the delta; threshold is compared with
     * slideBtn_left in flushView.
     */
    private int lastX, threshold;// 记录上一次拖动的位置
    /**
     * Thumb's left edge in pixels, kept within 0..(track width - thumb width) by flushView.
     */
    private float slideBtn_left;
    /**
     * True only after ACTION_UP; it is what lets flushView start the return animation instead of
     * just redrawing.
     */
    private boolean isUp = false;
    private boolean isValidateSuc = false;
    private boolean mCurrentState = false;
    private boolean canHidden = false;//是否可以隐藏已滑过区域的颜色
    private float mScaleValue;//背景图横向缩放比例
    private Bitmap mBackgroudBitmap;
    private Bitmap mSlideBitmap;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initApi();
    }

    private void initApi() {
        mBackgroudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_slide_wait);
        int mTrackingLength = mBackgroudBitmap.getWidth();
        mSlideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_slidebar);
        estimate(mTrackingLength);
        mSlideBitmap = magnifyBitmap(mSlideBitmap, 1.23f, 1.23f);
        mBackgroudBitmap = magnifyBitmap(mBackgroudBitmap, mScaleValue, 1.23f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Default threshold is half the scaled track width, e.g. 300 for a 600 px track;
        // setThreshold can replace it.
        threshold = mBackgroudBitmap.getWidth() / 2;
    }

    /**
     * 计算缩放比例
     */
    public void estimate(int oldmTrocarLength) {
        // Target track length is 85% of screen width minus 115dp, e.g. 1080 * 0.85 - 345 (density
        // 3) = 573 px; mScaleValue = 573 / original width.
        float new_mTrackingLength = (float) (getScreenWidth() * 0.85) - dip2px(getContext(), 115);//new_mTrackingLength是即将要移动的长度
        if (new_mTrackingLength > oldmTrocarLength) {
            mScaleValue = new_mTrackingLength / oldmTrocarLength;
        } else {
            mScaleValue = new_mTrackingLength / oldmTrocarLength;
        }
    }

    /**
     * 横纵缩放图片
     */
    private Bitmap magnifyBitmap(Bitmap bitmap, float wScale, float hScale) {
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        // createBitmap applies the matrix, so the result is the input size times the scales, e.g.
        // 300 x 1.91 ≈ 573 px wide.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 获取屏幕宽度
     */
    public float getScreenWidth() {
        return ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * dip转pixel
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds, e.g. 115dp at density 2.625 = 301.875 + 0.5 →
        // 302.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 设置滑动阈值
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isValidateSuc() {
        return isValidateSuc;
    }

    /**
     * While this is true, onTouchEvent consumes every event without moving the thumb.
     */
    public void setIsValidateSuc(boolean isValidateSuc) {
        this.isValidateSuc = isValidateSuc;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isValidateSuc) {
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUp = false;
                    lastX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isUp = false;
                    // Only the change since the last event is added, so a drag can start anywhere
                    // in the view.
                    int left = (int) (event.getX() - lastX);
                    lastX = (int) event.getX();
                    slideBtn_left = slideBtn_left + left;
                    flushView();
                    break;
                case MotionEvent.ACTION_UP:
                    int tmpLengh = mBackgroudBitmap.getWidth() - mSlideBitmap.getWidth();
                    // Success needs the thumb within 10 px of the end, e.g. track 600 and thumb
                    // 100 give a maximum of 500, so a release at 490 or more counts.
                    mCurrentState = slideBtn_left >= tmpLengh - 10 ? true : false;
                    isUp = true;
                    // After the first release, the green fill turns transparent whenever the thumb
                    // sits exactly at the end.
                    canHidden = true;
                    flushState();
                    break;
            }
        }
        return true;
    }

    private void flushView() {
        int tmpLengh = mBackgroudBitmap.getWidth() - mSlideBitmap.getWidth();
        // Clamp to [0, tmpLengh]: a drag past either edge pins the thumb there.
        slideBtn_left = slideBtn_left > 0f ? slideBtn_left : 0f;
        slideBtn_left = slideBtn_left < tmpLengh ? slideBtn_left : tmpLengh;

        // Both branches of this check return the thumb to 0 on release; threshold only picks the
        // duration: 300 ms when past it and short of the end, 150 ms otherwise.
        if (slideBtn_left > threshold) {
            if (slideBtn_left > threshold && slideBtn_left < tmpLengh && isUp) {
                // At exactly tmpLengh this branch is skipped and the view just redraws, which is
                // how a successful thumb stays at the end.
                animateValue(300, (int) slideBtn_left, 0);
            } else {
                invalidate();
            }
        } else {
            if (isUp) {
                animateValue(150, (int) slideBtn_left, 0);
            } else {
                invalidate();
            }
        }
    }

    private void flushState() {
        if (mCurrentState) {
            // Reloaded backgrounds are scaled by the same mScaleValue and 1.23 height factor as in
            // initApi so the track width, and with it tmpLengh, stays the same.
            mBackgroudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_slide_suc);
            mBackgroudBitmap = magnifyBitmap(mBackgroudBitmap, mScaleValue, 1.23f);
            // Snapping to the maximum makes the following flushView skip the return animation.
            slideBtn_left = mBackgroudBitmap.getWidth() - mSlideBitmap.getWidth();
            isValidateSuc = true;
            if (mListener != null) {
                // The listener is only called on success, always with true.
                mListener.onValidated(true);
            }
        } else {
            mBackgroudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back_slide_wait);
            mBackgroudBitmap = magnifyBitmap(mBackgroudBitmap, mScaleValue, 1.23f);
        }
        flushView();
    }

    private void animateValue(int duration, int start, int end) {
        // Each update writes slideBtn_left and redraws; a new drag during the animation will be
        // overwritten by later updates.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end).setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideBtn_left = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroudBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBackgroudBitmap, 0, 0, mPaint);

        if (slideBtn_left > 0) {
            //设置外滑块的颜色
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.green_13cf85));//设置默认的颜色
            paint.setAntiAlias(true);

            int tmpLengh = mBackgroudBitmap.getWidth() - mSlideBitmap.getWidth();
            // Exact float equality holds after a clamp to tmpLengh or the success snap.
            if (slideBtn_left == tmpLengh && canHidden) {
                paint.setColor(0);//设置color值为0时颜色透明
            }
            // Fill ends at the thumb's right edge and is 40dp high with 20dp corners, matching the
            // measured height.
            canvas.drawRoundRect(new RectF(0, 0, slideBtn_left + mSlideBitmap.getWidth(), dip2px(getContext(), 40)), dip2px(getContext(), 20), dip2px(getContext(), 20), paint);
        }
        canvas.drawBitmap(mSlideBitmap, slideBtn_left, 0, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Initialises bitmaps if they are still missing, so the measured size can rely on them.
        if (mBackgroudBitmap == null) {
            initApi();
        }
        // Width is the size from the parent's spec whatever its mode; height is fixed at 40dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dip2px(getContext(), 40));
    }

    public void setSlideListener(SlideValidateListener mListener) {
        this.mListener = mListener;
    }

    public interface SlideValidateListener {
        void onValidated(boolean isVisit);
    }

}
