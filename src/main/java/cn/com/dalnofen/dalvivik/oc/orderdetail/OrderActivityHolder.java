/*
 * Shows an order's activities as a list: each row has tag chips, the merchandise taking part and a
 * summary of rewards. bind stores the order number, then attaches a new ActivityAdapter to the
 * ScrollListView made in createView. getView recycles rows, so each section is shown or hidden and
 * each container is cleared on every call. Tapping a snapshot link, a price detail link or the
 * reward summary goes through a small listener class back into the adapter. The adapter reads the
 * holder's orderNo when a snapshot is opened, and calls the holder's isPartialActivity to decide
 * whether the price detail link shows.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.ScrollListView;
import cn.com.dalnofen.dalvivik.baselib.widget.reward.RewardPopup;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.TextPair;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes.OrderDetailBean;
import cn.com.dalnofen.dalvivik.oc.view.MerchPriceDetailPopup;

import com.dalvivik.lib.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The root view is a ScrollListView, and loadActivities casts rootView to that type, so createView
 * must keep returning one.
 */
public class OrderActivityHolder extends BaseHolder<OrderDetailBean> {

    /**
     * Set on every bind. The adapter reads it when a snapshot is tapped, so it holds the most
     * recently bound order.
     */
    private String orderNo;

    public OrderActivityHolder(Context context) {
        super(context);
    }

    /**
     * The list has no dividers and a transparent selector; any separators come from the rows
     * themselves.
     */
    @Override
    protected View createView() {
        ScrollListView scrollListView = new ScrollListView(context);
        scrollListView.setDividerHeight(0);
        scrollListView.setSelector(R.color.transparent);
        scrollListView.setBackgroundColor(getResources().getColor(R.color.white));
        return scrollListView;
    }

    @Override
    public void bind(OrderDetailBean data) {
        // orderNo is stored before the adapter is built, so snapshot taps never see the previous
        // order's number.
        orderNo = data.getOrderNo();
        loadActivities(data);
    }

    private void loadActivities(OrderDetailBean data) {
        List<OrderDetailRes.OrderDetailBean.ActivityListBean> activities = data.getActivityList();
        // Each bind creates a new adapter instead of updating the old one. A null activity list
        // yields an empty list, because getCount returns 0.
        ActivityAdapter activityAdapter = new ActivityAdapter(activities);
        ((ScrollListView) rootView).setAdapter(activityAdapter);

    }

    /**
     * True when some, but not all, of the units bought are in the activity. For example, with 5
     * bought and 2 in the activity, 0 < 2 < 5 gives true; 5 of 5 or 0 of 5 gives false.
     */
    private boolean isPartialActivity(OrderDetailRes.OrderDetailBean.MerchListBean merchListBean) {
        //  仅部分商品参与活动
        String activityCount = merchListBean.getActivityMerchCount();
        // With no activity count, the item counts as fully in the activity or not in it at all,
        // and the price detail link stays hidden.
        if (activityCount == null)
            return false;
        // Both counts go through toIntegerString before Integer.parseInt reads them.
        String subMerchCount = DecimalCalculator.ofString(merchListBean.getMerchCount())
                                                .toIntegerString();
        String subActivityCount = DecimalCalculator.ofString(merchListBean.getActivityMerchCount()).toIntegerString();
        return Integer.parseInt(subActivityCount) > 0 && Integer.parseInt(subActivityCount) < Integer.parseInt(
                subMerchCount);
    }

    /**
     * An inner class, so it can use the holder's context, getResources(), orderNo and
     * isPartialActivity.
     */
    class ActivityAdapter extends BaseAdapter {
        private List<OrderDetailRes.OrderDetailBean.ActivityListBean> activities;

        public ActivityAdapter(
                List<OrderDetailRes.OrderDetailBean.ActivityListBean> activities) {
            this.activities = activities;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view asks for no rows.
            return activities == null ? 0 : activities.size();
        }

