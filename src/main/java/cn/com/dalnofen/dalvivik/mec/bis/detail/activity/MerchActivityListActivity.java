/*
 * Lists the promotion activities handed over by startSelf, one card per ActivityModel, under a
 * header prompt. startSelf packs the model list, a share flag and an ActivityMerchDto into the
 * Intent. onCreate inflates the layout, finds the views in initView and fills them in setView, in
 * that order because setView uses those views. Each card's detail row is wired through
 * ViewDetailClickListener back to its holder. The holder reads the dto from the Intent, builds a
 * goods-list URL and opens it in WebActivityMerchListActivity. The Intent is read at each point of
 * use rather than cached.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.engine.WebActivityMerchListActivity;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityModel;
import cn.com.dalnofen.dalvivik.mec.entity.dto.ActivityMerchDto;

import java.util.ArrayList;
import java.util.List;

public class MerchActivityListActivity extends DalvivikBaseActivity {

  private RecyclerView recyclerView;
  private TextView tvActPrompt;

  /**
   * Extra keys shared by startSelf, which writes them, and by setView and the holders, which read
   * them; changing one side alone loses the data.
   */
  private static final String KEY_AML = "key_activity";
  private static final String KEY_SHARE_FLAG = "key_share";
  private static final String KEY_MERCH_DTO = "key_merch_attr";

  /**
   * aml must be non-null because setView calls size() on it. amd must be present whenever a model
   * has skip flag "0" and a URL, since the detail click reads its fields.
   */
  public static void startSelf(Context context, ArrayList<ActivityModel> aml, ActivityMerchDto amd, boolean shareFlag) {
    Intent intent = new Intent(context, MerchActivityListActivity.class);
    intent.putParcelableArrayListExtra(KEY_AML, aml);
    intent.putExtra(KEY_SHARE_FLAG, shareFlag);
    intent.putExtra(KEY_MERCH_DTO, amd);
    context.startActivity(intent);

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mec_activity_merch_promotion);
    initView();
    setView();
  }

  private void setView() {
    // A missing flag defaults to false, which selects the normal-activity prompt.
    boolean shareFlag = getIntent().getBooleanExtra(KEY_SHARE_FLAG, false);
    tvActPrompt.setText(shareFlag ? getResources().getString(R.string.mec_share_activity) : getResources().getString(R.string.mec_normal_activity));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    ArrayList<ActivityModel> activityModelList = getIntent().getParcelableArrayListExtra(KEY_AML);
    // The prompt is hidden only for a single non-share activity: one model with shareFlag false
    // hides it, while two models, or shareFlag true, keep it.
    if (activityModelList.size() == 1 && !shareFlag) {
      tvActPrompt.setVisibility(View.GONE);
    }
    // The holders later index getItems() by adapter position, so the list set here is what every
    // click and bind reads.
    ActivityAdapter adapter = new ActivityAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setItems(activityModelList);
  }

  private void initView() {
    recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    tvActPrompt = (TextView) findViewById(R.id.tv_act_prompt);
  }

  /**
   * Has the View-taking signature an XML onClick attribute needs; it only finishes the screen.
   */
  public void closeActivity(View v) {
    finish();
  }

  /**
   * Inner (non-static) so its holders can reach the activity's Intent and resources; items are
   * stored untyped and cast back to ActivityModel.
   */
  class ActivityAdapter extends BaseListAdapter {

    private ActivityAdapter() {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((ActivityHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public ActivityHolder createHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false, so the parent's layout params apply but RecyclerView adds the view
      // itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_item_merch_activity, parent, false);
      return new ActivityHolder(view);
    }

    public void bindHolder(ActivityHolder holder, int position) {
      ActivityModel model = (ActivityModel) getItems().get(position);
      holder.bindModel(model);
    }

    public class ActivityHolder extends RecyclerView.ViewHolder {

      TextView viewDetailText;
      TextView activityTypeText1;
      TextView activityTypeText2;
      LinearLayout ruleContainer;

      ActivityHolder(View itemView) {
        super(itemView);
        viewDetailText = (TextView) itemView.findViewById(R.id.tv_view_detail);
        activityTypeText1 = (TextView) itemView.findViewById(R.id.tv_activity_type1);
        activityTypeText2 = (TextView) itemView.findViewById(R.id.tv_activity_type2);
        ruleContainer = (LinearLayout) itemView.findViewById(R.id.ll_rule_list);
        // The listener keeps this holder, so a click resolves its model when it happens rather
        // than from a model captured at bind time.
        viewDetailText.setOnClickListener(new ViewDetailClickListener(this));
      }

      final void onDetailClick(View view) {
        openActivityList();
      }

      private void openActivityList() {
        // Position is read at click time, so a card whose position changed after binding still
        // maps to its current model.
        int position = getAdapterPosition();
        ActivityModel activityModel = (ActivityModel) getItems().get(position);
        // Navigation happens only for skip flag "0" with a non-empty URL; getSkipFlag() must be
        // non-null because equals is called on it.
        if (activityModel.getSkipFlag().equals("0") && !TextUtils.isEmpty(activityModel.getActivityUrl())) {
          ActivityMerchDto amd = getIntent().getParcelableExtra(KEY_MERCH_DTO);
          // For an activityUrl X and activityId 7 the result is
          // X/mextend/goodslist_app?activityId=7&buyerType=…, with the five dto fields appended in
          // fixed order and concatenated as they are.
          String baseUrl = activityModel.getActivityUrl() + "/mextend/goodslist_app?";
          String url = baseUrl + "activityId=" + activityModel.getActivityId() + "&buyerType=" + amd.buyerType + "&buyerId=" + amd.buyerId + "&shopType=" + amd.shopType + "&regArea=" + amd.regArea + "&categoryCode=" + amd.categoryCode;
          Log.w("@@@@ L140", "MerchActHolder:goActivityMerchList() -> url = " + url);
          WebActivityMerchListActivity.startSelf(MerchActivityListActivity.this, url, 2);
        }
      }

      public void bindModel(ActivityModel model) {
        String sponsorType = model.getSponsorType();
        // Sponsor type "00" shows the cross-store tag; any other or empty value hides it. Both
        // branches set visibility because holders are reused between models.
        if (!TextUtils.isEmpty(sponsorType) && sponsorType.equals("00")) {
          activityTypeText1.setVisibility(View.VISIBLE);
          activityTypeText1.setText("跨店");
        } else {
          activityTypeText1.setVisibility(View.GONE);
        }

        activityTypeText2.setText(model.getTagName());

        // Cleared first because a recycled holder still contains the rule views of its previous
        // model.
        ruleContainer.removeAllViews();

        List<String> ruleList = model.getRuleList();
        if (ruleList != null && !ruleList.isEmpty()) {
          for (int i = 0; i < ruleList.size(); i++) {
            TextView rule = createRuleView(ruleList.get(i));
            // Every rule after the first gets an 8dp top margin, while the first keeps default
            // params. With three rules, 8dp gaps appear before the second and the third only.
            if (i != 0) {
              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
              params.topMargin = DensityUtil.dpToPx(getContext(), 8f);
              rule.setLayoutParams(params);

            }
            ruleContainer.addView(rule);
          }
        }

        // The row containing the detail text is toggled, not the text alone. The row shows only
        // for skip flag "0", the same flag openActivityList checks before navigating.
        if (model.getSkipFlag().equals("0")) {
          ((ViewGroup) viewDetailText.getParent()).setVisibility(View.VISIBLE);
        } else {
          ((ViewGroup) viewDetailText.getParent()).setVisibility(View.GONE);
        }
      }

      private TextView createRuleView(String text) {
        TextView textView = new TextView(getContext());
        // Colour and size are set in code because these views are built here rather than inflated.
        textView.setTextColor(getResources().getColor(R.color.text_primary));
        textView.setTextSize(14f);
        textView.setText(text);
        return textView;
      }

      /**
       * The context comes from the item's own view tree and is used for creating rule views and
       * for the dp conversion.
       */
      public Context getContext() {
        return ruleContainer.getContext();
      }
    }
  }
}
