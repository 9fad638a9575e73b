/*
 * Shows a dialog with one item's price details from a MerchPriceInfo: its image, name, barcode,
 * unit price and count. It also splits the quantity between the limited-time price and the
 * original price. The constructor must call initView before bindData, since bindData writes into
 * the views that initView looks up. Prices are held as strings and shown after DecimalCalculator's
 * divide-by-hundred and fixed-string steps. count and limitCount must be decimal integer strings,
 * or Integer.parseInt throws. The close icon dismisses the dialog through
 * MerchPriceCancelListener.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.dialog.BaseDialog;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.R;

import com.dalvivik.lib.image.ImageLoader2;

/**
 * 商品价格详情
 */

public class MerchPriceDetailDialog extends BaseDialog {
    private TextView tvMerchName, tvBarcode, tvOriginalPrice, tvUnitPrice, tvCount, tvLimitPrice;
    private ImageView ivCancel, ivMerch;

    public MerchPriceDetailDialog(@NonNull Context context, MerchPriceInfo priceInfo) {
        super(context);
        initView();
        bindData(priceInfo);
    }

    /**
     * Inflates the layout without a parent, caches each widget in a field, then makes the view the
     * dialog content.
     */
    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popview_sc_merch_price_detail, null);
        tvMerchName = (TextView) view.findViewById(R.id.tv_merch_name); // 商品名称
        tvBarcode = (TextView) view.findViewById(R.id.tv_merch_barcode); // 条码
        tvUnitPrice = (TextView) view.findViewById(R.id.tv_unit_price); // 单价
        tvCount = (TextView) view.findViewById(R.id.tv_merch_count); // 数量
        tvLimitPrice = (TextView) view.findViewById(R.id.tv_limit_price); // 限时价
        tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price); // 原价
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel); //关闭
        ivMerch = (ImageView) view.findViewById(R.id.iv_merch); //商品图片
        setContentView(view);
    }

    @SuppressLint("SetTextI18n")
    private void bindData(MerchPriceInfo priceInfo) {

        // The two spacing strings come from resources and pad the "x" separators in the count line
        // and both price lines.
        String halfSpace = context.getString(R.string.half_space);
        String oneSpace = context.getString(R.string.one_space);

        //图片
        ImageLoader2.getInstance().load(priceInfo.getImageUrl(), R.drawable.icon_dalvivik_logo_size200, ivMerch, 300);

        tvMerchName.setText(priceInfo.getMerchName()); // 商品名称
        // getBarcode must be non-null, since concat is called on it; the same holds for getCount
        // on the count line.
        tvBarcode.setText("商品条码：".concat(priceInfo.getBarcode())); // 条码
        // 单价
        tvUnitPrice.setText(DecimalCalculator.ofString(priceInfo.getUnitPrice()).divideByHundredScaled().toFixedString());
        // The count and unit are joined directly. For example, count "3" and unit "件" give "x"
        // between half spaces followed by "3件".
        tvCount.setText(halfSpace + "x" + halfSpace + priceInfo.getCount().concat(priceInfo.getUnit())); // 数量

        int count = Integer.parseInt(priceInfo.getCount());
        int limitCount = Integer.parseInt(priceInfo.getLimitCount());
        // When the limited-time allowance covers the whole purchase, all units are at the activity
        // price and the original-price line shows zero units. Otherwise limitCount units are at
        // the activity price and the rest are at the original price. For example, count 5 with
        // limitCount 2 shows 3 at the original price and 2 at the activity price. Count 2 with
        // limitCount 5 shows 0 and 2.
        if (limitCount >= count) {
            // 原价计算， 原价： 原价 单价 * 数量
            tvOriginalPrice.setText("原" + oneSpace + "价：" + DecimalCalculator.ofString(priceInfo.getOriginalPrice()).divideByHundredScaled().toFixedString() + halfSpace + "x" + halfSpace + "0" + priceInfo.getUnit());
            tvLimitPrice.setText("活动价：" + DecimalCalculator.ofString(priceInfo.getLimitPrice()).divideByHundredScaled().toFixedString() + halfSpace + "x" + halfSpace + count + priceInfo.getUnit()); // 限时价
        } else {
            // 剩余商品原价
            tvOriginalPrice.setText("原" + oneSpace + "价：" + DecimalCalculator.ofString(priceInfo.getOriginalPrice()).divideByHundredScaled().toFixedString() + halfSpace + "x" + halfSpace + (count - limitCount) + priceInfo.getUnit());
            // 限时商品价格
            tvLimitPrice.setText("活动价：" + DecimalCalculator.ofString(priceInfo.getLimitPrice()).divideByHundredScaled().toFixedString() + halfSpace + "x" + halfSpace + limitCount + priceInfo.getUnit());
        }

        ivCancel.setOnClickListener(new MerchPriceCancelListener(this));
    }

    final void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Plain holder for the values that bindData shows. Each field is a string, including prices
     * and counts, and nothing is checked when it is set.
     */
    public static class MerchPriceInfo {
        private String merchId; //商品Id
        private String merchName; //商品名称
        private String count; //数量
        private String barcode; //条形码
        private String imageUrl; //图片地址
        private String unit; //单位
        private String originalPrice; //原始价格
        private String unitPrice; //定价
        private String limitPrice; // 限时价格
        /**
         * Number of purchased units sold at the limited-time price; it is compared with count to
         * split the two price lines.
         */
        private String limitCount;//购买的限时产品数量

        public String getLimitPrice() {
            return limitPrice;
        }

        public void setLimitPrice(String limitPrice) {
            this.limitPrice = limitPrice;
        }

        public String getMerchId() {
            return merchId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }
    }
}
