/*
 * A pay button whose background is a state list built in code. When paying is allowed it shows the
 * primary colour, turning a deeper red while pressed; otherwise it shows the secondary text
 * colour, turning light gray while pressed. After inflation it takes the can-pay look, but
 * isCanPay stays false until setCanPay is called.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.tc.R;

public class ShopPayButton extends AppCompatButton {

    private boolean isCanPay;

    public ShopPayButton(Context context) {
        this(context, null);
    }

    public ShopPayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopPayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundDrawable(createBg(true));
    }

    /**
     * Each call returns a new drawable built from colour resources.
     */
    public StateListDrawable createBg(boolean canPay) {

        StateListDrawable bg = new StateListDrawable();

        if (canPay) {
            Drawable red = getResources().getDrawable(R.color.color_primary);
            Drawable redDeep = getResources().getDrawable(R.color.red_deep);

            // States are matched in order, so the pressed-and-enabled entry must come before the
            // empty set, which matches any state.
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, redDeep);
            bg.addState(new int[]{}, red);

        } else {
            Drawable secondary = getResources().getDrawable(R.color.text_secondary);
            Drawable lightGary = getResources().getDrawable(R.color.gray_light);

            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, lightGary);
            bg.addState(new int[]{}, secondary);
        }

        return bg;
    }

    public boolean isCanPay() {
        return isCanPay;
    }

    public void setCanPay(boolean canPay) {
        isCanPay = canPay;
        // The flag and the background change together only through this setter.
        setBackgroundDrawable(createBg(canPay));
    }
}
