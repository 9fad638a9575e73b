/*
 * Turns a horizontal drag into a horizontal scroll of this view, clamped between 0 (content shown)
 * and the menu width (menu shown). onInterceptTouchEvent decides when a move becomes a drag and
 * takes the gesture. onTouchEvent follows the finger and, on release, picks open or close.
 * smoothScrollTo and computeScroll animate there through the shared Scroller. The scroll offset is
 * the only open or closed state.
 */
package com.dalvivik.dlpay.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that reveals a menu by swiping left. The first child is the row content and fills the
 * width; the second child (the menu, e.g. a "delete" button) sits right of it and slides in. A
 * release past half the menu width (or a fling) opens the row, otherwise it closes. Swiping is off
 * until setSwipeEnable(true).
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Runs the 250 ms open and close animation, which computeScroll reads each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Release speed in pixels per second above which the fling direction, not the position,
     * decides open or close.
     */
    private final int minFlingVelocity;

    private boolean swipeEnable;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * X of the previous event; each move scrolls by the difference from it.
     */
    private float lastX;
    /**
     * Created lazily on the first handled event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling snaps the row shut at once, without animation.
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Slides the menu back out of sight.
     */
    public void close() {
        smoothScrollTo(0);
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // An absent or GONE menu gives width 0, so the row cannot be dragged open and open() does
        // nothing.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        View menu = getMenuView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? content.getMeasuredWidth() : width;
            height = content.getMeasuredHeight();
        }
        if (menu != null && menu.getVisibility() != GONE) {
            // The menu takes the row's height.
            int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            LayoutParams lp = menu.getLayoutParams();
            // A fixed layout width is used exactly; wrap_content or match_parent lets the menu be
            // at most as wide as the row.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        View menu = getMenuView();
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (menu != null && menu.getVisibility() != GONE) {
            // The menu sits just past the right edge, outside the bounds, and shows only as the
            // view scrolls right by up to its width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A running animation is stopped so that a new drag continues from where the row
                // is now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A tap on the visible content of an open row closes it instead of clicking.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // E.g. width 400 with scroll 120: the content is visible for x below 280, so a
                    // tap there is consumed and the row animates shut.
                    close();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag needs more horizontal than vertical travel, so vertical list scrolling
                // still passes through. Once the drag is taken, the parent may not intercept the
                // rest of the gesture.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Catches drags that start where no child took the touch, so interception never
                // ran.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left makes lastX - x positive, so the menu slides in. E.g.
                    // scroll 50, lastX 300 and x 280 give 70, which is then clamped to 0..menu
                    // width.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(target, getMenuWidth())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, matching minFlingVelocity; negative means
                // a leftward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    if (velocityX < -minFlingVelocity) {
                        open();
                    } else if (velocityX > minFlingVelocity) {
                        close();
                    } else if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        // Starts from the current offset so an interrupted animation or drag carries on smoothly;
        // invalidate leads to computeScroll on the next frame.
        scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting frames until the Scroller reports it has finished.
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
