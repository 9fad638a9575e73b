/*
 * Packet variant of the coupon view. It maps claim and use statuses onto a RedBegView's
 * availability, a status icon, the arrow drawable's colour, the limit text and the base class's
 * right-side views and padding. setGetState always pads tvQuota and shows llRight before
 * switching, while handleOtherUseSituation switches on the use status alone. Mark mode, set
 * through setMarkState, hides the right-hand action and shows a marker whose icon setIsChecked
 * picks. The usedNot case keeps llRight only while that marker is visible.
 */
package com.dalvivik.lib.view.coupon;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivik.lib.view.coupon.base.BaseDalvivikCouponView;
import com.dalvivik.lib.view.coupon.state.CouponGetStatus;
import com.dalvivik.lib.view.coupon.state.CouponUseStatus;

public class DealerPacketView extends BaseDalvivikCouponView {

    private RedBegView rbView;
    private ImageView ivMarkup;
    private TextView tvLimit;


    public DealerPacketView(Context context) {
        super(context);
    }

    public DealerPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealerPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initChildView(View rootView) {
        rbView = (RedBegView) rootView.findViewById(R.id.rb_view);
        ivMarkup = (ImageView) rootView.findViewById(R.id.iv_markup);
        tvLimit = (TextView) rootView.findViewById(R.id.tv_limit);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_dalvivik_packet;
    }

    @Override
    protected boolean isYhq() {
        return false;
    }

    @Override
    protected void setGetState(CouponGetStatus status) {
        // Runs on every call, before the switch, so it applies even to statuses the switch
        // ignores.
        tvQuota.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
        llRight.setVisibility(View.VISIBLE);
        switch (status) {
            // Claimed: the packet stays available, but the action is disabled and the getover icon
            // shows with white arrows.
            case getOver:
                // 已领取
                svRight.setEnabled(false);
                setActionText("已\n领\n取");
                rbView.setAvailable(true);
                tvPrice.setEnabled(true);
                tvQuota.setEnabled(true);
                ivUseState.setVisibility(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_getover);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            // Sold out: the packet is marked unavailable, and the price, quota and limit are
            // disabled, with black arrows and the grabover icon.
            case grabOver:
                // 已抢完
                svRight.setEnabled(false);
                setActionText("已\n抢\n完");
                rbView.setAvailable(false);
                tvPrice.setEnabled(false);
                tvQuota.setEnabled(false);
                ivUseState.setVisibility(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_grabover);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_black);
                tvLimit.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE,View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            // Claimable: the status icon is hidden, and the label is the one string that
            // setActionText enables.
            case getNow:
                // 可领取
                svRight.setEnabled(true);
                setActionText("立\n即\n抢");
                rbView.setAvailable(true);
                tvPrice.setEnabled(true);
                tvQuota.setEnabled(true);
                ivUseState.setVisibility(View.GONE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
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
            // Expired: the whole right block is hidden and the limit padding drops to dp_20.
            case dateOver:
                llRight.setVisibility(View.GONE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_black);
                tvLimit.setEnabled(false);
                rbView.setAvailable(false);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_20));
                break;
            case usedNot:
                // 未使用
                if (ivMarkup.getVisibility() == View.VISIBLE) {

                    llRight.setVisibility(View.VISIBLE);
                } else {
                    llRight.setVisibility(View.GONE);

                }
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
                rbView.setAvailable(true);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_20));
                break;
            case usedOver:
                // 已使用
                setRightActionIsVisible(View.GONE,View.VISIBLE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
                rbView.setAvailable(true);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
                break;
            default:
                break;
        }
    }

    /**
     * Enables the action only for the exact getNow label; every other text, including the claimed
     * and sold-out labels, leaves it disabled. The same rule holds when this public method is
     * called from outside the class.
     */
    public void setActionText(String str) {
        cftAction.setText(str);
        cftAction.setEnabled(str.equals("立\n即\n抢"));
    }

    /**
     * Only swaps the marker icon; setMarkState controls the marker's visibility.
     */
    public void setIsChecked(boolean isChecked) {
        ivMarkup.setImageResource(isChecked ? R.drawable.icon_packer_sel : R.drawable.icon_packet_nor);
    }

    /**
     * Turning mark mode on hides svRight and the status icon and shows llRight with the marker.
     * Turning it off hides only the marker, leaving the other views as they are until the next
     * status call.
     */
    public void setMarkState(boolean isMark) {
        if (isMark) {
            svRight.setVisibility(View.GONE);
            ivUseState.setVisibility(View.GONE);
            llRight.setVisibility(View.VISIBLE);
            ivMarkup.setVisibility(View.VISIBLE);
        } else {
            ivMarkup.setVisibility(View.GONE);
        }
    }
}
