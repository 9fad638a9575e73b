package cn.com.dalnofen.dalvivik.baselib.widget.scroll;

import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge.NestedScrollEdge;
import cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge.ScrollEdge;

/**
 * Elastic over-scroll: dragging past the top or the bottom of the content moves the whole view
 * with the finger (at half speed, at most maxOffset pixels), and it springs back on release.
 */
public class ScrollEffect implements View.OnTouchListener {

    private static final float DRAG_RATIO = 0.5f;
    private static final long BOUNCE_BACK_DURATION = 300;

    private final ScrollEdge edge;
    private final float maxOffset;

    private float lastY;
    private float offset;
    private boolean dragging;
    /**
     * true: pulled down at the top; false: pulled up at the bottom.
     */
    private boolean fromStart;

    public ScrollEffect(ScrollEdge edge, float maxOffset) {
        this.edge = edge;
        this.maxOffset = maxOffset;
    }

    /**
     * @param maxOffset the farthest the view follows the finger, in pixels
     */
    public static ScrollEffect attach(NestedScrollView scrollView, float maxOffset) {
        ScrollEffect effect = new ScrollEffect(new NestedScrollEdge(scrollView), maxOffset);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(effect);
        return effect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(MotionEvent event) {
        float y = event.getY();
        float dy = y - lastY;
        lastY = y;
        View view = edge.getView();
        if (!dragging) {
            if (dy > 0 && edge.isAtStart()) {
                fromStart = true;
            } else if (dy < 0 && edge.isAtEnd()) {
                fromStart = false;
            } else {
                return false;
            }
            dragging = true;
            offset = view.getTranslationY();
        }
        offset += dy * DRAG_RATIO;
        // Moving back past the resting position hands the gesture to normal scrolling again.
        if ((fromStart && offset <= 0) || (!fromStart && offset >= 0)) {
            offset = 0;
            dragging = false;
            view.setTranslationY(0);
            return false;
        }
        offset = Math.max(-maxOffset, Math.min(maxOffset, offset));
        view.setTranslationY(offset);
        return true;
    }

    private void bounceBack() {
        dragging = false;
        offset = 0;
        edge.getView().animate()
                .translationY(0)
                .setDuration(BOUNCE_BACK_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
