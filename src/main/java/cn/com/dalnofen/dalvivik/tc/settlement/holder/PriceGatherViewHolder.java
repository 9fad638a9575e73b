/*
 * Renders the price summary block of the settlement list. bindData casts the resolver to
 * PriceGatherModel, and renderPrices fills each row from the model's string amounts. A deduction
 * row and its parent container are shown only when the amount is non-empty and above zero, and are
 * hidden otherwise, so a recycled view does not keep old values. renderPrices also sets the coupon
 * count, the coupon amount and the pay tips. Coupon row clicks reach the settlement listener
 * through a CouponClickListener, which calls onCouponClick with the bound item.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventType;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;

public class PriceGatherViewHolder extends SettlementViewHolder implements View.OnClickListener {

    private TextView merchTotalPrice;
    private TextView promotionTotalPrice;
    private TextView goodsCouponDeduction;
    private TextView dealerEnvelopDeduction;
    private TextView envelopDeduction;
    private TextView fullbackAct;
    private TextView zeroOrderTips;
    private RelativeLayout dlCouponLayout;
    private TextView dlCouponAmt;
    private TextView dlCouponCount;
    private TextView payTips;

    /**
     * Receives the settlement events raised by coupon clicks; it is set once in the constructor
     * and used without a null check, so callers must supply it.
     */
    private SettlementEventListener listener;

    public PriceGatherViewHolder(View itemView, SettlementEventListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void initViews(View itemView) {
        merchTotalPrice = (TextView) itemView.findViewById(R.id.tv_merch_total_price);
        promotionTotalPrice = (TextView) itemView.findViewById(R.id.tv_promotion_total_price);
        goodsCouponDeduction = (TextView) itemView.findViewById(R.id.tv_goods_coupon_deduction);
        dealerEnvelopDeduction = (TextView) itemView.findViewById(R.id.tv_dealer_envelop_deduction);
        envelopDeduction = (TextView) itemView.findViewById(R.id.tv_envelop_deduction);
        fullbackAct = (TextView) itemView.findViewById(R.id.tv_fullback_act);
        zeroOrderTips = (TextView) itemView.findViewById(R.id.tv_zero_order_tips);
        dlCouponLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dl_coupon);
        dlCouponAmt = (TextView) itemView.findViewById(R.id.tv_dl_coupon_amt);
        dlCouponCount = (TextView) itemView.findViewById(R.id.tv_dl_coupon_cnt);
        payTips = (TextView) itemView.findViewById(R.id.tv_pay_tips);
    }

    @Override
    public void bindData(TypeResolver entity) {
        // The cast assumes only PriceGatherModel instances are bound to this holder; any other
        // TypeResolver throws ClassCastException here.
        PriceGatherModel priceGatherModel = (PriceGatherModel) entity;
        renderPrices(priceGatherModel);
    }

    /**
     * 页面渲染
     *
     * @param priceGatherModel 数据源
     */
    public void renderPrices(PriceGatherModel priceGatherModel) {

        Context context = getContext();

        // The emptiness check must run first, because it skips null and "", which isPositiveAmount
        // would otherwise hand to the BigDecimal constructor. Visibility is toggled on the parent
        // so the whole row, label included, appears or disappears together.
        if (!TextUtils.isEmpty(priceGatherModel.getDealerBenefitAmt()) && isPositiveAmount(priceGatherModel.getDealerBenefitAmt())) {
            ((View) goodsCouponDeduction.getParent()).setVisibility(View.VISIBLE);
            String goodsDeduction = DecimalCalculator.ofString(priceGatherModel.getDealerBenefitAmt()).divideByHundredScaled().toFixedString();
            goodsCouponDeduction.setText(context.getString(R.string.rmb_unit_label_reduce, goodsDeduction));
        } else {
            ((View) goodsCouponDeduction.getParent()).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(priceGatherModel.getActivityOrderTotalPrice()) && isPositiveAmount(priceGatherModel.getActivityOrderTotalPrice())) {
            ((View) promotionTotalPrice.getParent()).setVisibility(View.VISIBLE);
            String amount = DecimalCalculator.ofString(priceGatherModel.getActivityOrderTotalPrice()).divideByHundredScaled().toFixedString();
            promotionTotalPrice.setText(context.getString(R.string.rmb_unit_label_reduce, amount));
        } else {
            ((View) promotionTotalPrice.getParent()).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(priceGatherModel.getDealerCouponAmt()) && isPositiveAmount(priceGatherModel.getDealerCouponAmt())) {
            ((View) dealerEnvelopDeduction.getParent()).setVisibility(View.VISIBLE);
            String amount = DecimalCalculator.ofString(priceGatherModel.getDealerCouponAmt()).divideByHundredScaled().toFixedString();
            dealerEnvelopDeduction.setText(context.getString(R.string.rmb_unit_label_reduce, amount));
        } else {
            ((View) dealerEnvelopDeduction.getParent()).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(priceGatherModel.getDlCouponAmt()) && isPositiveAmount(priceGatherModel.getDlCouponAmt())) {
            ((View) envelopDeduction.getParent()).setVisibility(View.VISIBLE);

            String amount = DecimalCalculator.ofString(priceGatherModel.getDlCouponAmt()).divideByHundredScaled().toFixedString();
            envelopDeduction.setText(context.getString(R.string.rmb_unit_label_reduce, amount));
        } else {
            ((View) envelopDeduction.getParent()).setVisibility(View.GONE);
        }

        // Unlike the rows above, only emptiness is checked here, so a "0" amount still shows the
        // full-return line.
        if (!TextUtils.isEmpty(priceGatherModel.getFullReturnAmt())) {
            fullbackAct.setVisibility(View.VISIBLE);
            // Brackets are put around the converted amount so that highlightBracketText can colour
            // that part of the tip in red_deep at the view's own text size.
            String tips = context.getString(R.string.settlementr_pricearea_fullback_tip,
                    '[' + DecimalCalculator.ofString(priceGatherModel.getFullReturnAmt()).divideByHundredScaled().toFixedString() + ']');

            SpannableString spannableString = SpanUtil.highlightBracketText(tips, ContextCompat.getColor(getContext(), R.color.red_deep), (int) (fullbackAct.getTextSize()));

            fullbackAct.setText(spannableString);
        } else {
            fullbackAct.setVisibility(View.GONE);
        }

        // The merchandise total has no emptiness guard and is written on every render.
        String totalPrice = DecimalCalculator.ofString(priceGatherModel.getMerchTotalPrice()).divideByHundredScaled().toFixedString();
        merchTotalPrice.setText(context.getString(R.string.rmb, totalPrice));

        // The count is read from the inherited item, not from the parameter. An empty string or
        // "0" selects the no-envelope text, and any other value is formatted into the count
        // string.
        String count = DecimalCalculator.ofString(((PriceGatherModel)item).getDlCouponAvailableNum()).toIntegerString();
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            dlCouponCount.setText(R.string.no_available_envelope);
        } else {
            dlCouponCount.setText(context.getString(R.string.useable_env_count, count));
        }

        // A new CouponClickListener is attached on every render and replaces the previous one.
        dlCouponLayout.setOnClickListener(new CouponClickListener(this));

        // A null or empty coupon amount falls back to "0", which fails the positive check below
        // and hides dlCouponAmt.
        DecimalCalculator getRmbValue = DecimalCalculator.ofString(!TextUtils.isEmpty(priceGatherModel.getDlCouponAmt()) ? priceGatherModel.getDlCouponAmt() : "0");

        if (getRmbValue.compareTo(0) == 1) {
            dlCouponAmt.setText(context.getString(R.string.rmb_unit_label_reduce,
                    getRmbValue
                            .divideByHundredScaled()
                            .toFixedString()));

            dlCouponAmt.setVisibility(View.VISIBLE);
        } else {
            dlCouponAmt.setVisibility(View.GONE);
        }

        // Pay tips are hidden for type "2" and shown for "1" and "3"; any other value, read from
        // item, leaves the visibility set by the previous bind.
        String getPayType = ((PriceGatherModel)item).getPayType();
        if ("2".equals(getPayType)) {
            payTips.setVisibility(View.GONE);
        } else if ("3".equals(getPayType)) {
            payTips.setVisibility(View.VISIBLE);
        } else if ("1".equals(getPayType)) {
            payTips.setVisibility(View.VISIBLE);
        }

        // Because this runs after the pay-type branch, a zero order forces payTips visible even
        // when type "2" has just hidden it.
        if (priceGatherModel.isZeroOrder()) {
            zeroOrderTips.setVisibility(View.VISIBLE);
            payTips.setVisibility(View.VISIBLE);
        } else {
            zeroOrderTips.setVisibility(View.GONE);
        }

    }

    /**
     * 优惠券点击事件处理
     *
     * @param view 被点击的控件
     */
    final void onCouponClick(View view) {

        // Sends the bound item with the DlCoupon event, whereas openDlCouponPicker sends the same
        // event type with a null payload.
        listener.onEvent(SettlementEventType.DlCoupon, item);
    }

    /**
     * BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly greater than zero. For
     * example, "0.00" gives false and "0.01" gives true, while non-numeric text throws
     * NumberFormatException.
     */
    private boolean isPositiveAmount(String val) {
        return new BigDecimal(val).compareTo(new BigDecimal(0)) == 1;
    }

    /**
     * 点击事件触发
     *
     * @param v 响应事件的控件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the view with id ll_dealer_coupon is handled; clicks from any other view are
        // reported to VdsAgent and otherwise ignored.
        if (v.getId() == R.id.ll_dealer_coupon) {
            openDlCouponPicker();
        }
    }

    /**
     * 触发优惠券选择事件
     */
    private void openDlCouponPicker() {
        // The null payload means the listener receives no model with this DlCoupon event.
        listener.onEvent(SettlementEventType.DlCoupon, null);
    }
}
