/*
 * A ListView that stops claiming a drag once the drag turns mostly horizontal, leaving the rest of
 * that gesture to its children. A GestureDetector feeds each onScroll delta into the canScroll
 * flag. Once the flag is false it stays false for the rest of the gesture, and ACTION_UP resets
 * it.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 在listview中不断检测是否出现横向滑动事件
 * 如果出现横向事件，则截断纵向事件
 */

public class GoodInfoListView extends ListView {

    private View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector = new GestureDetector(new ListScrollGestureListener());

    /**
     * false:取消纵向滑动
     */
    private boolean canScroll = true;

    public GoodInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalFadingEdgeEnabled(false);//防止横向边界出现阴影
    }

    /**
     * 重写listview的onInterceptTouchEvent拦截事件
     *
     * @param ev MotionEvent
     * @return bool
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resetting here means each new gesture starts with vertical scrolling allowed again.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            canScroll = true;
        }
        // Intercepts only when ListView's own logic would intercept and the detector also reports
        // a scroll that is still vertical.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    private class ListScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal deltas count as vertical. For example, dx=10 and dy=4 set the flag to false,
            // and a later dy=20 in the same gesture does not bring it back.
            if (canScroll) {
                canScroll = Math.abs(distanceY) >= Math.abs(distanceX);
            }
            return canScroll;
        }
    }
}