        @Override
        public Object getItem(int position) {
            // No null check here; the list view only asks for positions below getCount.
            return activities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to recycle. The view holder is
            // stored in the tag, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                                            .inflate(R.layout.item_seller_merch_act, parent,
                                                     false);
                convertView.setTag(new ActivityViewHolder(convertView));
            }
            ActivityAdapter.ActivityViewHolder viewHolder = (ActivityAdapter.ActivityViewHolder) convertView.getTag();
            OrderDetailRes.OrderDetailBean.ActivityListBean activity = activities.get(position);
            //        活动类型
            if (TextUtils.isEmpty(activity.getTagName()) || TextUtils.isEmpty(activity.getActivityId())) {
                // Tags need both a tag name and an activity id; if either is empty, the section is
                // hidden.
                viewHolder.typeParent.setVisibility(View.GONE);
            } else {
                viewHolder.typeParent.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous activity's tags, so they are removed
                // before new ones are added.
                viewHolder.typeContainer.removeAllViews();
                // Tag names are comma separated. For example, "a,b" gives two chips, and the
                // second chip gets a 5dp left margin.
                String[] typeArr = activity.getTagName()
                                           .split(",");
                for (int i = 0; i < typeArr.length; i++) {
                    TextView tv = createTagTextView(typeArr[i]);
                    // Only chips after the first get explicit layout params, so the first chip
                    // sits flush with the start.
                    if (i != 0) {
                        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                             LinearLayout.LayoutParams.WRAP_CONTENT);
                        typeParams.leftMargin = DensityUtil.dpToPx(context, 5f);
                        tv.setLayoutParams(typeParams);
                    }
                    viewHolder.typeContainer.addView(tv);
                }

            }
            //        商品信息
            List<OrderDetailRes.OrderDetailBean.MerchListBean> merchList = activity.getMerchList();
            // Sets visibility from the list but does not return, so the next call still runs for
            // null or empty lists.
            if (merchList == null || merchList.isEmpty()) {
                viewHolder.merchParent.setVisibility(View.GONE);
            } else {
                viewHolder.merchParent.setVisibility(View.VISIBLE);
            }
            // Called on every row so that old merchandise views are cleared even when this
            // activity has none.
            fillMerchList(viewHolder.merchContainer, merchList);
            //        活动合计
            List<OrderDetailRes.OrderDetailBean.ActivityListBean.RewardListBean> rewards = activity.getRewardList();
            if (rewards == null || rewards.isEmpty()) {
                // The reward container is not cleared when rewards are absent, but its parent is
                // hidden.
                viewHolder.rewardParent.setVisibility(View.GONE);
            } else {
                viewHolder.rewardParent.setVisibility(View.VISIBLE);
                // Clears the previous activity's reward lines from a recycled row.
                viewHolder.rewardContainer.removeAllViews();
                for (int i = 0, rewardsSize = rewards.size(); i < rewardsSize; i++) {
                    OrderDetailRes.OrderDetailBean.ActivityListBean.RewardListBean reward = rewards.get(i);
                    TextView rewardTV = createRewardTextView(reward.getRewardType(),
                                                             reward.getRewardInfo());
                    // Lines after the first get a 2dp top margin, which stacks the rewards with
                    // small gaps.
                    if (i != 0) {
                        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);
                        rewardParams.topMargin = DensityUtil.dpToPx(context, 2f);
                        rewardTV.setLayoutParams(rewardParams);
                    }
                    viewHolder.rewardContainer.addView(rewardTV);
                }
                // The listener is replaced only when rewards exist. On a row without rewards, an
                // earlier listener may stay attached to the hidden parent.
                viewHolder.rewardParent.setOnClickListener(new RewardClickListener(this,rewards));
            }
            return convertView;
        }

        /**
         * Each reward becomes a TextPair, with the reward type as the key and the reward info as
         * the value, in list order. The list is raw, so it is cast back to RewardListBean.
         */
        final void showRewardPopup(List rewards, View v) {
            RewardPopup popup = new RewardPopup(context);
            List<TextPair> rewardList = new ArrayList<>();
            for (OrderDetailRes.OrderDetailBean.ActivityListBean.RewardListBean rewardListBean : (List<OrderDetailRes.OrderDetailBean.ActivityListBean.RewardListBean>) rewards) {
                TextPair pair = new TextPair();
                pair.setValue(rewardListBean.getRewardInfo());
                pair.setKey(rewardListBean.getRewardType());
                rewardList.add(pair);
            }
            popup.setRewardItems(rewardList);
            popup.showAtLocation(ActivityUtils.getActivity(v).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Builds a single-line, 12sp reward line.
         */
        private TextView createRewardTextView(String rewardType, String rewardInfo) {
            TextView tv = new TextView(context);
            tv.setSingleLine(true);
            tv.setTextSize(12f);
            // Wraps the type in "[【" and "】]" ahead of the info. For example, type "X" and info
            // "Y" give "[【X】]Y".
            String text = ("[【" + rewardType + "】]").concat(rewardInfo);
            // getTextSize returns the size in pixels after the 12sp setting, and the cast to int
            // drops any fraction.
            CharSequence charSequence = SpanUtil.highlightBracketText(text,
                                                                      ContextCompat.getColor(context, R.color.color_primary),
                                                                      (int) tv.getTextSize());
            tv.setText(charSequence);
            return tv;
        }

        /**
         * One chip per tag, with the activity-type background and text in the primary color.
         */
        private TextView createTagTextView(String typeArrString) {
            TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.shape_activity_type);
            tv.setTextSize(12f);
            tv.setTextColor(getResources().getColor(R.color.color_primary));
            tv.setText(typeArrString);
            return tv;
        }

        /**
         * Rebuilds the merchandise rows inside one activity. The container is always cleared
         * first, and a null list leaves it empty.
         */
        private void fillMerchList(LinearLayout container,
                List<OrderDetailRes.OrderDetailBean.MerchListBean> items) {
            container.removeAllViews();
            if (items == null)
                return;
            for (int i = 0; i < items.size(); i++) {
                OrderDetailRes.OrderDetailBean.MerchListBean merchListBean = items.get(i);
                View v = LayoutInflater.from(context)
                                       .inflate(R.layout.item_order_shop_merchinfo, null);
                ImageView merchImage = v.findViewById(R.id.sdv_merch);
                TextView merchName = v.findViewById(R.id.tv_merch_name);
                TextView oldPrice = v.findViewById(R.id.tv_old_price);
                TextView price = v.findViewById(R.id.tv_new_price);
                TextView merchBarCode = v.findViewById(R.id.tv_barcode);
                TextView merchCount = v.findViewById(R.id.tv_merch_count);
                TextView snapShot = v.findViewById(R.id.tv_snapshot);
                TextView priceDetail = v.findViewById(R.id.tv_price_detail);
                // The last row hides its own line. The include_line separators added below sit
                // between rows.
                if (i == items.size() - 1) {
                    v.findViewById(R.id.v_line)
                     .setVisibility(View.GONE);
                }
                snapShot.setVisibility(View.VISIBLE);
                snapShot.setOnClickListener(new ActivityMerchClickListener(this,merchListBean));
                merchName.setText(merchListBean.getMerchName());
                merchBarCode.setText("商品条码:" + merchListBean.getMerchBarCode());
                merchCount.setText(merchListBean.getMerchCount());
                ImageLoader2.getInstance()
                            .load(merchListBean.getPicUrl(),
                               R.drawable.icon_dalvivik_logo_size200, merchImage,
                               300);

                // merchAmount holds the item's average price, and averagePrice holds its cost
                // price.
                String merchAmount = merchListBean.getAveragePrice();
                String averagePrice = merchListBean.getCostPrice();
                String rmbUnit = getResources().getString(R.string.rmb_unit_label);
                // The price detail link appears only for partly included items. Its listener opens
                // the popup through showMerchDialog.
                if (isPartialActivity(merchListBean)) {
                    priceDetail.setVisibility(View.VISIBLE);
                    priceDetail.setOnClickListener(new PriceDetailClickListener(this,merchListBean));
                } else {
                    priceDetail.setVisibility(View.GONE);
                }
                // When the two differ, the cost price is struck through and the average price is
                // shown. When they match, only one price is shown.
                if (!merchAmount.equals(averagePrice)) {
                    oldPrice.setVisibility(View.VISIBLE);
                    oldPrice.getPaint()
                            .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.
                                    STRIKE_THRU_TEXT_FLAG);
                    oldPrice.setText(rmbUnit + DecimalCalculator.ofString(averagePrice)
                                                                .divideByHundredScaled()
                                                                .toFixedString());
                    price.setText(rmbUnit + DecimalCalculator.ofString(merchListBean.getAveragePrice())
                                                             .divideByHundredScaled()
                                                             .toFixedString());
                } else {
                    // price is made visible here explicitly; the other branch relies on the layout
                    // default.
                    oldPrice.setVisibility(View.GONE);
                    price.setVisibility(View.VISIBLE);
                    price.setText(rmbUnit + DecimalCalculator.ofString(merchAmount)
                                                             .divideByHundredScaled()
                                                             .toFixedString());
                }
                // A separator is added before every row except the first, so n rows get n - 1
                // lines.
                if (i != 0) {
                    container.addView(LayoutInflater.from(context)
                                                    .inflate(R.layout.include_line, null));
                }
                container.addView(v);
            }

        }

        /**
         * Uses the holder's current orderNo rather than a value captured when the row was built.
         * The view argument is not read.
         */
        final void openMerchDetail(OrderDetailRes.OrderDetailBean.MerchListBean merchListBean, View view) {
            OrderRouter.openMerchSnapshot(context, orderNo, merchListBean.getMerchId());
        }

        /**
         * Passes false where CompatibleOrderDetailHolder passes true. The popup is anchored at the
         * bottom of the host activity's decor view.
         */
        final void showMerchDialog(OrderDetailRes.OrderDetailBean.MerchListBean merchListBean, View view) {
            MerchPriceDetailPopup detailDialog = new MerchPriceDetailPopup(context,
                                                                           merchListBean, false);
            detailDialog.showAtLocation(ActivityUtils.getActivity(view).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Caches the six section views of one row layout; each holder is attached to its row
         * through setTag.
         */
        private class ActivityViewHolder {
            LinearLayout typeContainer; // 活动类型
            LinearLayout typeParent; // 活动类型容器
            LinearLayout merchContainer; // 商品信息
            LinearLayout rewardContainer; // 活动合计
            LinearLayout rewardParent; // 活动合计容器
            LinearLayout merchParent; // 每个活动有若干个商品

            /**
             * Every id must exist in item_seller_merch_act, or getView will fail when it uses the
             * missing field.
             */
            ActivityViewHolder(View v) {
                typeParent = v.findViewById(R.id.ll_acttype_parent);
                typeContainer = v.findViewById(R.id.ll_acttype_container);
                merchContainer = v.findViewById(R.id.ll_merch_container);
                rewardParent = v.findViewById(R.id.ll_act_gather_parent);
                rewardContainer = v.findViewById(R.id.ll_act_gather_container);
                merchParent = v.findViewById(R.id.ll_merch_parent);
            }
        }
    }
}
