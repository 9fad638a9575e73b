/*
 * Red-packet card built on the base card. It adds a packet graphic whose availability follows the
 * state, a limit label, and a mark icon that can take over the right-hand area. Each of the three
 * claim states shows svRight and hides flOrder, and only the "立即抢" text leaves the action button
 * enabled. Usage states restyle the limit area and decide how much of the right side stays
 * visible. setMarkState and setIsChecked drive the mark icon separately from the states.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


/**
 * 功能：红包view
 */

public class DalvivikHBView extends BaseDalvivikCouponView {

    /**
     * Assigned in initChildView while the base constructor runs.
     */
    private TextView tvLimit;
    private RedBegView rbView;
    private ImageView ivMarkup;

    public DalvivikHBView(Context context) {
        super(context);
    }

    public DalvivikHBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvivikHBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_coupon_hb;
    }

    @Override
    protected void initChildView(View rootView) {
        rbView = rootView.findViewById(R.id.rb_view);
        ivMarkup = rootView.findViewById(R.id.iv_markup);
        tvLimit = rootView.findViewById(R.id.tv_limit);
    }

    //判断传入的值，显示哪个右边的按钮
    @Override
    protected void setGetState(CouponStatus couponState) {
        // The quota padding and a visible llRight are applied whatever the state, so the
        // right-hand area reappears even if an earlier usage state hid it.
        tvQuota.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
        llRight.setVisibility(View.VISIBLE);
        switch (couponState) {
            case getOver://已领取
                svRight.setEnabled(false);
                // setActionText disables cftAction for this text and for "已抢完".
                setActionText("已\n领\n取");
                rbView.setAvailable(true);
                tvPrice.setEnabled(true);
                tvQuota.setEnabled(true);
                ivUseState.setVisibility(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_getover);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case grabOver://已抢完
                svRight.setEnabled(false);
                setActionText("已\n抢\n完");
                rbView.setAvailable(false);
                tvPrice.setEnabled(false);
                tvQuota.setEnabled(false);
                ivUseState.setVisibility(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_grabover);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_black);
                tvLimit.setEnabled(false);
                setRightActionIsVisible(View.VISIBLE, View.GONE);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_50));
                break;
            case getNow://立即领取
                svRight.setEnabled(true);
                setActionText("立\n即\n抢");
                rbView.setAvailable(true);
                tvPrice.setEnabled(true);
                tvQuota.setEnabled(true);
                ivUseState.setVisibility(View.GONE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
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
        switch (useState) {
            // Expiry hides the whole right-hand area, marks the packet unavailable and disables
            // the limit label, with a smaller time padding than the claim states.
            case dateOver:
                llRight.setVisibility(View.GONE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_black);
                tvLimit.setEnabled(false);
                rbView.setAvailable(false);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_20));
                break;
            case usedNot://未使用
                // The right side stays visible only when the mark icon is showing, so setMarkState
                // must run before this for the two to agree.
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
                // Used-up shows the flOrder button in place of svRight.
                setRightActionIsVisible(View.GONE, View.VISIBLE);
                ivLimit.setImageResource(R.drawable.selector_double_arrow_white);
                tvLimit.setEnabled(true);
                rbView.setAvailable(true);
                setLimitRightPadding(getResources().getDimensionPixelSize(R.dimen.dp_30));
                break;
            default:
                break;
        }
    }

    public void setActionText(String actionText) {
        cftAction.setText(actionText);
        //只有立即抢时按钮可用
        cftAction.setEnabled(actionText.equals("立\n即\n抢"));
    }

    @Override
    protected boolean isYhq() {
        return false;//不是优惠券
    }

    //设置是否勾选
    public void setIsChecked(boolean isChecked) {
        // Only swaps the icon; its visibility is left to setMarkState.
        ivMarkup.setImageResource(isChecked ? R.drawable.icon_envelop_sel : R.drawable.icon_envelop_nor);
    }

    //设置是否显示标记
    public void setMarkState(boolean isShow) {
        // Marking hides the claim button and stamp and forces the right side and the icon visible.
        // Unmarking hides only the icon and leaves the rest as it was.
        if (isShow) {//已标记
            svRight.setVisibility(View.GONE);
            ivUseState.setVisibility(View.GONE);

            //已标记
            llRight.setVisibility(View.VISIBLE);
            ivMarkup.setVisibility(View.VISIBLE);
        } else {//未标记
            ivMarkup.setVisibility(View.GONE);
        }
    }
}
