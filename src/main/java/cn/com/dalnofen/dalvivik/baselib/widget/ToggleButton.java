/*
 * Draws an on/off switch from two bitmaps: a background (the open or close drawable) and a slider
 * circle at x = slideBtn_left. initView creates the bitmaps lazily from onMeasure or onDraw, and
 * it also registers the view as its own click listener. A tap flips the state through onClick. A
 * drag of more than 5 px moves the slider, and on release the state comes from which half the
 * slider ends in. Both paths go through flushState, which picks the background, snaps the slider,
 * notifies the listener and calls flushView to clamp and redraw.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ToggleButton extends View implements View.OnClickListener {
    /**
     * Kept within [0, background width - slider width] by flushView.
     */
    private float slideBtn_left; // 滑块左边的X坐标
    private Bitmap backgroundBitmap, slideBtn;
    private Paint paint;
    /**
     * firstX anchors the 5 px drag threshold; lastX gives the delta for each move.
     */
    private int lastX, firstX; // 上次触摸的X坐标、首次触摸的X坐标

    private boolean currState = false; // 当前开关状态
    /**
     * Set during a move past the threshold. onClick checks it so that a drag released inside the
     * view does not also toggle.
     */
    private boolean isDrag = false; // 判断是否存在拖动

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (isDrag)
            return;
        currState = !currState; // 点击时，开关状态改变
        flushState();
    }

    /**
     * 刷新开关状态和滑块位置
     */
    private void flushState() {
        if (currState) {
            // Open puts the slider at the right end; a 100 px background with a 40 px slider gives
            // 60.
            backgroundBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.toggle_open_bg));
            slideBtn_left = backgroundBitmap.getWidth() - slideBtn.getWidth();
        } else {
            backgroundBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.toggle_close_bg));
            slideBtn_left = 0;
        }

        // Called on every flush, including a cancel or a drag released on the same side, so the
        // value passed may repeat the previous one.
        if (mStateListener != null) {
            mStateListener.onStateChanged(currState);
        }

        flushView();
    }

    /**
     * Drawable转换成Bitmap
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap uses the drawable's intrinsic size. ARGB_8888 keeps transparency for a
        // drawable that is not opaque; an opaque one gets 16-bit RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void flushView() {
        int slide_win_width = backgroundBitmap.getWidth() - slideBtn.getWidth(); // 滑动宽度
        slideBtn_left = slideBtn_left > 0 ? slideBtn_left : 0;
        // Clamp example with a slide width of 60: a value of -12 becomes 0 and 75 becomes 60.
        slideBtn_left = slideBtn_left < slide_win_width ? slideBtn_left : slide_win_width;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super handles click detection, which triggers onClick after ACTION_UP. Its result is
        // ignored and true is returned, so this view keeps the whole gesture.
        super.onTouchEvent(event);

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            firstX = lastX = (int) event.getX();
            isDrag = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Distance is measured from the first down, not from the last move.
            if (Math.abs(event.getX() - firstX) > 5) {
                isDrag = true;
            }
            // Moves the slider by the change since the last event; the int cast drops the
            // fractional part each time.
            int move = (int) (event.getX() - lastX);
            lastX = (int) event.getX();

            slideBtn_left += move;
            break;

        case MotionEvent.ACTION_UP:
            if (isDrag) {
                int slide_win_width = backgroundBitmap.getWidth() - slideBtn.getWidth(); // 滑动宽度
                // With a slide width of 60 the midpoint is 30: left 31 turns the switch on, 30
                // turns it off.
                currState = slideBtn_left > (slide_win_width / 2);
                flushState();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // Gesture taken by a parent: put the slider back at the current state.
            flushState();
            break;
        }
        // Runs after every event, so the slider is clamped before it is drawn.
        flushView();

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap == null) {
            initView();
        }

        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        // The slider is drawn 1.5 dp below the top edge.
        canvas.drawBitmap(slideBtn, slideBtn_left, dip2px(getContext(), 1.5f), paint);
    }

    private void initView() {
        backgroundBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.toggle_close_bg));
        slideBtn = drawableToBitmap(getResources().getDrawable(R.drawable.slide_circle_bg));

        paint = new Paint();

        paint.setAntiAlias(true);

        setOnClickListener(this);
    }

    private int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (backgroundBitmap == null)
            initView();

        // Size always equals the background bitmap, whatever the measure specs say.
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    /**
     * 设置状态监听
     */
    public void setStateListener(StateListener stateListener) {
        this.mStateListener = stateListener;
    }

    private StateListener mStateListener;

    /**
     * 当开关状态改变时回调
     */
    public interface StateListener {

        /**
         * 当开关状态改变时回调
         *
         * @param value
         *            当前状态
         */
        void onStateChanged(boolean value);

    }

}
