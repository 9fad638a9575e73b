/*
 * Shows a popup that dims the host activity window while it is open. It does this by animating
 * that window's alpha from 1 to 0.68 over 360 ms when it shows, and back to 1 when it dismisses.
 * Each show override calls super, reports the call to VdsAgent, and then starts the dim animator
 * if animated is set. Setting a content view measures it, which gives the size the touch
 * interceptor uses when outside touches are off. It also binds a back-key listener that dismisses
 * the popup. By default the popup wraps its content, takes focus and lets an outside tap dismiss
 * it.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class FadePopupWindow extends PopupWindow {
    /**
     * Window alpha reached at the end of the show animation; the dismiss animation starts from
     * this value and returns to 1.
     */
    private static final float DIM_ALPHA = 0.68f;

    /**
     * When false, show and dismiss leave the host window's alpha alone; init sets it to true.
     */
    private boolean animated;

    /**
     * Natural size of the content view, filled by measureContent. Both stay 0 until a content view
     * is set, so before then the interceptor counts every ACTION_DOWN as outside.
     */
    private int contentWidth, contentHeight;

    public FadePopupWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        animated = true;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With this default an outside tap dismisses the popup; call configureTouch(false) to
        // block that.
        configureTouch(true);

    }

    /**
     * 触屏事件支持
     * 点外面能否消失
     *
     * @param outsideTouchable 外面是否可以触屏
     */
    public void configureTouch(boolean outsideTouchable) {
        // Focus lets the content view receive the back key that bindKeyListener handles.
        setFocusable(true);
        // 外面可触屏则不阻拦了
        if (outsideTouchable) {
            setOutsideTouchable(true);
        } else {
            setOutsideTouchable(false);

            // Event coordinates are relative to the content. Returning true consumes the event, so
            // the popup does not dismiss on it. Example: with 300x200 content, a down at (310, 50)
            // has x >= 300, so it is consumed.
            setTouchInterceptor((v, event) -> {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                if ((event.getAction() == MotionEvent.ACTION_DOWN)
                        && ((x < 0) || (x >= contentWidth) || (y < 0) || (y >= contentHeight))) {
                    // outside
                    return true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // After super, getContentView returns the new view, and the key listener and sizes are
            // taken from it.
            super.setContentView(contentView);

            // 键盘事件监听
            bindKeyListener(getContentView());

            // 计算当前布局宽高
            measureContent();
        }
    }

    /**
     * UNSPECIFIED specs give the content's own size, independent of the popup's width and height
     * settings.
     */
    private void measureContent() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentWidth = getContentView().getMeasuredWidth();
        contentHeight = getContentView().getMeasuredHeight();
    }

    /**
     * 外面能否触屏：有背景则外面可消失，否则外面不可消失
     */
    @Override
    public void setOutsideTouchable(boolean touchable) {
        // Because this is overridden, the calls in configureTouch also swap the background
        // drawable along with the flag.
        super.setOutsideTouchable(touchable);

        // 外面可以触屏
        if (touchable) {
            // 设置透明背景，外面可消失
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        } else {
            // 外面不可消失
            setBackgroundDrawable(null);
        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup itself appears at once; only the host window behind it fades.
        super.showAtLocation(parent, gravity, x, y);

        VdsAgent.showAtLocation(this, parent, gravity, x, y);

        if (animated) {
            createAlphaAnimator(true).start();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

        VdsAgent.showAsDropDown(this, anchor);

        // Each showAsDropDown overload repeats the same super, report, animate order as
        // showAtLocation.
        if (animated) {
            createAlphaAnimator(true).start();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        VdsAgent.showAsDropDown(this, anchor, xoff, yoff);

        if (animated) {
            createAlphaAnimator(true).start();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        VdsAgent.showAsDropDown(this, anchor, xoff, yoff, gravity);

        if (animated) {
            createAlphaAnimator(true).start();
        }
    }


    /**
     * 消失
     */
    @Override
    public void dismiss() {
        // The popup is removed at once. The host window then fades back to full alpha. A popup
        // that is not showing has nothing to remove or fade back.
        if (!isShowing()) return;
        super.dismiss();

        if (animated) {
            // Fades the host window from DIM_ALPHA back to full opacity after the popup is gone.
            createAlphaAnimator(false).start();
        }
    }

    /**
     * 淡入淡出动画
     */
    private ValueAnimator createAlphaAnimator(boolean show) {
        // Builds a new animator on each call. Every frame writes the current value to the host
        // window's alpha, going 1 to 0.68 on show and 0.68 to 1 on dismiss.
        ValueAnimator animator;
        if (show) {
            animator = ValueAnimator.ofFloat(1f, DIM_ALPHA);
        } else {
            animator = ValueAnimator.ofFloat(DIM_ALPHA, 1f);
        }
        animator.setDuration(360);

        animator.addUpdateListener(animation -> {
            final float alpha = (float) animation.getAnimatedValue();
            setWindowAlpha(alpha);
        });

        return animator;
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // The host window is looked up from the content view on every frame.
        final Window window = ActivityUtils.getActivity(getContentView()).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Alpha on the window attributes fades the whole activity window; setAttributes is what
        // applies the change.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void bindKeyListener(View view) {
        if (view != null) {
            // Being focusable in touch mode lets the content keep focus after a touch, so key
            // events still reach the listener.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);

            // 监听返回键
            view.setOnKeyListener((v, keyCode, e) -> {
                // Fires for both key down and key up, so one back press calls dismiss twice; the
                // second call finds the popup gone.
                if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时运行
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }
}
