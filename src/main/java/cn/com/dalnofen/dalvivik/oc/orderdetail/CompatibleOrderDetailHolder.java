/*
 * Renders an order's merchandise rows and its promotion area into one inflated layout; the tap
 * handlers call back into this holder to open popups or the snapshot page. createView inflates the
 * layout and caches the container and text views. bind relies on those cached fields, so it only
 * works after createView. bind rebuilds the merchandise list from scratch on every call and then
 * shows or hides the promotion area. The row's promotion type and reduce value decide which of the
 * unit, average and cost prices each row shows and whether they are struck through.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes.OrderDetailBean;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes.OrderDetailBean.MerchListBean;
import cn.com.dalnofen.dalvivik.oc.view.MerchPriceDetailPopup;
import cn.com.dalnofen.dalvivik.oc.view.PromotionDetailPopup;

import com.dalvivik.lib.image.ImageLoader2;

import java.util.List;

/**
 * Holder for the flat order layout, in which merchandise sits in one list and promotions are
 * summed into one area.
 */
@Deprecated
public class CompatibleOrderDetailHolder extends BaseHolder<OrderDetailBean> {

    private LinearLayout merchListContainer; // 商品列表
    private LinearLayout promotionArea; // 活动区
    private TextView discountText; // 活动区- 优惠文案。 例如： 促销优惠：减¥10.00元
    private TextView giftText;// 活动区- 赠送文案

    public CompatibleOrderDetailHolder(Context context) {
        super(context);
    }
    /**
     * The layout is inflated without a parent, so its root layout params are not applied.
     * bindViews must run here because bind reads the fields it sets.
     */
    @Override
    protected View createView() {
        View root = LayoutInflater.from(context)
                                  .inflate(R.layout.compatible_holder_order_details_mid, null);
        bindViews(root);
        return root;
    }
    @Override
    public void bind(OrderDetailBean data) {
        fillMerchList(data);
        bindPromotions(data.getPromotionList(), data.getTotalDiscountOrderAmt());
    }

