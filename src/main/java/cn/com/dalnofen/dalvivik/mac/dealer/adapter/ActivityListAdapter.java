/*
 * Binds dealer activity rows as either coupons or red envelopes, depending on the filter type, and
 * lets the user claim an item from the row's right-hand action. Each holder reads an ActivityBean
 * in bind and derives the amount, date range and descriptions. It hands them to bindCoupon or
 * bindEnvelop, which fill the base adapter's couponView or envelopView. Tapping the right action
 * of an item whose status is "01" sends an achieveCoupon request. The response observer then
 * updates the bean's status, may remove the row, and shows a toast. Every branch reads filterType,
 * which the base adapter takes from the constructor.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.dealer.coupon.CouponInfoBuilder;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.CouponItemCallback;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.entity.bean.ActivityBean;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.AchieveCouponReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.AchieveCouponRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.util.List;

/**
 * 经销商红包、优惠券adapter
 */
public class ActivityListAdapter extends BaseCouponAdapter {

    /**
     * The type goes to the base adapter and is read later as filterType to choose between the
     * coupon and envelope views and messages.
     */
    public ActivityListAdapter(final Context context, FilterType type) {
        super(context, type);
    }

    /**
     * Holder creation goes through the protected newHolder, so a subclass can return its own
     * ActivityViewHolder subtype.
     */
    @Override
    protected DealerViewHolder createViewHolder(View v) {
        return newHolder(v);
    }

    protected ActivityViewHolder newHolder(View v) {
        return new ActivityViewHolder(v);
    }

    public class ActivityViewHolder extends DealerViewHolder {

        /**
         * The right action is configured once per holder rather than per bind, because its
         * visibility depends only on filterType.
         */
        public ActivityViewHolder(View itemView) {
            super(itemView);
            initRightAction();
        }

        /**
         * Any filter type other than dealers_coupon configures the envelope view's right action.
         */
        public void initRightAction() {
            if (filterType == FilterType.dealers_coupon) {
                couponView.setRightActionIsVisible(View.VISIBLE, View.GONE);
            } else {
                envelopView.setRightActionIsVisible(View.VISIBLE, View.GONE);
            }
        }

        /**
         * Amount, date range, descriptions, quota and lowest amount are computed once here and
         * shared by both bind paths. A filter type other than the two handled leaves the row
         * unbound.
         */
        @Override
        public void bind(int position) {
            ActivityBean bean = (ActivityBean) getItem(position);
            String status = bean.getActivityStatus();
            String activeTime = bean.getUseDate() + " 至 " + bean.getExpireDate();

            // The converted amount is an integer string, and the coupon path shows the "优惠券" label
            // instead when it is "0".
            String couponAmt = DecimalCalculator.ofString(bean.getCouponAmt()).divideByHundredScaled().toIntegerString();
            List<String> descList = CouponInfoBuilder.describe(bean);
            String quota = bean.getDealerLimit();
            String lowestAmount = bean.getAmtUseLimit();
            switch (filterType) {
                case dealers_coupon:
                    bindCoupon(position, bean, status, couponAmt, activeTime, descList, quota, lowestAmount);
                    break;
                case dealers_envelop:
                    bindEnvelop(position, bean, status, couponAmt, activeTime, descList, quota, lowestAmount);
                    break;
            }
        }

        private void bindCoupon(int adapterPosition, ActivityBean bean, String status, String couponAmt, String activeTime
                , List<String> descList, String quota, String lowestAmount) {

            // An empty or zero lowest amount means there is no minimum spend. Otherwise the
            // converted lowest amount fills the "满 %s 元可用" template.
            if (TextUtils.isEmpty(lowestAmount) || DecimalCalculator.ofString(lowestAmount).compareTo(0) == 0) {
                couponView.setQuota("无使用金额限制");
            } else {
                couponView.setQuota(String.format("满 %s 元可用", DecimalCalculator.ofString(lowestAmount).divideByHundredScaled().toIntegerString()));
            }
            couponView.setOnExpandListener(new ExpandListener(adapterPosition));
            // Expansion is restored from expandedPositions on every bind, so a recycled view does
            // not keep another row's state.
            couponView.setExpand(expandedPositions.contains(adapterPosition));
            // The listener captures the bean and the holder's current adapter position, which is
            // used later to remove the row after a claim response.
            couponView.setOnRightItemClick(new RightItemClickListener(bean, getAdapterPosition()));
            couponView.wrapGetStatus(status);
            couponView.setRestrict(quota);

            couponView.setActiveTime(activeTime);
            couponView.setPrice(couponAmt.equals("0") ? "优惠券" : couponAmt);
            couponView.setLimitDetail(descList, null);

        }

