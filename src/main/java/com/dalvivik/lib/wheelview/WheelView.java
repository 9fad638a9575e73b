/*
 * All motion lives in one int, scrollPos, from which onDraw works out each row's place and text.
 * Touches go first to a GestureDetector (fling, tap) and then to onTouchEvent's own drag handling.
 * Flings and settles share one Scroller that computeScroll polls each frame, with state telling
 * which one runs. A fling ends in a settle to the nearest item, and a settle ends in finishScroll,
 * which fixes currentItem, snaps scrollPos and notifies the listener. In cyclic mode scrollPos is
 * unbounded and indices wrap modulo the item count.
 */
package com.dalvivik.lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import com.dalvivik.lib.wheelview.adapter.WheelAdapter;
import com.dalvivik.lib.wheelview.listener.OnItemSelectedListener;
import com.dalvivik.lib.wheelview.model.PickerViewData;

/**
 * A vertical wheel picker. The selected item sits between two divider lines in the middle; items
 * above and below fade out. Dragging, flinging and tapping an item move the wheel, which always
 * comes to rest on an item and then reports it to the {@link OnItemSelectedListener}.
 * {@link #setCurrentItem(int)} reports the new item at once.
 */
public class WheelView extends View {

    /** Items visible at a time; odd, so one sits in the middle. */
    private static final int VISIBLE_ITEMS = 7;
    private static final float TEXT_SIZE_SP = 18f;
    /**
     * Row height is text size times this; e.g. 18sp at density 2 gives 36px text and itemHeight
     * (int) 79.2 = 79.
     */
    private static final float LINE_SPACING = 2.2f;
    /**
     * Length in ms of the snap animation that brings the wheel to rest on an item.
     */
    private static final int SETTLE_DURATION = 200;

    /**
     * IDLE: no motion; DRAG: finger down; FLING: the Scroller is flinging; SETTLE: the Scroller is
     * snapping to an item. Only FLING and SETTLE let computeScroll move the wheel.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG = 1;
    private static final int STATE_FLING = 2;
    private static final int STATE_SETTLE = 3;

    /**
     * onDraw changes the alpha of these paints for every row, so their alpha is whatever the last
     * drawn row left.
     */
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Scroller scroller;
    private GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;

    /**
     * Height of one row in pixels; every resting scrollPos is a multiple of it.
     */
    private int itemHeight;
    /** Offset of the wheel in pixels; item i is in the middle when it equals i * itemHeight. */
    private int scrollPos;
    /**
     * Y of the previous touch event, used to turn each move into a pixel delta.
     */
    private float lastY;
    private int state = STATE_IDLE;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        // Divider stroke equals the density, but never thinner than 1 pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * LINE_SPACING);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negated so that flinging upward, a negative velocity, raises scrollPos just as
                // an upward drag does.
                fling((int) -velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on an item above or below the middle turns the wheel to that item.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // E.g. height 553 and itemHeight 79: a tap at y 400 gives round(123.5 / 79) = 2,
                // so the wheel turns two items down from the middle one.
                settleTo(nearestPos(scrollPos) + steps * itemHeight);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A currentItem past the new end is clamped: 10 with 5 items becomes 4, and with no items
        // 0.
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Any running fling or settle is stopped so it cannot overwrite the reset position on the
        // next frame.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        // The wheel jumps to currentItem without telling the listener, unlike setCurrentItem.
        scrollPos = currentItem * itemHeight;
        // Layout is redone because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param size text size of the middle item in sp; the other items are drawn a little smaller
     */
    public void setTextSize(float size) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize * 0.9f);
        // itemHeight changes with the text size, so scrollPos is rebuilt from currentItem to keep
        // the same item in the middle.
        itemHeight = (int) (textSize * LINE_SPACING);
        scroller.forceFinished(true);
        state = STATE_IDLE;
        scrollPos = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Selects the item at once and reports it to the listener. An index out of range is clamped;
     * a wheel without items ignores the call.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // E.g. with 5 items, 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        state = STATE_IDLE;
        scrollPos = index * itemHeight;
        currentItem = index;
        invalidate();
        // The listener is called at once, even if the index did not change.
        notifySelected();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxPos() {
        // Offset of the last item: 5 items at height 79 give 316; no items give 0.
        return Math.max(0, getItemsCount() - 1) * itemHeight;
    }

    private int clampPos(int pos) {
        // In cyclic mode any offset is allowed, since onDraw and finishScroll wrap indices
        // themselves.
        return cyclic ? pos : Math.max(0, Math.min(pos, maxPos()));
    }

