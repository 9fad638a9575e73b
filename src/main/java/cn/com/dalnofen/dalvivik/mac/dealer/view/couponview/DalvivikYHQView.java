/*
 * Coupon card built on the base card, with a left sawtooth edge that is enabled and disabled
 * together with the price and unit text. Every state shows the right-hand area through
 * setRightActionIsVisible, so nothing here hides llRight. Claim and expired states show svRight,
 * while used-up shows flOrder. Only the "立即领取" and unused states set svRight enabled.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.view.coupon.SawtoothView;

/**
 * 功能：优惠券view
 */

public class DalvivikYHQView extends BaseDalvivikCouponView {

    private SawtoothView svLeft;

    public DalvivikYHQView(Context context) {
        super(context);
    }

    public DalvivikYHQView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvivikYHQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_coupon_yhq;
    }


    @Override
    protected void initChildView(View rootView) {
        svLeft = rootView.findViewById(R.id.sv_left);
    }

    //判断传入的值，显示哪个右边的按钮
    @Override
    public void setGetState(CouponStatus couponState) {
        // Public here although protected in the base, so callers may set a claim state directly
        // instead of passing a code to wrapGetStatus.
        switch (couponState) {
            case getOver://已领取
                // Already claimed keeps the left edge and price enabled but disables the right
                // button; sold out disables all of them.
                svLeft.setEnabled(true);
                svRight.setEnabled(false);
                setActionText("已\n领\n取");
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                tvQuota.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case grabOver://已抢完
                svLeft.setEnabled(false);
                svRight.setEnabled(false);
                setActionText("已\n抢\n完");
                tvPrice.setEnabled(false);
                tvUnit.setEnabled(false);
                tvQuota.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case getNow://立即领取
                svLeft.setEnabled(true);
                svRight.setEnabled(true);
                setActionText("立\n即\n领\n取");
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                tvQuota.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            default:
                break;
        }
    }

    //处理已使用完的，已过期的，未使用的
    @Override
    protected void handleOtherUseSituation(CouponUsage useState) {
        // These cases leave tvQuota untouched, so it keeps whatever enabled state the last claim
        // state gave it.
        switch (useState) {
            case dateOver:
                svLeft.setEnabled(false);
                tvPrice.setEnabled(false);
                tvUnit.setEnabled(false);
                setActionText("已\n过\n期");
                svRight.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case usedNot://未使用的
                svLeft.setEnabled(true);
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                // Written through cftAction directly, which has the same effect as setActionText
                // here.
                cftAction.setText("立\n即\n使\n用");
                svRight.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            // Used-up leaves svRight's enabled state and text as they were, since svRight is
            // hidden.
            case usedOver:
                svLeft.setEnabled(true);
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                setRightActionIsVisible(View.GONE, View.VISIBLE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the red-packet card, this only sets the text and never changes cftAction's enabled
     * state.
     */
    private void setActionText(String actionText) {
        cftAction.setText(actionText);
    }

    @Override
    protected boolean isYhq() {
        return true;//是优惠券
    }
}
