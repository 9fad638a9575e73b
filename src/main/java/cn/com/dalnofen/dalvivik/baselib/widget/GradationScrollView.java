/*
 * Scroll view that forwards every scroll change to an optional ScrollViewListener and can detect
 * when scrolling has stopped. Stop detection runs only after a caller invokes startScrollerTask: a
 * repeating task compares getScrollY samples taken newCheck milliseconds apart and calls
 * OnScrollStoppedListener once two samples match. getScroller reaches into the ScrollView
 * superclass by reflection to expose its OverScroller.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

/**
 * 渐变高度ScrollView
 * <p/>
 * 实现原理：重写ScrollView的onScrollChanged(int x, int y, int oldX, int oldY)方法监听ScrollView的滚动变化。
 */
public class GradationScrollView extends ScrollView {
    private static final String TAG = "MyScrollView";
    /**
     * Polling interval in milliseconds between scroll-position samples.
     */
    private int newCheck = 100;
    private Runnable scrollerTask;
    /**
     * Scroll position from the previous sample, shared between startScrollerTask and the polling
     * task.
     */
    private int initialPosition;

    private OnScrollStoppedListener onScrollStoppedListener;

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public GradationScrollView(Context context) {
        this(context, null);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollerTask = () -> {
            int newPosition = getScrollY();
            // Equal samples mean no movement over one interval, e.g. 240 then 240; the task is not
            // reposted, so polling ends until startScrollerTask is called again.
            if (initialPosition - newPosition == 0) {//has stopped
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.onScrollStopped();
                }
            } else {
                // Still moving: record the new position and check again after another interval.
                initialPosition = getScrollY();
                postDelayed(scrollerTask, newCheck);
            }
        };
    }

    public void startScrollerTask() {
        initialPosition = getScrollY();
        postDelayed(scrollerTask, newCheck);
    }

    /*
    这里可以注意一下，首先回调其父类ScrollView的onScrollChanged方法（super.onScrollChanged(x, y, oldX, oldY);），
    然后，去判断当前类中scrollViewListener是否为空，不为空时回调
    scrollViewListener.onScrolled(this, x, y, oldX, oldY)方法。至于scrollViewListener 变量的
    赋值，请通过调用该类的setScrollViewListener(ScrollViewListener scrollViewListener)方法去赋值。
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldX, oldY);
        }
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    /*
   创建一个回调所有参数的接口
    */
    public interface ScrollViewListener {
        void onScrolled(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    //通过反射获取父类的Scroller
    public OverScroller getScroller() {
        Class<?> c;
        Field f;
        OverScroller oScroller = null;
        // getSuperclass of the runtime class is ScrollView only when the instance is exactly
        // GradationScrollView; the field mScroller is looked up on that class.
        c = this.getClass().getSuperclass();
        try {
            f = c.getDeclaredField("mScroller");
            f.setAccessible(true);
            oScroller = (OverScroller) f.get(this);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return oScroller;
    }
}