    private int nearestPos(int pos) {
        // Rounds to the nearest row: 120 with height 79 gives round(1.52) = 2, so 158; -40 gives
        // round(-0.506) = -1, so -79.
        return Math.round(pos / (float) itemHeight) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for VISIBLE_ITEMS rows: 7 * 79 = 553 pixels plus padding.
        int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // The widest text plus one itemHeight of spare width.
        int wantedWidth = (int) Math.ceil(maxTextWidth()) + itemHeight + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private float maxTextWidth() {
        float max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Every item is measured with the larger middle paint on each measure, so cost grows
            // with the item count.
            max = Math.max(max, centerPaint.measureText(getContentText(adapter.getItem(i))));
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = itemHeight / 2f;
        // The two dividers lie half a row above and below the center and frame the selected row.
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, dividerPaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Index of the row nearest the center, not yet wrapped in cyclic mode.
        int middle = Math.round(scrollPos / (float) itemHeight);
        // range is 4, so nine rows are drawn: one more on each side than fits, for rows partly
        // scrolled in.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = middle - range; i <= middle + range; i++) {
            int index = i;
            if (cyclic) {
                // The double modulo keeps negative rows in range: i = -1 with 5 items gives -1 % 5
                // = -1, then (-1 + 5) % 5 = 4.
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            // The unwrapped i sets the position, so rows keep moving smoothly while their index
            // wraps.
            float itemCenter = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(itemCenter - centerY);
            if (distance > centerY + itemHeight) {
                continue;
            }
            // Only the row within half an item of the center gets the larger, darker middle paint.
            Paint paint = distance < half ? centerPaint : outerPaint;
            // fade is 0 at the center and 1 at 3.5 rows away; one row away gives 79 / 316 = 0.25
            // and alpha (1 - 0.175) * 255 = 210, and the far limit is 76.
            float fade = Math.min(1f, distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            paint.setAlpha((int) (255 * (1f - 0.7f * fade)));
            // Long text is cut with an ellipsis to the padded width, measured with the paint this
            // row is drawn with.
            String text = TextUtils.ellipsize(getContentText(adapter.getItem(index)),
                    new android.text.TextPaint(paint), availableWidth, TextUtils.TruncateAt.END).toString();
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline is moved by the mean of ascent and descent, so the glyphs sit centered
            // on itemCenter.
            canvas.drawText(text, centerX, itemCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /**
     * Null items show as empty text, PickerViewData items show their picker text, and anything
     * else shows toString().
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof PickerViewData) {
            String text = ((PickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to View and does not scroll.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees the event first, so on ACTION_UP a fling or tap has already moved
        // state off DRAG before the switch below checks it.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle and holds the wheel where it is.
                scroller.forceFinished(true);
                lastY = event.getY();
                state = STATE_DRAG;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                // dy is positive when the finger moves up, turning the wheel toward later items;
                // outside cyclic mode the offset stays within 0 to maxPos.
                scrollPos = clampPos(scrollPos + (int) dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling or a tap has already started moving the wheel; otherwise it settles on the
                // nearest item.
                if (state == STATE_DRAG) {
                    settleTo(nearestPos(scrollPos));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void fling(int velocity) {
        state = STATE_FLING;
        // In cyclic mode the bounds are half the int range each way, so the fling is in effect
        // unbounded.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : maxPos();
        // The Scroller only moves y; x stays 0.
        scroller.fling(0, scrollPos, 0, velocity, 0, 0, min, max);
        invalidate();
    }

    private void settleTo(int target) {
        // Outside cyclic mode a target past either end goes to the first or last item.
        target = clampPos(target);
        state = STATE_SETTLE;
        // A target already reached, e.g. a drag released right on an item, finishes at once so the
        // listener is still told.
        if (target == scrollPos) {
            finishScroll();
            return;
        }
        scroller.startScroll(0, scrollPos, 0, target - scrollPos, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; idle and drag states are skipped so a finished
        // Scroller's last value cannot move the wheel under a finger.
        if (state != STATE_FLING && state != STATE_SETTLE) {
            return;
        }
        // While the Scroller runs, each frame copies its position and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
            return;
        }
        if (state == STATE_FLING) {
            // A fling can stop between two items, so it hands over to a settle.
            settleTo(nearestPos(scrollPos));
        } else {
            finishScroll();
        }
    }

    private void finishScroll() {
        int count = getItemsCount();
        state = STATE_IDLE;
        if (count == 0) {
            return;
        }
        // Wraps the resting index: scrollPos -158 at height 79 with 5 items gives -2, then 3.
        int index = Math.round(scrollPos / (float) itemHeight);
        index = ((index % count) + count) % count;
        currentItem = index;
        // scrollPos is snapped back into 0 to maxPos, so it stays small however far a cyclic wheel
        // was spun.
        scrollPos = index * itemHeight;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        if (onItemSelectedListener != null) {
            // The wheel passes itself, so one listener can tell several wheels apart.
            onItemSelectedListener.onItemSelected(this, currentItem);
        }
    }
}
