/*
 * Binds one goods row in the settlement list: prices, barcode, image, quantity, activity labels, a
 * price-detail link and the dealer benefit picker. initViews runs in the base constructor, before
 * listener is stored. Tapping the benefit area opens a dialog on the bound model's benefit list;
 * the choice is written into the model and sent as a DealerBenefit event along with the merch and
 * dealer ids. Tapping price detail opens a dialog built from the model captured at bind time.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventType;
import cn.com.dalnofen.dalvivik.tc.settlement.view.DealerBenefitDialog;
import cn.com.dalnofen.dalvivik.tc.settlement.view.MerchPriceDetailDialog;

import com.dalvivik.lib.image.ImageLoader2;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 商品信息viewHolder
 * 商品的基本信息
 * 商品显示折扣后的价格,和其余的优惠信息(如优惠券，满减等)
 * 点击商品弹框，折扣信息，活动标签等详细内容
 */

public class MerchViewHolder extends SettlementViewHolder {
    private TextView merchNameView;
    private TextView costPriceView;
    private TextView unitPriceView;
    private TextView barcodeView;
    private TextView merchCountView;
    private TextView dealerBenefitView;
    private ImageView merchImage;
    private TextView priceDetailView;
    private ImageView fullbackIcon;

    private FrameLayout dealerBenefitLayout;
    private View groupDividerView;
    private LinearLayout activityLabelLayout;
    private View activityLabelDivider;
    /**
     * Null while initViews runs; onBenefitSelected checks it before sending any event.
     */
    private SettlementEventListener listener;

    @Override
    public void bindData(TypeResolver data) {
        bindMerch((MerchInfoModel) data);
    }


    public MerchViewHolder(View itemView, SettlementEventListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void initViews(View itemView) {
        unitPriceView = (TextView) itemView.findViewById(R.id.tv_unit_price);
        costPriceView = (TextView) itemView.findViewById(R.id.tv_cost_price);
        barcodeView = (TextView) itemView.findViewById(R.id.tv_barcode);
        merchImage = (ImageView) itemView.findViewById(R.id.iv_merch);
        merchNameView = (TextView) itemView.findViewById(R.id.tv_merch_name);
        merchCountView = (TextView) itemView.findViewById(R.id.tv_merch_count);

        dealerBenefitLayout = (FrameLayout) itemView.findViewById(R.id.ll_dealer_benefit);
        dealerBenefitView = (TextView) itemView.findViewById(R.id.tv_dealer_benefit);
        priceDetailView = (TextView) itemView.findViewById(R.id.tv_price_detail);
        activityLabelDivider = itemView.findViewById(R.id.activity_label_divider);
        groupDividerView = itemView.findViewById(R.id.v_group_merch_divider);
        activityLabelLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_label);
        fullbackIcon = (ImageView) itemView.findViewById(R.id.iv_fullback);

        dealerBenefitLayout.setOnClickListener(new MerchBenefitClickListener(this));
    }

