/*
 * Wraps a ViewPager whose pages come from the Adapter through an inner PagerAdapter. When looping,
 * that inner adapter reports many copies of the real pages and maps each virtual position back by
 * remainder, and setAdapter starts in the middle copy. Auto play is a Runnable posted on a
 * main-looper handler that advances one page and reposts itself while running is set. A touch
 * stops auto play on press and restarts it on release, but only if that press stopped it.
 * Detaching from the window removes the pending post but keeps running set, so reattaching resumes
 * play.
 */
package com.dalvivik.lib.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A carousel of pages supplied by an {@link Adapter}. With looping on and more than one page it
 * wraps around in both directions. Auto play turns to the next page every
 * {@link #setAutoPlayInterval(int) interval}; it pauses while the user touches the banner.
 */
public class BannerView extends FrameLayout {

    /**
     * Supplies the pages of the banner.
     */
    public interface Adapter {
        View createView(Context context);

        int getCount();

        void bindView(View view, int position);

        boolean isLoopEnabled();
    }

    /** Pages on each side of the first real page when looping, so the user can scroll far. */
    private static final int LOOP_ROUNDS = 1000;
    /**
     * Milliseconds.
     */
    private static final int DEFAULT_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private int interval = DEFAULT_INTERVAL;
    private boolean running;
    /**
     * Set only when a touch stopped a running auto play, so releasing does not start an auto play
     * the caller had stopped.
     */
    private boolean pausedByTouch;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null && pagerAdapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the last page it jumps back to page 0 without animation. For example, with
                // three non-looping pages, item 2 gives next 3, which is out of range, so the
                // pager goes to 0 unanimated. While looping, the count is large enough that this
                // is rarely reached.
                viewPager.setCurrentItem(next < pagerAdapter.getCount() ? next : 0, next < pagerAdapter.getCount());
            }
            // Reposted after every tick, even when there was nothing to turn, so it keeps ticking
            // until running is cleared.
            handler.postDelayed(this, interval);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages and shows the first one.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PagesAdapter());
        // For example, with three looping pages the count is 3 × 2001 = 6003 and the start item is
        // 3000. That item maps to real page 0, with 3000 items before it and 3002 after.
        viewPager.setCurrentItem(isLooping() ? LOOP_ROUNDS * adapter.getCount() : 0, false);
    }

    /**
     * @param interval milliseconds between two pages
     */
    public void setAutoPlayInterval(int interval) {
        this.interval = interval;
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from queueing several page turns.
        handler.removeCallbacks(turnPage);
        running = true;
        handler.postDelayed(turnPage, interval);
    }

    public void stopAutoPlay() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    pausedByTouch = true;
                    stopAutoPlay();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pausedByTouch) {
                    pausedByTouch = false;
                    startAutoPlay();
                }
                break;
            default:
                break;
        }
        // The event still reaches the pager, so swiping works while auto play is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // running stays set so that onAttachedToWindow can restart the loop.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            startAutoPlay();
        }
    }

    private boolean isLooping() {
        // A single page never loops, so it is shown as one item.
        return adapter != null && adapter.isLoopEnabled() && adapter.getCount() > 1;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (adapter == null) {
                return 0;
            }
            return isLooping() ? adapter.getCount() * (LOOP_ROUNDS * 2 + 1) : adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapter.createView(container.getContext());
            // The remainder maps a virtual position to a real page; for example, with three pages,
            // position 3001 binds page 1.
            adapter.bindView(view, position % adapter.getCount());
            // A new view is created for every instantiated position and removed again in
            // destroyItem.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