        private void bindEnvelop(final int adapterPosition, final ActivityBean bean, final String status, final String couponAmt
                , final String activeTime, List<String> descList, String quota, String lowestAmount) {
            envelopView.setOnExpandListener(new ExpandListener(adapterPosition));
            envelopView.setOnRightItemClick(new RightItemClickListener(bean, getAdapterPosition()));
            envelopView.setExpand(expandedPositions.contains(adapterPosition));
            Tuple<String, String> tuple = getLimitTuple(bean);
            if (tuple != null) {
                // The tuple's first value is inserted just before the last description, so
                // descList must not be empty, or index -1 throws. For example, [a, b] becomes [a,
                // first, b], and the second value is passed as setLimitDetail's extra argument.
                descList.add(descList.size() - 1, tuple.getFirstValue());
                envelopView.setLimitDetail(descList, tuple.getSecondValue());
            } else {
                envelopView.setLimitDetail(descList, null);
            }
            envelopView.wrapGetStatus(status);
            // Only status "02" shows the converted amount; every other status shows the "红包"
            // label.
            envelopView.setPrice(status.equals("02") ? couponAmt : "红包");
            envelopView.setActiveTime(activeTime);
            envelopView.setQuota(quota);
        }

        /**
         * Holds the bean and position captured at bind time, so the asynchronous response updates
         * that bean and removes that row.
         */
        private class RightItemClickListener implements CouponItemCallback {
            private ActivityBean bean;
            private int position;

            RightItemClickListener(ActivityBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onCouponItemClick(View v, int viewId) {
                String status = bean.getActivityStatus();
                // Only the sv_right action on a bean whose status is "01" sends a request; every
                // other click is ignored.
                if (viewId == R.id.sv_right && status.equals("01")) {
                    int tempResId = (filterType == FilterType.dealers_coupon) ? R.string.obtain_couponing : R.string.obtain_envelop;
                    String companyId = MarketApiProvider.getInstance().getCompanyId();
                    // The request carries the company id from MarketApiProvider and the bean's
                    // activity id. The default transformer is applied before subscribing with a
                    // ResultObserver built on the clicked view's context.
                    MarketApiProvider.getInstance().getMarketApi()
                            .achieveCoupon(new AchieveCouponReq(companyId, bean.getActivityId()))
                            .compose(RxTransformers.<AchieveCouponRes>defaultTransformer())
                            .subscribe(new ResultObserver<AchieveCouponRes>(v.getContext()) {
                                @Override
                                protected void onUnexpectedResult(AchieveCouponRes body) {
                                    String activityStatus = body.getSuccess();
                                    String message;
                                    // For envelopes, codes "3" and "4" are folded into "2". They
                                    // therefore always get the sold-out message and the row
                                    // removal.
                                    if (filterType == FilterType.dealers_envelop && (
                                            activityStatus.equals("3") || activityStatus.equals("4")))
                                    {
                                        activityStatus = "2";
                                    }
                                    if (activityStatus.equals("2")) {// 抢完
                                        // The status is set to "04" before removal, so a later
                                        // click on the same bean no longer passes the "01" check.
                                        bean.setActivityStatus("04");
                                        removeItem(position);
                                        message = filterType == FilterType.dealers_coupon ? "该优惠券已全部领完，不可领取" : "抱歉，红包已抢完。请尝试抢其他红包";
                                    } else if (activityStatus.equals("3")) {
                                        message = "抢券结果正在处理中，请稍后再领";
                                    } else if (activityStatus.equals("4")) {// 超过限制
                                        bean.setActivityStatus("04");
                                        removeItem(position);
                                        message = "您的可领次数已用完，不可再领";
                                    } else {
                                        message = filterType == FilterType.dealers_coupon ? "优惠卷领取失败" : "未抢到该红包";
                                    }
                                    ToastHelper.getInstance().showToast(message);
                                }

                                @Override
                                protected void onExpectedResult(AchieveCouponRes body) {
                                    String result = DecimalCalculator.ofString(body.getCouponAmt()).divideByHundredScaled().toIntegerString();

                                    int leftTimes = -1;
                                    if (filterType == FilterType.dealers_coupon) {
                                        // Integer.parseInt throws on a missing or non-numeric
                                        // leftTimes. For coupons the status becomes "02" when
                                        // leftTimes is 1, and for envelopes when it is 0.
                                        leftTimes = Integer.parseInt(body.getLeftTimes());
                                        if (leftTimes == 1) {
                                            bean.setActivityStatus("02");
                                        }
                                    } else if (filterType == FilterType.dealers_envelop) {
                                        leftTimes = Integer.parseInt(body.getLeftTimes());
                                        if (leftTimes == 0) {
                                            bean.setActivityStatus("02");
                                        }
                                    }

                                    // The amount returned by the server fills the bean only when
                                    // the bean has none of its own.
                                    if (TextUtils.isEmpty(bean.getCouponAmt())) {
                                        bean.setCouponAmt(result);
                                    }

                                    // On success the row is removed whatever leftTimes was, and
                                    // the toast uses the amount from the response.
                                    removeItem(position);
                                    String message = (filterType == FilterType.dealers_coupon) ? (result + "元优惠券领取成功\n请到我的优惠券查看") : ("抢到" + result + "元红包\n请到经销商红包查看");
                                    ToastHelper.getInstance().showCustomToast(message, null, false);
                                }
                            });
                }
            }
        }
    }
}
