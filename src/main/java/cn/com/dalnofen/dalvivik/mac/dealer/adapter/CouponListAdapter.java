/*
 * Binds the user's own coupons and red envelopes, each a CouponEntity, into the coupon or envelope
 * view chosen by filterType. In dealers_envelop_use mode it also supports a checkable selection.
 * bind converts the amount and builds descriptions; bindCoupon or bindEnvelop then map the coupon
 * status to a use state, caption, date text and order or product link. In checkable mode, envelope
 * clicks go through MarkClickListener back to onMarkClick, which reports the bean and its mark
 * image to the listener given to setSelectListener.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.RouteNavigator;
import cn.com.dalnofen.dalvivik.mac.dealer.coupon.CouponInfoBuilder;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.CouponSelectListener;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.CouponUsage;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.entity.bean.CouponEntity;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;

import java.util.List;

/**
 * 经销商红包、优惠券adapter
 */
public class CouponListAdapter extends BaseCouponAdapter {

    /**
     * May stay null, in which case mark clicks are dropped.
     */
    private CouponSelectListener selectListener;
    /**
     * Set once at construction. It controls marking and checked state in dealers_envelop_use, and
     * whether the use-state icon is hidden for status "04" envelopes.
     */
    private boolean checkable;

    public CouponListAdapter(final Context context, FilterType type, boolean checkable) {
        super(context, type);
        this.checkable = checkable;
    }

