/*
 * Renders a cart activity header row. onBind casts the item to WrapActivityInfoBean, and
 * bindActivityInfo fills the views that the constructor looked up once. Each bind attaches a fresh
 * ViewMoreClickListener that carries that bean. The listener calls back openActivity, which opens
 * the activity's product list page unless the cart is in edit mode.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.RouteNavigator;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.goodslist.GoodsListUrl;

public class ActivityInfoViewHolder extends BaseViewHolder {

  private TextView acrossStoreText;//是否跨店
  private TextView tagText;
  private TextView ruleText;//活动规则
  private TextView viewMoreText;//查看更多按钮
  private LinearLayout ruleLayout;

  @Override
  protected void onBind(TypeResolver item) {
    WrapActivityInfoBean info = (WrapActivityInfoBean) item;
    bindActivityInfo(info);
  }

  public ActivityInfoViewHolder(View itemView) {
    super(itemView);
    bindViews(itemView);
  }

  private void bindViews(View itemView) {
    acrossStoreText = (TextView) itemView.findViewById(R.id.tv_across);
    tagText = (TextView) itemView.findViewById(R.id.tv_tag);
    ruleText = (TextView) itemView.findViewById(R.id.tv_rule);
    viewMoreText = (TextView) itemView.findViewById(R.id.tv_view_more);
    ruleLayout = (LinearLayout) itemView.findViewById(R.id.ll_rule);
  }

  protected void bindActivityInfo(WrapActivityInfoBean info) {
    // Activity id "-1" marks products with no activity, so the whole rule area is hidden and the
    // other views keep whatever they last showed.
    if (info.getActivityId().equals("-1")) { //无活动时
      ruleLayout.setVisibility(View.GONE);
    } else {
      ruleLayout.setVisibility(View.VISIBLE);
      acrossStoreText.setVisibility(info.isAcrossStore() ? View.VISIBLE : View.GONE);
      viewMoreText.setVisibility(info.isJump() ? View.VISIBLE : View.GONE);
      if (TextUtils.isEmpty(info.getActivityTagName())) {
        tagText.setVisibility(View.GONE);
      } else {
        tagText.setVisibility(View.VISIBLE);
        tagText.setText(info.getActivityTagName());
      }
      // The rule lines are joined with single spaces into one text.
      ruleText.setText(StringUtils.join(info.getActivityRuleList(), " ", true));
      // A new listener on each bind ties the click to the bean bound now, because the holder is
      // reused for other rows.
      viewMoreText.setOnClickListener(new ViewMoreClickListener(this, info));
    }
  }

  final void openActivity(WrapActivityInfoBean info, View v) {
    // Clicks in edit mode are ignored. The URL uses the category code that the presenter copied
    // from the activity's first product, and getContext() must be an Activity for the cast.
    if (!info.isEditMode()) {
      String activityUrl =
          GoodsListUrl.buildGoodsListUrl(info.getActivityUrl(), info.getActivityId(),
              info.getCategoryCode());
      RouteNavigator.openWebActivityMerchList((Activity) getContext(),
          activityUrl);
    }
  }
}
