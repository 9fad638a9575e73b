/*
 * Builds a full-width, focusable popup that lists an order's promotions in two sections, one for
 * price reductions and one for gifts. The constructor first sets up the window, which also stores
 * the context, then inflates and looks up the views, then binds the data; the binding step needs
 * both the stored context and the views. Each promotion becomes an inflated row, placed in the
 * gift area when its type is "0" and in the price area otherwise. The summary line above each area
 * comes from the reduction amount or from the gift descriptions.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import java.util.List;

@Deprecated
public class PromotionDetailPopup extends FadePopupWindow {
    private Context context;
    private LinearLayout priceArea;
    private LinearLayout giftArea;
    /**
     * En space placed between a name and its bracketed detail, and after the reduction label.
     */
    private String indent = String.valueOf('\u2002');

    private TextView priceTextView;
    private TextView giftTextView;
    private LinearLayout giftRow;
    private LinearLayout priceRow;

    public PromotionDetailPopup(Context context, String fullydecr, List<OrderDetailRes.OrderDetailBean.PromotionListBean> promotionList) {
        super(context);
        initWindow(context);
        initContent(context);
        bindPromotions(fullydecr, promotionList);
    }

    private void initWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopWinAnim);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void initContent(Context context) {
        // The decor view only supplies a parent for the layout root's params; attachToRoot is
        // false.
        ViewGroup parent = (ViewGroup) ActivityUtils.getActivity(context).getWindow().getDecorView();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_shopcar_promotion_detail, parent, false);
        setContentView(view);

        bindViews(view);
    }

    private void bindViews(View view) {
        giftTextView = (TextView) view.findViewById(R.id.tv_gift);
        priceTextView = (TextView) view.findViewById(R.id.tv_price);
        giftRow = (LinearLayout) view.findViewById(R.id.ll_gift);
        priceRow = (LinearLayout) view.findViewById(R.id.ll_price);

        giftArea = (LinearLayout) view.findViewById(R.id.ll_gift_area);
        priceArea = (LinearLayout) view.findViewById(R.id.ll_price_area);
        DLToolbar iconClose = (DLToolbar) view.findViewById(R.id.dl_toolbar);
        // A click on the toolbar's right side dismisses the popup.
        iconClose.setRightClickListenter(new PromotionDetailClickListener(this));
    }

    final void bindKeyListener(View view) {
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void bindPromotions(String fullydecr, List<OrderDetailRes.OrderDetailBean.PromotionListBean> promotionList) {
        // An empty or "0" reduction hides both the summary row and the price area. Any other value
        // goes through the DecimalCalculator chain and is shown with the currency label.
        if (TextUtils.isEmpty(fullydecr) || "0".equals(fullydecr)) {
            priceRow.setVisibility(View.GONE);
            priceArea.setVisibility(View.GONE);
        } else {
            priceRow.setVisibility(View.VISIBLE);
            priceArea.setVisibility(View.VISIBLE);
            priceTextView.setText("促销优惠：减" + indent + context.getString(R.string.rmb_unit_label) +
                    DecimalCalculator.ofString(fullydecr).divideByHundredScaled().toFixedString() + "元");
        }

        // The gift summary and gift area show only when at least one promotion has type "0", so an
        // empty list hides them.
        if (!hasGift(promotionList)) {
            giftRow.setVisibility(View.GONE);
            giftArea.setVisibility(View.GONE);
        } else {
            giftRow.setVisibility(View.VISIBLE);
            giftArea.setVisibility(View.VISIBLE);
            giftTextView.setText("促销赠送：".concat(joinGiftDescriptions(promotionList)));
        }

        // The list must be non-null. Rows of any type other than "0", unknown types included, go
        // into the price area, and that area stays hidden if the reduction was empty or "0".
        for (OrderDetailRes.OrderDetailBean.PromotionListBean promotion : promotionList) {
            if ("0".equals(promotion.getPromotionType())) {
                giftArea.addView(createPromotionRow(promotion.getMerchName(), promotion.getPromotionDetail(), promotion.getPromotionType()));
            } else {
                priceArea.addView(createPromotionRow(promotion.getMerchName(), promotion.getPromotionDetail(), promotion.getPromotionType()));
            }
        }
    }

    /**
     * Stops at the first entry of type "0" and returns false for an empty list.
     */
    private boolean hasGift(List<OrderDetailRes.OrderDetailBean.PromotionListBean> promotionList) {
        boolean flag = false;
        for (OrderDetailRes.OrderDetailBean.PromotionListBean promotion : promotionList) {
            if ("0".equals(promotion.getPromotionType())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Adds one segment per gift-type entry, in list order. For details A and B the result is
     * 送A;送B; and with no gifts it is an empty string.
     */
    private String joinGiftDescriptions(List<OrderDetailRes.OrderDetailBean.PromotionListBean> promotionList) {
        String ctx = "";
        for (OrderDetailRes.OrderDetailBean.PromotionListBean gift : promotionList) {
            if ("0".equals(gift.getPromotionType())) {
                ctx = ctx.concat("送").concat(gift.getPromotionDetail()).concat(";");
            }
        }
        return ctx;
    }

    /**
     * 促销类型：0-满赠，1-满减，4-限促
     *
     * @param merchName      商品名
     * @param promotionDetail 活动描述
     * @param promotionType  活动类型
     * @return View
     */
    private LinearLayout createPromotionRow(String merchName, String promotionDetail, String promotionType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the root is null, the root attributes in the row's XML are ignored, and addView
        // later gives the row the area's default layout params.
        LinearLayout promotionRow = (LinearLayout) inflater.inflate(R.layout.item_shopcar_promotion_detail, null, false);

        TextView promotionTypeTextView = (TextView) promotionRow.findViewById(R.id.tv_type);
        TextView promotionDetailTextView = (TextView) promotionRow.findViewById(R.id.tv_detail);

        // The switch only decides the bracketed type label, and an unknown type keeps the layout's
        // default label. The detail text set in each case is replaced by the spanned text set
        // after the switch.
        switch (promotionType) {
            case "0":
                //满赠
                promotionTypeTextView.setText("【满赠】");
                promotionDetailTextView.setText(merchName + indent + "(" + promotionDetail + ")");
                break;
            case "1":
                //满减
                promotionTypeTextView.setText("【满减】");
                promotionDetailTextView.setText(merchName + indent + "(" + promotionDetail + ")");
                break;
            case "4":
                //限促
                promotionTypeTextView.setText("【限促】");
                promotionDetailTextView.setText(merchName + indent + "(" + promotionDetail + ")");
                break;
            default:
                break;
        }
        // Passes the name, indent and bracketed detail as one text, together with the primary
        // color and the view's current text size in pixels, to SpanUtil.highlightBracketText.
        promotionDetailTextView.setText(SpanUtil.highlightBracketText(
                merchName + indent + "(" + promotionDetail + ")",
                ContextCompat.getColor(context, R.color.color_primary),
                (int) promotionDetailTextView.getTextSize()));
        return promotionRow;
    }
}
