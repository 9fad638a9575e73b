/*
 * Fills one order goods row. The constructor looks up the row's views once, and each onBind casts
 * the item to OrderDataBean and writes its fields into them. The promotion type decides whether a
 * struck-through original price shows beside the paid price. Every price string passes through
 * DecimalCalculator's divideByHundredScaled and toFixedString, and the currency label is put in
 * front.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.constant.PromotionConstants;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderDataBean;

import com.dalvivik.lib.image.ImageLoader2;

public class OrderItemViewHolder extends BaseViewHolder {
    private TextView nameView;
    private TextView costView;
    private TextView countView;
    private TextView priceView;
    private TextView barcodeView;
    private ImageView goodsImage;


    /**
     * The item must be an OrderDataBean; any other TypeResolver fails the cast with
     * ClassCastException.
     */
    @Override
    protected void onBind(TypeResolver item) {
        bindOrder((OrderDataBean) item);
    }

    public OrderItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        costView = itemView.findViewById(R.id.tv_goods_cost);
        countView = itemView.findViewById(R.id.tv_goods_count);
        priceView = itemView.findViewById(R.id.tv_goods_price);
        barcodeView = itemView.findViewById(R.id.tv_barcode);
        goodsImage = itemView.findViewById(R.id.sdv_goods);
    }

     protected void bindOrder(OrderDataBean bean) {
        String costPrice = bean.getCostPrice();
        String unitPrice = bean.getUnitPrice();

        ImageLoader2.getInstance().load(bean.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, goodsImage);
        nameView.setText(bean.getMerchName());
        // setFlags replaces the paint's flags rather than adding to them, leaving only
        // strike-through and anti-aliasing. The effect shows only while costView is visible.
        costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The promotion type must be non-null, since equals is called on it. For an averaged
        // promotion, the unit price is shown struck through and the averaged price is shown as the
        // paid price.
        if (bean.getPromotionType().equals(PromotionConstants.PROMOTION_AVERAGE)) {
            costView.setVisibility(View.VISIBLE);
            costView.setText(getContext().getString(R.string.rmb_unit_label).
                    concat(DecimalCalculator.ofString(unitPrice).divideByHundredScaled().toFixedString()));
            priceView.setText(getContext().getString(R.string.rmb_unit_label)
                    .concat(DecimalCalculator.ofString(bean.getAveragePrice())
                            .divideByHundredScaled().toFixedString()));
        } else if (bean.getPromotionType().equals(PromotionConstants.PROMOTION_DISCOUNT)) {
            // This is a plain string comparison, so "100" and "100.0" count as different and the
            // struck-through cost price shows.
            if (!unitPrice.equals(costPrice)) {
                costView.setVisibility(View.VISIBLE);
                costView.setText(getContext().getString(R.string.rmb_unit_label).
                        concat(DecimalCalculator.ofString(costPrice).divideByHundredScaled().toFixedString()));
            } else {
                costView.setVisibility(View.GONE);
            }
            priceView.setText(getContext().getString(R.string.rmb_unit_label).
                    concat(DecimalCalculator.ofString(unitPrice).
                            divideByHundredScaled().toFixedString()));
        } else {
            // Visibility is set on every branch because holders are reused; skipping it could
            // leave an earlier item's struck-through price showing.
            costView.setVisibility(View.GONE);
            priceView.setText(getContext().getString(R.string.rmb_unit_label).
                    concat(DecimalCalculator.ofString(unitPrice).
                            divideByHundredScaled().toFixedString()));
        }

        barcodeView.setText(bean.getMerchBarCode());

        // merchCount is appended as given, so "3" becomes the multiple-sign label followed by 3.
        countView.setText(getContext().getString(R.string.multiple_sign_label)
                .concat(bean.getMerchCount()));
    }
}