    final void onBenefitClick(View v) {
        // With no item the holder was never bound, so there is no list to show.
        if (item == null) {
            return;
        }
        DealerBenefitDialog dialog = new DealerBenefitDialog(getContext(), ((MerchInfoModel) item).getDealerBenefitList(), ((MerchInfoModel) item).getSelectDealerBenefit());
        // The choice, which may be null, goes to onBenefitSelected.
        dialog.setSelectListener(dealerBenefitEntity -> onBenefitSelected(dealerBenefitEntity));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    public void bindMerch(MerchInfoModel model) {

        costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        unitPriceView.setVisibility(View.VISIBLE);
        // Prices come in hundredths: a unit price of "1990" is divided to 19.9 before
        // toFixedString formats it into the currency string.
        String unitPrice = getContext().getString(R.string.rmb, DecimalCalculator.ofString(model.getUnitPrice()).divideByHundredScaled().toFixedString());
        String costPrice = getContext().getString(R.string.rmb, DecimalCalculator.ofString(model.getCostPrice()).divideByHundredScaled().toFixedString());
        // The prices are compared as formatted strings, so a cost price that equals the unit price
        // after scaling hides the struck-through original price.
        if (TextUtils.isEmpty(costPrice) || costPrice.equals(unitPrice)) {
            costPriceView.setVisibility(View.GONE);
        } else {
            costPriceView.setVisibility(View.VISIBLE);
            costPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            costPriceView.setText(costPrice);
        }
        unitPriceView.setText(unitPrice);
        String barcode = model.getMerchBarCode();
        if (TextUtils.isEmpty(barcode)) {
            // A dash stands in for an empty barcode so the field is not left blank.
            barcode = "-";
        }
        barcodeView.setText(barcode);
        ImageLoader2.getInstance().load(model.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, merchImage, 300);
        merchNameView.setText(model.getMerchName());
        merchCountView.setText(model.getMerchQuantity());
        // The full-return icon shows only for an activity id that is neither empty nor "0".
        fullbackIcon.setVisibility((TextUtils.isEmpty(model.getActivityId()) || "0".equals(model.getActivityId())) ? View.GONE : View.VISIBLE);
        if (hasPromotion(model)) {
            priceDetailView.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and captures this model, so the dialog shows the
            // row as it was bound rather than reading item later.
            priceDetailView.setOnClickListener(new MerchDetailClickListener(this, model));
        } else {
            priceDetailView.setVisibility(View.GONE);
        }
        // The label row and its divider are always shown or hidden together.
        if (!TextUtils.isEmpty(model.getActivityTypeName())) {
            activityLabelLayout.setVisibility(View.VISIBLE);
            activityLabelDivider.setVisibility(View.VISIBLE);
            bindActivityLabels(model.getActivityTypeName());
        } else {
            activityLabelLayout.setVisibility(View.GONE);
            activityLabelDivider.setVisibility(View.GONE);
        }
        DealerBenefitEntity dealerBenefit = model.getSelectDealerBenefit();
        List<DealerBenefitEntity> dealerBenefitList = model.getDealerBenefitList();
        // The benefit area appears only when there is a list to choose from. With a list but no
        // selection, it reads as not using a benefit.
        if (dealerBenefitList != null && !dealerBenefitList.isEmpty()) {
            dealerBenefitLayout.setVisibility(View.VISIBLE);
            if (dealerBenefit != null) {
                dealerBenefitView.setText(formatBenefit(dealerBenefit.getDealerBenefitLimit(), dealerBenefit.getDealerBenefitAmt()));
            } else {
                dealerBenefitView.setText(getResources().getString(R.string.do_not_use_benefit));
            }
        } else {
            dealerBenefitLayout.setVisibility(View.GONE);
        }
        groupDividerView.setVisibility(model.isShowGroupDivider() ? View.VISIBLE : View.GONE);
    }

    final void onPriceDetailClick(MerchInfoModel model, View v) {
        showMerchDetail(model);
    }

    private void showMerchDetail(MerchInfoModel model) {
        // Copies the model's fields into the dialog's info object; the activity price and the
        // promotion quantity become its limit price and limit count.
        final MerchPriceDetailDialog.MerchPriceInfo con = new MerchPriceDetailDialog.MerchPriceInfo();
        con.setImageUrl(model.getPicUrl());
        con.setUnit(model.getMerchSpec());
        con.setMerchName(model.getMerchName());
        con.setCount(model.getMerchQuantity());
        con.setBarcode(model.getMerchBarCode());
        con.setOriginalPrice(model.getCostPrice());
        con.setUnitPrice(model.getUnitPrice());
        con.setLimitPrice(model.getActivityPrice());
        con.setLimitCount(model.getPromotionQuantity());
        MerchPriceDetailDialog merchPriceDetailDialog = new MerchPriceDetailDialog(getContext(), con);
        merchPriceDetailDialog.show();
        VdsAgent.showDialog(merchPriceDetailDialog);
    }

    private boolean hasPromotion(MerchInfoModel model) {
        String count = DecimalCalculator.ofString(model.getMerchQuantity()).toIntegerString();
        String promotionCount = DecimalCalculator.ofString(model.getPromotionQuantity()).toIntegerString();
        // True only when the promotion quantity lies strictly between 0 and the bought quantity.
        // Buying 5 with 3 on promotion returns true, while 0 or 5 on promotion returns false.
        if (Integer.parseInt(promotionCount) > 0 && Integer.parseInt(promotionCount) < Integer.parseInt(count)) {
            return true;
        }
        return false;
    }

    private String formatBenefit(String limit, String benefit) {
        // Both amounts are in hundredths: a limit of "10000" and a benefit of "1500" become 100
        // and 15 before formatting into the 满…元减…元 text. An empty limit drops the 满…元 part.
        String dealerBenefit = DecimalCalculator.ofString(benefit).divideByHundredScaled().toFixedString();
        return "优惠券：" + (TextUtils.isEmpty(limit) ? "" : "满" + DecimalCalculator.ofString(limit).divideByHundredScaled().toFixedString() + "元") + "减" + dealerBenefit + "元";
    }

    private void onBenefitSelected(@Nullable DealerBenefitEntity dealerBenefitEntity) {
        // NO_POSITION means the holder is no longer tied to an adapter row, so the choice is
        // dropped rather than applied to a stale item.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener == null) {
            return;
        }
        ((MerchInfoModel) item).setSelectDealerBenefit(dealerBenefitEntity);
        Bundle payload = new Bundle();

        ((MerchInfoModel) item).getMerchId();
        // "data" is left out when the choice is null, which is how a cleared benefit reaches the
        // listener.
        if (dealerBenefitEntity != null) {
            payload.putParcelable("data", dealerBenefitEntity);
        }
        payload.putString("merchId", ((MerchInfoModel) item).getMerchId());
        payload.putString("dealerId", ((MerchInfoModel) item).getDealerId());
        listener.onEvent(SettlementEventType.DealerBenefit, payload);
    }


    private void bindActivityLabels(@NonNull String labels) {
        // Clears labels from the previous bind of a recycled holder.
        activityLabelLayout.removeAllViews();
        // Labels come separated by commas: "A,B" gives two views, and "A,,B" gives three, with an
        // empty one in the middle.
        String[] labelArray = labels.split(",");
        for (String label : labelArray) {
            TextView labelTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_sc_activity_label, null);
            labelTV.setText(label);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each label gets a 5dp left margin, converted to pixels for this screen.
            params.leftMargin = DensityUtil.dpToPx(getContext(), 5f);
            labelTV.setLayoutParams(params);
            activityLabelLayout.addView(labelTV);
        }
    }
}
