/*
 * Binds a dealer's promotion block in the settlement list: the coupon count and deduction,
 * activity rewards, a full-return note and the buyer's message. initViews runs inside the base
 * constructor before listener is stored here, so nothing there may use the listener until a click
 * happens. Binding reads both the passed model and the base item field, so it must go through
 * bind(), which sets item first. Edits to the message box are written straight back into the bound
 * model.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.reward.RewardPopup;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.TextPair;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventType;

import java.util.List;

/**
 * 卖家优惠信息的viewHolder
 * 卖家卡券
 * 卖家留言
 */

public class DealerPromotionViewHolder extends SettlementViewHolder {
    private TextView couponCountView;
    private TextView couponAmountView;
    private LinearLayout activityRewardsLayout;
    private EditText buyerMsgEdit;
    private LinearLayout dealerCouponLayout;
    private LinearLayout engineActivityLayout;
    private TextView msgRemindView;
    private TextView fullbackTextView;
    private LinearLayout fullbackLayout;

    private SettlementEventListener listener;

    @Override
    public void bindData(TypeResolver data) {
        bindDealerPW((DealerPWModel) data);
    }


    public DealerPromotionViewHolder(View itemView, SettlementEventListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bindDealerPW(DealerPWModel model) {
        // bindActivityRewards reads item rather than model, so this depends on bind() having
        // already set item to the same object.
        bindActivityRewards();
        String dealerCouponCount = DecimalCalculator.ofString(model.getDealerCouponCnt()).toIntegerString();
        // A count that formats as empty or "0" shows the no-coupon text; a count of "3" fills the
        // usable-count string instead.
        if (TextUtils.isEmpty(dealerCouponCount) || "0".equals(dealerCouponCount)) {
            couponCountView.setText(R.string.no_available_envelope);
        } else {
            couponCountView.setText(getContext().getString(R.string.useable_env_count, dealerCouponCount));
        }

        DecimalCalculator dedAmount = DecimalCalculator.ofString(TextUtils.isEmpty(model.getDealerEnvelopDedAmt()) ? "0" : model.getDealerEnvelopDedAmt());
        // Amounts are in hundredths and only a positive value is shown: "1250" is divided down to
        // 12.5 and formatted into the reduce label, while zero clears the text.
        if (dedAmount.compareTo(0) == 1) {
            couponAmountView.setText(String.format(getContext().getString(R.string.rmb_unit_label_reduce), dedAmount.divideByHundredScaled().toFixedString()));
        } else {
            couponAmountView.setText("");
        }

        // setText here fires the message TextWatcher, which writes the text back into item, so
        // item must already be this model.
        if (model.getBuyerMsg() != null && !TextUtils.isEmpty(model.getBuyerMsg())) {
            buyerMsgEdit.setText(model.getBuyerMsg());
        } else {
            buyerMsgEdit.setText("");
        }

        // The full-return row is hidden when the model has no content, which also hides an old row
        // left on a recycled holder.
        if (!TextUtils.isEmpty(model.getFullReturnContent())) {
            fullbackLayout.setVisibility(View.VISIBLE);
            fullbackTextView.setText(model.getFullReturnContent());
        } else {
            fullbackLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View itemView) {
        couponCountView = (TextView) itemView.findViewById(R.id.tv_dealer_coupon_count);
        couponAmountView = (TextView) itemView.findViewById(R.id.tv_dealer_coupon_amount);
        engineActivityLayout = (LinearLayout) itemView.findViewById(R.id.ll_engine_activity);
        activityRewardsLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_rewards);
        dealerCouponLayout = (LinearLayout) itemView.findViewById(R.id.ll_dealer_coupon);
        fullbackLayout = (LinearLayout) itemView.findViewById(R.id.ll_fullback);
        fullbackTextView = (TextView) itemView.findViewById(R.id.tv_fullback);

        buyerMsgEdit = (EditText) itemView.findViewById(R.id.et_buyer_msg);
        buyerMsgEdit.setFilters(new InputFilter[]{new InputLengthFilter()});
        buyerMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Chinese characters count as 2, others as 1; cut the message beyond 1000
                String temp = s.toString().trim();
                // length_h adds up the weight of Chinese characters and length_s the weight of all
                // others, over the trimmed text.
                int length_h = 0;
                int length_s = 0;
                for (int i = 0; i < temp.length(); i++) {
                    String ch = temp.substring(i, i + 1);
                    if (i + 1 <= temp.length()) {
                        if (ValidatorUtil.matches(ch, ValidatorUtil.CHINESE_PATTERN)) {
                            length_h += 2;
                            // The cut falls before the character that pushes the weight past 1000.
                            // After 499 Chinese characters the weight is 998. The 500th (i = 499)
                            // brings it to 1000 and stays. The 501st brings it to 1002, so
                            // substring(0, 500) keeps 500 characters.
                            if (length_h + length_s > 1000) {
                                String superText = temp.substring(0, i);
                                ((DealerPWModel) item).setBuyerMsg(superText);
                                // setText re-enters this watcher with the shorter text, which is
                                // within the limit and is stored as it is. The return stops the
                                // loop over the old text. Because the cut is taken from the
                                // trimmed text, leading and trailing spaces are dropped only when
                                // a cut happens.
                                buyerMsgEdit.setText(superText);
                                return;
                            }
                        } else {
                            length_s++;
                            if (length_h + length_s > 1000) {
                                String superText = temp.substring(0, i);
                                ((DealerPWModel) item).setBuyerMsg(superText);
                                buyerMsgEdit.setText(superText);
                                return;
                            }
                        }
                    }
                }
                ((DealerPWModel) item).setBuyerMsg(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        msgRemindView = (TextView) itemView.findViewById(R.id.tv_msg_remind);
        // The hint is built once here, with its bracketed part drawn in the primary color at the
        // view's own text size.
        msgRemindView.setText(SpanUtil.highlightBracketText(getResources().getString(R.string.order_confirm_seller_msg_limit_hit), getResources().getColor(R.color.color_primary), (int) msgRemindView.getTextSize()));

        // Set once per holder. The click reads item when it fires, so it targets whichever model
        // is bound at that moment.
        dealerCouponLayout.setOnClickListener(new DealerCouponClickListener(this));
    }

    final void onCouponClick(View v) {
        openDealerCoupon();
    }

    private void openDealerCoupon() {
        // Sends the dealer id of the currently bound model with the DealerCoupon event; what
        // follows is up to the listener.
        listener.onEvent(SettlementEventType.DealerCoupon, ((DealerPWModel) item).getDealerId());
    }

    private void bindActivityRewards() {
        List<TextPair> activityRewards = ((DealerPWModel) item).getActivityRewardModelList();
        if (activityRewards == null || activityRewards.isEmpty()) {
            engineActivityLayout.setVisibility(View.GONE);
            return;
        }
        engineActivityLayout.setVisibility(View.VISIBLE);
        // Clears rows from an earlier bind so a recycled holder does not stack up rewards.
        activityRewardsLayout.removeAllViews();
        for (TextPair reward : activityRewards) {
            // Inflated without a parent, so the row's root layout attributes are dropped and
            // addView applies the container's default parameters.
            TextView v = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_sc_activity_reward_info, null);
            v.setText(SpanUtil.
                    highlightBracketText("[【" + reward.getKey() + "】] " + reward.getValue(), getResources().getColor(R.color.color_primary), (int) v.getTextSize()));
            activityRewardsLayout.addView(v);
        }

        // Replaced on each bind so the popup shows the list from the latest bind.
        engineActivityLayout.setOnClickListener(new ActivityRewardClickListener(this, activityRewards));
    }

    final void showActivityRewardPopup(List activityRewards, View v) {
        RewardPopup rewardPopup = new RewardPopup(v.getContext());
        rewardPopup.setRewardItems(activityRewards);
        // Anchored to the bottom of the hosting activity's decor view, which is found from the
        // item view's context.
        rewardPopup.showAtLocation(ActivityUtils.getActivity(getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
