/*
 * An add-to-cart button that inflates a layout with a cart icon and a text label inside an inner
 * root frame. Click listeners go to that inner frame, so setMerchState can block clicks by
 * disabling the frame. setMerchState switches between a normal state showing the icon and two text
 * states. The button also records the raw screen Y of the last finger lift, for callers to read
 * through getRawY.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.mec.R;

/**
 * 首页加入购物车按钮
 */

public class HomeAddShopcarButton extends FrameLayout {
    private ImageView ivCar;
    private TextView tvText;
    private FrameLayout flRoot;

    public HomeAddShopcarButton(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this, so ivCar, tvText and flRoot are set before any other method
     * uses them.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mec_view_home_add_shopcar,
                this, true);
        ivCar = (ImageView) view.findViewById(R.id.iv_car);
        tvText = (TextView) view.findViewById(R.id.tv_text);
        flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
    }

    public HomeAddShopcarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 最近一次抬起手指时的rawY
     */
    private float mRawY;

    public float getRawY() {
        return mRawY;
    }

    /**
     * The listener is attached to flRoot and not to this view, so whether it fires follows
     * flRoot's enabled state.
     */
    @Override
    public void setOnClickListener(@NonNull OnClickListener l) {
        flRoot.setOnClickListener(l);
    }

    /**
     * mRawY is stored before super dispatches the event, so a click handled during that ACTION_UP
     * already sees the new value in getRawY.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mRawY = ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * state must not be null, because a switch on a null String throws. Any value other than "0",
     * "1" or "6" leaves the button as it was.
     */
    public void setMerchState(String state) {
        switch (state) {
            case "0":// 商品正常
                flRoot.setBackgroundResource(R.drawable.mec_bg_home_add_shopcar);
                flRoot.setEnabled(true);
                tvText.setVisibility(GONE);
                ivCar.setVisibility(VISIBLE);
                break;
            case "1"://无货
                flRoot.setBackgroundResource(R.drawable.mec_bg_home_add_shopcar);
                // Disabling flRoot stops clicks from reaching the listener while the text replaces
                // the cart icon.
                flRoot.setEnabled(false);
                tvText.setVisibility(VISIBLE);
                tvText.setText(getResources().getText(R.string.mec_out_stock));
                // getDimensionPixelSize already gives pixels, so the size unit is set to PX to
                // avoid scaling it a second time.
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.sp_14));
                ivCar.setVisibility(GONE);
                break;
            case "6"://不在销售期
                flRoot.setBackgroundResource(R.drawable.mec_shape_rect_corner_888888);
                // Unlike "1", the button stays enabled here, so taps still reach the listener
                // while the grey background and text are shown.
                flRoot.setEnabled(true);
                tvText.setVisibility(VISIBLE);
                tvText.setText(R.string.mec_not_in_selling_period);
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.sp_12));
                ivCar.setVisibility(GONE);
                break;
        }
    }

    public void setText(String s) {
        tvText.setText(s);
    }

    public void setCarImg(int resId) {
        ivCar.setImageResource(resId);
    }
}