    public void setSelectListener(CouponSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected DealerViewHolder createViewHolder(View v) {
        return newHolder(v);
    }

    protected CouponViewHolder newHolder(View v) {
        return new CouponViewHolder(v);
    }

    public class CouponViewHolder extends DealerViewHolder {

        CouponViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            CouponEntity bean = (CouponEntity) getItem(position);

            final String couponAmt = DecimalCalculator.ofString(bean.getCouponAmt()).divideByHundredScaled().toIntegerString();
            List<String> descList = CouponInfoBuilder.describe(bean);
            // Only dealers_envelop_use can show the mark, and only when checkable. dealers_envelop
            // always sets the mark state to false.
            switch (filterType) {
                case dealers_coupon:
                    bindCoupon(position, bean, descList, couponAmt);
                    break;
                case dealers_envelop:
                    envelopView.setMarkState(false);
                    bindEnvelop(position, bean, descList, couponAmt);
                    break;
                case dealers_envelop_use:
                    envelopView.setMarkState(checkable);
                    bindEnvelop(position, bean, descList, couponAmt);
                    break;
            }
        }

        private void bindCoupon(int position, final CouponEntity bean, List<String> descList, final String couponAmt) {
            couponView.setLimitDetail(descList, null);
            couponView.setPrice(couponAmt);
            couponView.setQuota(bean.getCouponName());
            String status = bean.getCouponStatus();
            couponView.setActiveTime(formatUseDate(bean.getUseDate(), bean.getExpireDate(), bean.getTimeLeft(), status));

            String actionDesc = null;
            // Status "01" links the right action to the product detail, and "02" links the order
            // area to its order. "04" only sets the expired state. Any other status leaves the use
            // state as it was and passes a null caption.
            switch (status) {
                case "01":// 可使用
                    couponView.setUseState(CouponUsage.usedNot);
                    actionDesc = "优惠券编号: " + bean.getCouponCode();
                    couponView.setOnRightItemClick((v, i) -> {
                                if (i == R.id.sv_right) {
                                    RouteNavigator.navigateToMerchDetail(context, bean.getMerchId());
                                }
                            }
                    );
                    break;
                case "02":// 已使用
                    couponView.setUseState(CouponUsage.usedOver);
                    actionDesc = "优惠券编号: " + bean.getCouponCode() + "\n使用订单: " + bean.getOrderNo();
                    couponView.setOnRightItemClick((v, i) -> {
                                if (i == R.id.fl_order) {
                                    openOrder(bean.getOrderNo());
                                }
                            }
                    );
                    break;
                case "04":// 已过期
                    actionDesc = "优惠券编号: " + bean.getCouponCode();
                    couponView.setUseState(CouponUsage.dateOver);
                    break;
            }
            couponView.setRestrict(actionDesc);
            couponView.setOnExpandListener(new ExpandListener(position));
        }

        private void bindEnvelop(final int position, final CouponEntity bean, List<String> descList, final String couponAmt) {
            envelopView.setOnExpandListener(new ExpandListener(position));
            String status = bean.getCouponStatus();

            // In this mode a checkable item must be a SettlementCouponBean, or the cast throws. A
            // non-checkable item is forced to status "04", so it renders as expired with a plain
            // date range and no use-state icon.
            if (filterType == FilterType.dealers_envelop_use) {
                // This caption is replaced further down by the caption chosen from the status.
                envelopView.setRestrict("红包编号: " + bean.getCouponCode());
                if (checkable) {
                    SettlementCouponBean settlementBean = (SettlementCouponBean) bean;
                    envelopView.setIsChecked(settlementBean.isChecked());
                    envelopView.setOnClickListener(new MarkClickListener(this, bean));
                }
                if (!checkable) {
                    status = "04";
                }
            }

            envelopView.setActiveTime(formatUseDate(bean.getUseDate(), bean.getExpireDate(), bean.getTimeLeft(), status));
            String actionDesc = null;
            switch (status) {
                case "01":// 可使用
                    actionDesc = "红包编号: " + bean.getCouponCode();
                    envelopView.setUseState(CouponUsage.usedNot);
                    break;
                case "02":// 已使用
                    envelopView.setUseState(CouponUsage.usedOver);
                    actionDesc = "红包编号: " + bean.getCouponCode() + "\n使用订单: " + bean.getOrderNo();
                    envelopView.setOnRightItemClick((v, i) -> {
                                if (i == R.id.fl_order) {
                                    openOrder(bean.getOrderNo());
                                }
                            }
                    );
                    break;
                case "04":// 已过期
                    envelopView.setUseState(CouponUsage.dateOver);
                    actionDesc = "红包编号: " + bean.getCouponCode();
                    if (!checkable) {
                        // The icon is hidden only in the non-checkable case.
                        envelopView.setIvUseStateVisible(View.GONE);
                    }
                    break;
            }
            envelopView.setRestrict(actionDesc);

            envelopView.setPrice(couponAmt);
            Tuple<String, String> tuple = getLimitTuple(bean);
            if (tuple != null) {
                // Same insertion as in the activity adapter: the tuple's first value goes before
                // the last description, so the list must not be empty.
                descList.add(descList.size() - 1, tuple.getFirstValue());
                envelopView.setLimitDetail(descList, tuple.getSecondValue());
            } else {
                envelopView.setLimitDetail(descList, null);
            }
            envelopView.setQuota(bean.getCouponName());
        }

        /**
         * Called from MarkClickListener. It looks up iv_markup inside the clicked view, so the
         * envelope layout must contain that id.
         */
        final void onMarkClick(CouponEntity bean, View v) {
            if (selectListener != null) {
                selectListener.onSelected(bean, (ImageView) v.findViewById(R.id.iv_markup));
            }
        }

        /**
         * Example: status "01" with timeLeft "2" gives expireDate + "到期(仅剩2天)". A timeLeft of "5",
         * or any other status, gives "useDate 至 expireDate". For "01", timeLeft must parse as an
         * int or parseInt throws.
         */
        @NonNull
        private String formatUseDate(final String useDate, final String expireDate, final String timeLeft, String status) {
            String activeTime;
            switch (status) {
                case "01":
                    int leftTime = Integer.parseInt(timeLeft);
                    if (leftTime <= 3) {
                        activeTime = expireDate + "到期(仅剩" + timeLeft + "天)";
                    } else {
                        activeTime = useDate + " 至 " + expireDate;
                    }
                    break;
                default:
                    activeTime = useDate + " 至 " + expireDate;
            }
            return activeTime;
        }

        /**
         * Navigation uses the adapter's context, not the clicked view's.
         */
        private void openOrder(String orderNo) {
            RouteNavigator.navigateToOrderDetail(context, orderNo);
        }
    }
}
