/*
 * Binds finance products into a RecyclerView, using one row layout for every item.
 * onCreateViewHolder and onBindViewHolder delegate to createServiceHolder and bindServiceHolder,
 * which fill the row, collapse its description and attach three click listeners. The intro link
 * expands the description in place, while a tap on the operation area or anywhere on the row
 * passes the product's status to the FinanceServiceCallback given at construction. Item data comes
 * from the items list of BaseListAdapter.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetFinanceProductsRes;

public class FinanceProductAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

  private Context context;

  /**
   * Receives the tapped product's status string unchanged, whether the tap was on the operation
   * area or on the row.
   */
  public interface FinanceServiceCallback {
    void onTypeSelected(String type);
  }

  private FinanceServiceCallback callback;

  public FinanceProductAdapter(Context context, FinanceServiceCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public ServiceViewHolder createServiceHolder(ViewGroup parent, int viewType) {
    View inflate =
        LayoutInflater.from(parent.getContext()).inflate(
            R.layout.uc_item_finance_service, parent, false);
    ServiceViewHolder serviceViewHolder = new ServiceViewHolder(inflate);
    return serviceViewHolder;
  }

  public static class ServiceViewHolder extends RecyclerView.ViewHolder {

    private TextView nameText;
    private TextView briefText;
    private TextView providerText;
    private TextView descriptionText;
    private TextView operationText;
    private TextView showIntroText;
    private LinearLayout operationLayout;
    private RelativeLayout rootLayout;

    public ServiceViewHolder(View view) {
      super(view);
      rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
      nameText = (TextView) view.findViewById(R.id.tv_name);
      briefText = (TextView) view.findViewById(R.id.tv_brief);
      descriptionText = (TextView) view.findViewById(R.id.tv_description);
      providerText = (TextView) view.findViewById(R.id.tv_service_provider);
      showIntroText = (TextView) view.findViewById(R.id.tv_show_intro);
      operationText = (TextView) view.findViewById(R.id.tv_operation);
      operationLayout = (LinearLayout) view.findViewById(R.id.ll_operation);
    }
  }

  public void bindServiceHolder(ServiceViewHolder holder, int position) {
    // Items are cast to the response bean, so the list must hold only those beans.
    final GetFinanceProductsRes.DlLklWhitelistApsDtoBean data = (GetFinanceProductsRes.DlLklWhitelistApsDtoBean) items.get(position);
    holder.nameText.setText(data.getProductName());
    holder.briefText.setText(data.getProductBrief());
    holder.descriptionText.setText(highlightText(data.getProductDesc(), data.getProductName()));
    holder.providerText.setText(formatProvider(data.getProductProvider()));

    // Status "2" labels the action as checking; any other value, null included, labels it as
    // opening the service.
    if ("2".equals(data.getStatus())) {
      holder.operationText.setText(R.string.uc_to_check);
    } else {
      holder.operationText.setText(R.string.uc_open_the_service);
    }

    // A recycled holder may still show the description expanded by showIntro.
    holder.descriptionText.setVisibility(View.GONE);
    holder.showIntroText.setVisibility(View.VISIBLE);

    holder.showIntroText.setOnClickListener(new ShowIntroClickListener(holder));
    // Both listeners capture this row's bean at bind time, so a recycled holder gets new listeners
    // for its new item.
    holder.operationLayout.setOnClickListener(new ProductStatusClickListener(this, data));
    holder.rootLayout.setOnClickListener(new ProductDetailClickListener(this, data));
  }

  /**
   * Static because it needs only the holder; the view argument is not read.
   */
  static final void showIntro(final ServiceViewHolder holder, View view) {
    holder.descriptionText.setVisibility(View.VISIBLE);
    holder.showIntroText.setVisibility(View.GONE);
  }

  /**
   * Both handlers send the same status to the callback; they differ only in which view was tapped.
   */
  final void onCheckServiceClicked(GetFinanceProductsRes.DlLklWhitelistApsDtoBean data, View view) {
    callback.onTypeSelected(data.getStatus());
  }

  final void onOpenServiceClicked(GetFinanceProductsRes.DlLklWhitelistApsDtoBean data, View view) {
    callback.onTypeSelected(data.getStatus());
  }

  /**
   * @return highlight span
   */
  private SpannableString highlightText(String text, String subText) {
    SpannableString spannedText = new SpannableString(text);

    // an empty search text would never advance the search index
    if (subText.isEmpty()) {
      return spannedText;
    }

    int fromIndex = 0;
    int index;

    // Colors each non-overlapping match. For text "abab ab" and subText "ab" the spans cover 0–2,
    // 2–4 and 5–7, because the search resumes right after each match.
    while ((index = text.indexOf(subText, fromIndex)) != -1) {
      spannedText.setSpan(
          new ForegroundColorSpan(
              context.getResources().getColor(R.color.color_primary)),
          index, index + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      //shift to next index to search
      fromIndex = index + subText.length();
    }

    return spannedText;
  }

  /**
   * The span colors provider.length() characters starting at index 1, so it assumes the template
   * puts the provider after exactly one leading character. For provider "AB" the span covers 1–3.
   */
  private SpannableString formatProvider(String provider) {
    Resources resources = context.getResources();

    String format = String.format(resources.getString(
        R.string.uc_finance_service_provider), provider);
    SpannableString spannableString = new SpannableString(format);

    spannableString.setSpan(new ForegroundColorSpan(resources.getColor(
        R.color.color_primary)), 1, provider.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  /**
   * There is a single view type, so every holder here is the ServiceViewHolder that
   * onCreateViewHolder built and the cast matches.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindServiceHolder((ServiceViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createServiceHolder(parent, viewType);
  }
}
