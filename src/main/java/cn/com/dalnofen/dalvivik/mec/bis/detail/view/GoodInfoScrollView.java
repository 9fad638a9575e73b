/*
 * A ScrollView that checks each drag for horizontal movement and gives up intercepting once the
 * drag turns mostly horizontal, so a horizontally scrolling child keeps that gesture. A
 * GestureDetector writes the onScroll result into canScroll, which stays false until ACTION_UP
 * resets it. All constructors lead to the three-argument one, which turns off overscroll and the
 * horizontal fading edge.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 重写ScrollView，在scrollview中不断检测是否出现横向滑动事件.
 * 如果出现横向事件，则截断纵向事件
 */
public class GoodInfoScrollView extends ScrollView {

    private GestureDetector gestureDetector = new GestureDetector(new ScrollViewGestureListener
            ());

    /**
     * false:取消纵向滑动
     */
    private boolean canScroll = true;

    public GoodInfoScrollView(Context context) {
        this(context, null);
    }

    public GoodInfoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodInfoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalFadingEdgeEnabled(false);//防止横向边界出现阴影
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_UP ends the gesture, so the next drag starts with vertical scrolling allowed
        // again.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // Returns true only when ScrollView itself would intercept and the detector still sees a
        // vertical scroll.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    private class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The flag latches: dx=8 and dy=3 make it false, and it stays false for the rest of
            // that gesture even if later moves are vertical. A tie, such as dx=5 and dy=5, keeps
            // it true.
            if (canScroll) {
                canScroll = Math.abs(distanceY) >= Math.abs(distanceX);
            }
            return canScroll;
        }
    }
}
