/*
 * Builds a full-width, focusable popup for one order line that shows its image, name, barcode,
 * average price and count, plus two price rows that split the count. The constructor sets the
 * window options, inflates the layout, looks up the views and fills them in one pass. The cancel
 * icon gets a MerchPriceDetailClickListener, which calls back into bindKeyListener to dismiss the
 * popup.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.dalvivik.lib.image.ImageLoader2;

@Deprecated
public class MerchPriceDetailPopup extends FadePopupWindow {

    private ImageView merchImage;
    private TextView merchNameView;
    private TextView merchBarcodeView;
    private TextView avgPriceView;
    private TextView merchCountView;
    private TextView limitPriceView;
    private TextView originalPriceView;
    private ImageView cancelIcon;

    public MerchPriceDetailPopup(Context context, OrderDetailRes.OrderDetailBean.MerchListBean merchListBean,
                                 boolean isPromotiom) {
        super(context);
        initPopup(context, merchListBean, isPromotiom);
    }

    private void initPopup(Context context, OrderDetailRes.OrderDetailBean.MerchListBean merchListBean,
                           boolean isPromotiom) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopWinAnim);
        setOutsideTouchable(true);

        // The decor view only serves as a parent for resolving the layout root's params. Because
        // attachToRoot is false, the view stays detached until setContentView, and the context
        // must resolve to an activity through ActivityUtils.
        ViewGroup parent = (ViewGroup) ActivityUtils.getActivity(context).getWindow().getDecorView();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popview_merch_price_detail, parent, false);

        setFocusable(true);
        setContentView(view);

        bindViews(view);
        bindData(merchListBean, isPromotiom);
    }

    private void bindViews(View popupView) {
        merchNameView = (TextView) popupView.findViewById(R.id.tv_merch_name);
        merchBarcodeView = (TextView) popupView.findViewById(R.id.tv_merch_barcode);
        avgPriceView = (TextView) popupView.findViewById(R.id.tv_avage_price);
        merchCountView = (TextView) popupView.findViewById(R.id.tv_merch_count);
        limitPriceView = (TextView) popupView.findViewById(R.id.tv_limit_price);
        originalPriceView = (TextView) popupView.findViewById(R.id.tv_original_price);
        cancelIcon = (ImageView) popupView.findViewById(R.id.iv_cancel);
        merchImage = (ImageView) popupView.findViewById(R.id.sdv_merch);
    }

    private void bindData(OrderDetailRes.OrderDetailBean.MerchListBean merchListBean, boolean isPromotiom) {
        ImageLoader2.getInstance().load(merchListBean.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, merchImage, 300);
        char spaceChar = '\u2002';
        String space = String.valueOf(spaceChar);
        // En space, 'x', en space; this separator is placed between each price and its count in
        // the rows below.
        String spaceLinking = space + "x" + space;
        merchNameView.setText(merchListBean.getMerchName());
        merchBarcodeView.setText("商品条码：".concat(merchListBean.getMerchBarCode()));
        // Every price in this method goes through the same DecimalCalculator chain (ofString,
        // divideByHundredScaled, toFixedString) before display.
        avgPriceView.setText(DecimalCalculator.ofString(merchListBean.getAveragePrice())
                .divideByHundredScaled().toFixedString());
        merchCountView.setText(spaceLinking.concat(merchListBean.getMerchCount()).concat(merchListBean.getMerchSpec()));

        char sortUnitWord = '\u3000';
        String originalPriceTitle = "原" + sortUnitWord + "价：";

        // Promotion mode splits the count into promoted units at the promotion price and the rest
        // at the unit price. Both counts must parse as decimal integers, and an empty promotion
        // quantity counts as zero. Example: count 5 and promotion quantity 2 put 3 in the original
        // row and 2 in the limit row, each followed by the spec.
        if (isPromotiom) {
            int merchCount = Integer.parseInt(merchListBean.getMerchCount());
            int promoteCount = 0;
            if (!TextUtils.isEmpty(merchListBean.getPromotionQuantity())) {
                promoteCount = Integer.parseInt(merchListBean.getPromotionQuantity());
            }
            int noPromoteCount = merchCount - promoteCount;
            originalPriceView.setText(originalPriceTitle
                    + DecimalCalculator.ofString(merchListBean.getUnitPrice()).divideByHundredScaled().toFixedString()
                    + spaceLinking + noPromoteCount + merchListBean.getMerchSpec());

            limitPriceView.setText("限购价：" + DecimalCalculator.ofString(merchListBean.getPromotionPrice())
                    .divideByHundredScaled().toFixedString() + spaceLinking + promoteCount + merchListBean.getMerchSpec());
        } else {
            // Otherwise the count is split by the activity count, and neither row appends the
            // spec. getActivityMerchCount must be a non-empty integer string.
            int merchCount = Integer.parseInt(merchListBean.getMerchCount());
            int actPrice = Integer.parseInt(merchListBean.getActivityMerchCount());
            int onActPrice = merchCount - actPrice;
            // If every unit is in the activity, the original-price row is hidden and only the
            // activity row shows, at the unit price. Example: count 5 and activity count 5 give 0;
            // an activity count above the count gives a negative number and lands here too.
            if (onActPrice <= 0) {
                originalPriceView.setVisibility(View.GONE);
                limitPriceView.setText("活动价：" + DecimalCalculator.ofString(merchListBean.getUnitPrice())
                        .divideByHundredScaled().toFixedString() + spaceLinking + actPrice);
            } else {
                // Mixed case: count 5 and activity count 2 show the cost price with 3 and the unit
                // price with 2.
                originalPriceView.setText(originalPriceTitle
                        + DecimalCalculator.ofString(merchListBean.getCostPrice()).divideByHundredScaled().toFixedString()
                        + spaceLinking + onActPrice);
                limitPriceView.setText("活动价：" + DecimalCalculator.ofString(merchListBean.getUnitPrice())
                        .divideByHundredScaled().toFixedString() + spaceLinking + actPrice);
            }
        }
        cancelIcon.setOnClickListener(new MerchPriceDetailClickListener(this));
    }

    /**
     * The clicked view is ignored, so any click routed here just dismisses the popup.
     */
    final void bindKeyListener(View view) {
        dismiss();
    }
}