    /**
     * Each row is inflated fresh, so any view a branch leaves alone keeps its layout default
     * visibility. The list is read without a null check.
     */
    private void fillMerchList(OrderDetailBean order) {
        List<MerchListBean> merchList = order.getMerchList();

        // Clears rows left by an earlier bind so that repeated binds do not stack duplicate rows.
        merchListContainer.removeAllViewsInLayout();
        for (int i = 0; i < merchList.size(); i++) {
            MerchListBean merchListBean = merchList.get(i);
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
            // The last row hides its own divider line, so the list never ends with a separator.
            if (i == merchList.size() - 1) {
                v.findViewById(R.id.v_line)
                 .setVisibility(View.GONE);
            }
            snapShot.setVisibility(View.VISIBLE);
            // The snapshot link is shown on every row and carries the whole order, because
            // openMerchDetail needs the order number.
            snapShot.setOnClickListener(new MerchSnapshotClickListener(this,order,merchListBean));
            merchName.setText(merchListBean.getMerchName());
            // Type "4" strikes through the unit price, shows the average price and opens the price
            // detail link. The other types show the unit price as the current price.
            if ("4".equals(merchListBean.getPromotionType())) {
                oldPrice.setVisibility(View.VISIBLE);
                priceDetail.setVisibility(View.VISIBLE);
                // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
                // strike-through.
                oldPrice.getPaint()
                        .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.
                                STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                        .ofString(merchListBean.getUnitPrice())
                        .divideByHundredScaled()
                        .toFixedString());
                price.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                                                                                                           .ofString(merchListBean.getAveragePrice())
                                                                                                           .divideByHundredScaled()
                                                                                                           .toFixedString());
                priceDetail.setOnClickListener(new MerchClickListener(this,merchListBean));
            } else if ("1".equals(merchListBean.getPromotionType())) {
                // For type "1" with no reduce value, the cost price is struck through and the unit
                // price is shown. With a reduce value, only the unit price is shown.
                if (TextUtils.isEmpty(merchListBean.getReduceValue())) {
                    oldPrice.getPaint()
                            .setFlags(Paint.ANTI_ALIAS_FLAG | Paint
                                    .STRIKE_THRU_TEXT_FLAG);
                    oldPrice.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                            .ofString(merchListBean.getCostPrice())
                            .divideByHundredScaled()
                            .toFixedString());
                    price.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                            .ofString(merchListBean.getUnitPrice())
                            .divideByHundredScaled()
                            .toFixedString());
                } else {
                    oldPrice.setVisibility(View.GONE);
                    price.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                            .ofString(merchListBean.getUnitPrice())
                            .divideByHundredScaled()
                            .toFixedString());
                }
            } else {
                oldPrice.setVisibility(View.GONE);
                price.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator
                        .ofString(merchListBean.getUnitPrice())
                        .divideByHundredScaled()
                        .toFixedString());
            }
            merchBarCode.setText("商品条码:" + merchListBean.getMerchBarCode());
            merchCount.setText(merchListBean.getMerchCount());
            // Loads the picture URL into the image, with the logo drawable as the placeholder.
            ImageLoader2.getInstance().load(merchListBean.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, merchImage, 300);

            merchListContainer.addView(v);
        }
    }

    /**
     * Opens the snapshot page from the order's number and the item's id. The view argument is not
     * read.
     */
    final void openMerchDetail(OrderDetailBean order, MerchListBean merchListBean, View view) {
        OrderRouter.openMerchSnapshot(context,order.getOrderNo(),merchListBean.getMerchId());

    }

    /**
     * The popup is anchored to the bottom of the window of the activity that hosts the tapped
     * view. The flag passed here is true, while OrderActivityHolder passes false.
     */
    final void showMerchDialog(MerchListBean merchListBean, View view) {
        MerchPriceDetailPopup detailDialog = new MerchPriceDetailPopup(context,
                                                                       merchListBean, true);
        detailDialog.showAtLocation(ActivityUtils.getActivity(view).getWindow().
                getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // 活动区
    private void bindPromotions(List<OrderDetailBean.PromotionListBean> promotions,
            String totalDiscount) {
        // A null or empty promotion list hides the whole area and leaves its click listener unset.
        if (promotions == null || promotions.isEmpty())
            promotionArea.setVisibility(View.GONE);
        else { // 有优惠活动
            promotionArea.setVisibility(View.VISIBLE);
            // 优惠合计
            if (TextUtils.isEmpty(totalDiscount) || "0".equals(totalDiscount)) {
                // The line is hidden only for an empty string or the exact text "0". Any other
                // value is formatted and shown.
                discountText.setVisibility(View.GONE);
            } else {
                discountText.setVisibility(View.VISIBLE);
                // The raw amount goes through divideByHundredScaled and toFixedString before it is
                // put into the sentence.
                String discountYuanDecimal = DecimalCalculator.ofString(totalDiscount)
                                                              .divideByHundredScaled()
                                                              .toFixedString();
                // The text is "促销优惠：减", then half_space, the currency label, the amount,
                // half_space and "元". The prefix takes indices 0 to 5, and half_space starts at
                // index 6.
                String discountText = "促销优惠：减" + context.getString(R.string.half_space) +
                        context.getString(R.string.rmb_unit_label)
                        + discountYuanDecimal + context.getString(R.string.half_space) + "元";
                // Index 7 is where the currency label starts, provided half_space is one character
                // long. With an amount of "10.00" the end argument is 5 + 8 = 13.
                SpanUtil.setStyledText(this.discountText, discountText, 7,
                                       discountYuanDecimal.length() + 8, 13, 13,
                                       R.color.color_primary);
            }
            // 优惠赠送
            if (TextUtils.isEmpty(buildGiftText(promotions)))
                giftText.setVisibility(View.GONE);
            else {
                giftText.setVisibility(View.VISIBLE);
                // buildGiftText is called a second time here, so the list is walked twice. The
                // result is the same both times because nothing changes in between.
                giftText.setText("促销赠送：" + buildGiftText(promotions));
            }
            // A tap on the area passes the raw total and the full promotion list to the listener.
            promotionArea.setOnClickListener(new MerchGroupClickListener(this,totalDiscount,promotions));
        }
    }

    /**
     * The list is raw because it is passed through unchanged to PromotionDetailPopup. The popup is
     * anchored at the bottom of the host activity's decor view.
     */
    final void showGiftPopup(String totalDiscount, List promotions, View v) {
        PromotionDetailPopup popup = new PromotionDetailPopup(context, totalDiscount, promotions);
        popup.showAtLocation(ActivityUtils.getActivity(v).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Concatenates the detail of each type "0" promotion, each followed by ";". For example,
     * details "A" and "B" give "A;B;", and no matches give "", which hides the gift line.
     */
    private String buildGiftText(List<OrderDetailBean.PromotionListBean> promotions) {
        String giftText = "";
        for (OrderDetailBean.PromotionListBean promotion : promotions) {
            if ("0".equals(promotion.getPromotionType())) {
                giftText = giftText.concat(promotion.getPromotionDetail()).concat(";");
            }
        }
        return giftText;
    }

    /**
     * Caches the views that bind updates. It must run once per inflated root.
     */
    private void bindViews(View view) {
        // 商品列表
        merchListContainer = view.findViewById(R.id.ll_goods_list_container);
        // 活动区
        promotionArea = view.findViewById(R.id.ll_promotion_area);
        discountText = view.findViewById(R.id.tv_discount);
        giftText = view.findViewById(R.id.tv_gift);
    }

}
