/*
 * Fills the promotion section of a product detail screen with two groups, shareable and
 * non-shareable activities, and opens the full activity list when a group is tapped. showModel
 * stores the purchase area, store type and category code, and sets the hint texts. For each group
 * it then either hides the parent row, or stores the list as the parent's tag and shows up to two
 * rows plus a footer with the total count. Taps arrive through ShareClickListener and
 * NoShareClickListener, which call onShareClick or onNoShareClick. openActivityList then reads the
 * list back from the tag and adds buyer data from MerchApiProvider.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.promo;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.mec.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchActivityListActivity;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityModel;
import cn.com.dalnofen.dalvivik.mec.entity.dto.ActivityMerchDto;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;

import java.util.ArrayList;
import java.util.List;

public class ActivityPromoPanel {
    private LinearLayout shareParent, shareContainer;
    private LinearLayout noShareParent, noShareContainer;
    private TextView shareHint, noShareHint;
    private String purchaseArea, storeType, categoryCode;

    /**
     * The views must be bound before the listeners are attached, because bindClickListeners sets
     * them on shareParent and noShareParent.
     */
    public ActivityPromoPanel(Activity activity) {
        bindViews(activity);
        bindClickListeners();
    }

    private void bindClickListeners() {
        shareParent.setOnClickListener(new ShareClickListener(this));
        noShareParent.setOnClickListener(new NoShareClickListener(this));
    }

    final void onShareClick(View v) {
        openActivityList(true);
    }

    final void onNoShareClick(View v) {
        openActivityList(false);
    }

    /**
     * If no list was stored on the row's tag, or the list is empty, nothing opens. The list is
     * copied into a new ArrayList before it goes to MerchActivityListActivity.startSelf, together
     * with the share flag and a dto built from the fields saved in showModel.
     */
    private void openActivityList(boolean share) {
        LinearLayout current = share ? shareParent : noShareParent;
        List<ActivityModel> models = (List<ActivityModel>) current.getTag();
        if (models == null || models.isEmpty()) return;
        ActivityMerchDto merchDto = new ActivityMerchDto();
        merchDto.buyerArea = purchaseArea;
        merchDto.buyerId = MerchApiProvider.getInstance().getCompanyId();
        merchDto.buyerType = MerchApiProvider.getInstance().getBuyerType();
        merchDto.regArea = MerchApiProvider.getInstance().getAreaCode();
        merchDto.shopType = storeType;
        merchDto.categoryCode = categoryCode;
        MerchActivityListActivity.startSelf(current.getContext(), new ArrayList<>(models), merchDto, share);
    }

    private void bindViews(Activity activity) {
        shareParent = (LinearLayout) activity.findViewById(R.id.ll_share_act_parent);
        noShareParent = (LinearLayout) activity.findViewById(R.id.ll_no_share_act_parent);
        shareContainer = (LinearLayout) activity.findViewById(R.id.ll_share);
        noShareContainer = (LinearLayout) activity.findViewById(R.id.ll_noshare);
        // Both hints use the id tv_act_des, so each one is looked up inside its own parent rather
        // than through the activity.
        noShareHint = (TextView) noShareParent.findViewById(R.id.tv_act_des);
        shareHint = (TextView) shareParent.findViewById(R.id.tv_act_des);
    }

    public void showModel(NewMerchDetailRes.NewMerchDetailModel detailModel) {
        List<ActivityModel> noShareActivities = detailModel.getNormalActivityList();
        List<ActivityModel> shareActivities = detailModel.getShareActivityList();
        purchaseArea = detailModel.getPurchaseAreaCode();
        storeType = detailModel.getStoreType();
        categoryCode = detailModel.getCategoryCode();
        shareHint.setText("可与其他优惠同享");
        // The non-shareable hint is changed only when there are two or more activities; with zero
        // or one it keeps the text it already had.
        if (noShareActivities != null && noShareActivities.size() > 1) {
            noShareHint.setText("可在购物车任选一项参加");
        }
        fillActivityList(shareParent, true, shareActivities);
        fillActivityList(noShareParent, false, noShareActivities);
    }

    /**
     * A null or empty list hides the whole parent row. Otherwise the container is cleared first,
     * so that repeated showModel calls do not stack old rows under new ones.
     */
    private void fillActivityList(LinearLayout parent, boolean share, List<ActivityModel> activities) {
        if (activities == null || activities.isEmpty()) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setTag(activities);
            parent.setVisibility(View.VISIBLE);
            LinearLayout addParent = share ? shareContainer : noShareContainer;
            addParent.setVisibility(View.VISIBLE);
            addParent.removeAllViews();
            // at most two activities are listed, the rest is reachable via the detail link
            int max = activities.size() > 2 ? 2 : activities.size();
            for (int i = 0; i < max; i++) {
                ActivityModel model = activities.get(i);
                View actView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_item_promotion, null, false);
                TextView tmpText = (TextView) actView.findViewById(R.id.tv_prompt);
                tmpText.setText(joinRules(model.getRuleList()));
                TextView actType1 = (TextView) actView.findViewById(R.id.tv_activity_type1);
                // getSponsorType must not be null, since equals is called on it. Only "00" shows
                // the first type label with its fixed text; any other value hides it with GONE.
                if (!model.getSponsorType().equals("00")) {
                    actType1.setVisibility(View.GONE);
                } else {
                    actType1.setVisibility(View.VISIBLE);
                    actType1.setText("跨店");
                }
                TextView actType2 = (TextView) actView.findViewById(R.id.tv_activity_type2);
                actType2.setText(model.getTagName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 6 dp is converted to pixels for the current display and used as the gap below
                // each row.
                layoutParams.bottomMargin = DensityUtil.dpToPx(parent.getContext(), 6.0F);
                actView.setLayoutParams(layoutParams);
                addParent.addView(actView);
            }
            TextView more = new TextView(parent.getContext());
            more.setTextSize(12);
            more.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_secondary));
            more.setGravity(Gravity.RIGHT);
            more.setText("共" + activities.size() + "项活动 查看详情");
            addParent.addView(more);
        }
    }

    /**
     * Appends the rules in list order with no separator, so an empty list gives an empty string.
     * The list itself must not be null.
     */
    public String joinRules(List<String> rules) {
        StringBuilder rulesBuilder = new StringBuilder();
        for (int i = 0; i < rules.size(); i++) {
            rulesBuilder.append(rules.get(i));
        }
        return rulesBuilder.toString();
    }
}
