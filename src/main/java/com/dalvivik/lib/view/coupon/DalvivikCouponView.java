/*
 * Coupon view that maps a claim status or a use status onto the enabled state of its price, unit,
 * quota and sawtooth edge views and onto a vertical action label. It also maps them onto the base
 * class's right-side visibility and padding calls. setGetState handles getOver, grabOver and
 * getNow, and handleOtherUseSituation handles dateOver, usedNot and usedOver. Any other status
 * falls to default and changes nothing.
 */
package com.dalvivik.lib.view.coupon;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvivik.lib.view.coupon.base.BaseDalvivikCouponView;
import com.dalvivik.lib.view.coupon.state.CouponGetStatus;
import com.dalvivik.lib.view.coupon.state.CouponUseStatus;

/**
 * 优惠券View
 */
public class DalvivikCouponView extends BaseDalvivikCouponView {

    /**
     * Left sawtooth edge, assigned only in initChildView.
     */
    private SawtoothView svLeft;

    public DalvivikCouponView(Context context) {
        super(context);
    }

    public DalvivikCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvivikCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initChildView(View rootView) {
        svLeft = (SawtoothView) rootView.findViewById(R.id.sv_left);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_dalvivik_coupon;
    }

    @Override
    public void setGetState(CouponGetStatus status) {
        switch (status) {
            // Claimed: the content stays enabled but the right edge is disabled, and the label
            // reads one character per line.
            case getOver:
                // 已领取
                svLeft.setEnabled(true);
                svRight.setEnabled(false);
                setActionText("已\n领\n取");
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                tvQuota.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            // Sold out: every content view and both edges are disabled.
            case grabOver:
                // 已抢完
                svLeft.setEnabled(false);
                svRight.setEnabled(false);
                setActionText("已\n抢\n完");
                tvPrice.setEnabled(false);
                tvUnit.setEnabled(false);
                tvQuota.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            // Claimable: every view is enabled, with a four-character label.
            case getNow:
                // 可领取
                svLeft.setEnabled(true);
                svRight.setEnabled(true);
                setActionText("立\n即\n领\n取");
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                tvQuota.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            default:
                break;
        }
    }
    @Override
    protected void handleOtherUseSituation(CouponUseStatus status) {
        switch (status) {
            // Expired: like sold out, except that tvQuota keeps whatever state it had.
            case dateOver:
                svLeft.setEnabled(false);
                tvPrice.setEnabled(false);
                tvUnit.setEnabled(false);
                setActionText("已\n过\n期");
                svRight.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case usedNot:
                // 未使用
                svLeft.setEnabled(true);
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                cftAction.setText("立\n即\n使\n用");
                svRight.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case usedOver:
                // 已使用
                svLeft.setEnabled(true);
                tvPrice.setEnabled(true);
                tvUnit.setEnabled(true);
                // Used: the only case that passes GONE then VISIBLE, the reverse of the others,
                // and it uses dp_30 padding instead of dp_50. The label and svRight are left as
                // they were.
                setRightActionIsVisible(View.GONE,View.VISIBLE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
                break;
            default:
                break;
        }


    }

    @Override
    protected boolean isYhq() {
        // Returns true, where DealerPacketView returns false.
        return true;
    }

    /**
     * Labels are passed with a newline between characters so they stack vertically.
     */
    private void setActionText(String str) {
        cftAction.setText(str);
    }
}
