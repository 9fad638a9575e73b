/*
 * Renders the reward summary row that follows each activity's products. bindReward shows the row
 * only for a selected, non-edit bean with rewards, and rebuilds one highlighted line per reward. A
 * click anywhere on the row, wired once in the constructor through RewardClickListener, opens a
 * RewardPopup at the bottom of the window. The popup lists the same rewards as type and info
 * pairs. Both the detail lines and the popup read the reward list from the bound data field, not
 * from the bean passed to bindReward.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.reward.RewardPopup;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.TextPair;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityRewardListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityRewardBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityRewardViewHolder extends BaseViewHolder {

  private LinearLayout rewardLayout;
  private LinearLayout detailLayout;

  @Override
  protected void onBind(TypeResolver item) {
    WrapActivityRewardBean rewardBean = (WrapActivityRewardBean) item;
    bindReward(rewardBean);
  }

  public ActivityRewardViewHolder(View itemView) {
    super(itemView);
    bindViews();
    bindListeners();
  }

  private void bindViews() {
    rewardLayout = (LinearLayout) itemView.findViewById(R.id.ll_promotion);
    detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_promotion_detail);
  }

  private void bindListeners() {
    itemView.setOnClickListener(new RewardClickListener(this));
  }

  /**
   * Does nothing when the bound reward list is null or empty. The context must be an Activity,
   * because its window's decor view anchors the popup.
   */
  final void showRewardDialog(View v) {
    // 判断是否有数据，有则执行展开动作
    if (((WrapActivityRewardBean) data).getRewardList() != null
        && !((WrapActivityRewardBean) data).getRewardList().isEmpty()) {
      // 弹出 dialog
      final Activity activity = (Activity) getContext();
      RewardPopup dialog = new RewardPopup(activity);
      dialog.setRewardItems(toDialogItems(((WrapActivityRewardBean) data).getRewardList()));
      dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Keeps the reward order: each reward becomes a pair keyed by its type, with its info as the
   * value.
   */
  private List<TextPair> toDialogItems(List<ActivityRewardListBean> rewardList) {
    List<TextPair> l = new ArrayList<>();
    for (ActivityRewardListBean r : rewardList) {
      TextPair pair = new TextPair();
      pair.setKey(r.getRewardType());
      pair.setValue(r.getRewardInfo());
      l.add(pair);
    }
    return l;
  }

  protected void bindReward(WrapActivityRewardBean rewardBean) {
    // All four conditions must hold; in edit mode or while unselected, the row collapses even when
    // rewards exist.
    if (rewardBean.getRewardList() != null && !rewardBean.getRewardList().isEmpty()
        && !rewardBean.isEditMode() && rewardBean.isSelected()) {
      rewardLayout.setVisibility(View.VISIBLE);
      renderRewardDetails();
    } else {
      rewardLayout.setVisibility(View.GONE);
    }
  }

  private void renderRewardDetails() {
    // Old lines are cleared first, because a recycled holder would otherwise keep the lines of the
    // previous item.
    if (detailLayout != null && detailLayout.getChildCount() > 0) {
      detailLayout.removeAllViews();
    }
    for (ActivityRewardListBean reward : ((WrapActivityRewardBean) data).getRewardList()) {
      TextView tv = new TextView(getContext());
      tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      tv.setTextColor(Color.GRAY);
      tv.setSingleLine(true);
      // For type A and info B the text is "[【A】]B". It goes to SpanUtil.highlightBracketText with
      // the primary color and the 12sp size converted to pixels by getTextSize.
      String text = "[【".concat(reward.getRewardType()).concat("】]").concat(reward.getRewardInfo());
      tv.setText(
          SpanUtil.highlightBracketText(text,
              ContextCompat.getColor(getContext(), R.color.color_primary),
              (int) tv.getTextSize()));
      detailLayout.addView(tv);
    }
  }
}
