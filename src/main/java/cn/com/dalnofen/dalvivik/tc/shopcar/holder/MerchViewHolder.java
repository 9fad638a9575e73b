/*
 * Binds one shopping-cart merchandise row and turns its taps and quantity edits into calls on
 * ShopcarMerchView. onBind casts the row data to WrapMerchInfoBean, and bindData fills the views
 * from it, choosing prices, badges and the promotion button by edit mode, selection and merch
 * status. The click handler and the nested CountListener both read the bean through the inherited
 * data field, so they act on whichever item was last bound. A quantity change is checked against
 * inventory and the minimum sale quantity; a rejected change shows a dialog whose button, through
 * MerchDialogListener, puts the stored quantity back.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.NumEditText;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog.ZddDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarMerchView;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.image.ImageLoader2;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MerchViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Receives the selection, promotion and quantity changes coming from this row.
     */
    private final ShopcarMerchView cartListener;
    private ImageView selectIcon;
    private ImageView fullbackIcon;
    private ImageView goodsImage;
    private TextView nameText;
    private TextView barcodeText;
    private TextView unitPriceText;
    private TextView costPriceText;
    private TextView noGoodsText;
    private TextView usePromotionText;
    private RelativeLayout priceArea;
    private NumEditText countEdit;
    private TextView minDeliveryText;
    private TextView combineFlagText;
    private String status;

    public MerchViewHolder(View itemView, ShopcarMerchView cartListener) {
        super(itemView);
        this.cartListener = cartListener;
        bindViews();
        bindListeners();
    }

    @Override
    protected void onBind(TypeResolver data) {
        bindData((WrapMerchInfoBean) data);
    }


    private void bindViews() {
        selectIcon = (ImageView) itemView.findViewById(R.id.iv_sel);
        goodsImage = (ImageView) itemView.findViewById(R.id.sdv_goods);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        barcodeText = (TextView) itemView.findViewById(R.id.tv_barcode);
        usePromotionText = (TextView) itemView.findViewById(R.id.tv_use_promotion);
        costPriceText = (TextView) itemView.findViewById(R.id.tv_price_cost);
        unitPriceText = (TextView) itemView.findViewById(R.id.tv_price_unit);
        noGoodsText = (TextView) itemView.findViewById(R.id.tv_no_goods);
        priceArea = (RelativeLayout) itemView.findViewById(R.id.rl_price_area);
        countEdit = (NumEditText) itemView.findViewById(R.id.ne_count);
        fullbackIcon = (ImageView) itemView.findViewById(R.id.iv_fullback);
        minDeliveryText = (TextView) itemView.findViewById(R.id.tv_min_delivery_msg);
        combineFlagText = (TextView) itemView.findViewById(R.id.tv_combine_flag);
    }

    private void bindListeners() {
        // Paint flags stay on the view across rebinds, so the strike-through for the original
        // price is set once here rather than on each bind.
        costPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        selectIcon.setOnClickListener(this);
        usePromotionText.setOnClickListener(this);
        countEdit.setDelayTimes(750L);
        // The listener is an inner class, so it reads whichever bean is bound at the moment the
        // count changes.
        countEdit.setOnOperationListener(new CountListener());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.iv_sel == v.getId()) {
            // Items that cannot be paid cannot be toggled; the user gets a toast instead.
            if (((WrapMerchInfoBean) data).isCanPay()) {
                ((WrapMerchInfoBean) data).setSelected(!selectIcon.isSelected());
                // The new selection is the inverse of the icon's current state and is written into
                // the bean before the cart view is told; the icon itself is not changed here.
                cartListener.updateMerchAt(getLayoutPosition() - 1, (WrapMerchInfoBean) data);
            } else {
                ToastHelper.getInstance().showToast(R.string.merch_can_not_pay);
            }
        } else if (R.id.tv_use_promotion == v.getId()) {
            // Promotions cannot be chosen while editing, which matches the button being hidden in
            // edit mode by bindData.
            if (!((WrapMerchInfoBean) data).isEditMode())
                cartListener.updateMerch((WrapMerchInfoBean) data);
        }
    }


    protected void bindData(final WrapMerchInfoBean data) {
        fullbackIcon.setVisibility(data.isFullback() ? View.VISIBLE : View.GONE);
        ImageLoader2.getInstance().load(data.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, goodsImage);
        nameText.setText(data.getMerchName());
        // The U+00A5 currency sign is used as the prefix for every price this row shows.
        String strHead = String.valueOf('\u00a5');
        // An empty barcode is shown as a dash after the label.
        if (TextUtils.isEmpty(data.getMerchBarCode())) {
            barcodeText.setText("商品条码：-");
        } else {
            barcodeText.setText("商品条码：" + data.getMerchBarCode());
        }
        selectIcon.setSelected(data.isSelected());
        selectIcon.setEnabled(data.isEnable());
        // A null quantity starts the counter at 1; a non-numeric string makes parseInt throw.
        if (data.getMerchQuantity() != null) {
            countEdit.setDefaultCount(Integer.parseInt(data.getMerchQuantity()));
        } else {
            countEdit.setDefaultCount(1);
        }

        if (data.isEditMode()) {
            // In edit mode the struck-through original price appears whenever it differs from the
            // unit price, and the main line always shows the unit price per spec name.
            if (data.getUnitPrice().equals(data.getCostPrice())) {
                costPriceText.setVisibility(View.GONE);
            } else {
                costPriceText.setVisibility(View.VISIBLE);
                costPriceText.setText(strHead.concat(DecimalCalculator.ofString(data.getCostPrice()).divideByHundredScaled().toFixedString()));
            }
            unitPriceText.setText(strHead.concat(DecimalCalculator.ofString(data.getUnitPrice()).divideByHundredScaled().toFixedString()).concat("/").concat(data.getSpecName()));

        } else {
            // Outside edit mode the discount shows only for selected items. With unit "800" and
            // cost "1000", a selected row shows the unit price with the cost struck through, while
            // an unselected row shows the cost as its main price and hides the struck line.
            if (!data.getUnitPrice().equals(data.getCostPrice()) && data.isSelected()) {
                costPriceText.setVisibility(View.VISIBLE);
                costPriceText.setText(strHead.concat(DecimalCalculator.ofString(data.getCostPrice()).divideByHundredScaled().toFixedString()));
            } else {
                costPriceText.setVisibility(View.GONE);
            }
            if (data.isSelected()) {
                unitPriceText.setText(strHead.concat(DecimalCalculator.ofString(data.getUnitPrice()).divideByHundredScaled().toFixedString()).concat("/").concat(data.getSpecName()));
            } else {
                unitPriceText.setText(strHead.concat(DecimalCalculator.ofString(data.getCostPrice()).divideByHundredScaled().toFixedString()).concat("/").concat(data.getSpecName()));
            }
        }

        // 编辑时不能使用优惠，所以不显示按钮
        if (data.isEditMode()) {
            setPromotionVisible(false);
        } else {
            // A null or empty activity list hides the button.
            if (data.getActivityList() == null || data.getActivityList().isEmpty()) {
                setPromotionVisible(false);
            } else {
                setPromotionVisible(true);
            }
        }

        // 最小起送倍数
        String notMultipleWarn = data.getMinDeliveryMsg();
        // The minimum-delivery warning is hidden in edit mode even when a message exists.
        if (TextUtils.isEmpty(notMultipleWarn) || data.isEditMode()) {
            minDeliveryText.setVisibility(View.GONE);
        } else {
            minDeliveryText.setText(notMultipleWarn);
            minDeliveryText.setVisibility(View.VISIBLE);
        }

        // 一商多品标志
        if (data.isCombineSwitchFlag()
                && data.isMerchCombineSupport()) {
            combineFlagText.setVisibility(View.VISIBLE);
        } else {
            combineFlagText.setVisibility(View.GONE);
        }

        // Runs last so that a non-normal status can hide the price area and the promotion button
        // that the steps above may have made visible.
        applyMerchStatus(data.getMerchStatus());
    }

    /**
     * Status "0" is the normal state; any other value dims the image to half opacity and swaps the
     * price area for the unavailable text. Only "1" to "4" set that text, so any other value keeps
     * the text left over from a previously bound item.
     */
    private void applyMerchStatus(String status) {
        // 正常
        if (status.equals("0")) {
            goodsImage.setAlpha(1f);
            // and show other ui
            priceArea.setVisibility(View.VISIBLE);
            noGoodsText.setVisibility(View.GONE);
        } else {
            goodsImage.setAlpha(0.5f);
            priceArea.setVisibility(View.GONE);
            noGoodsText.setVisibility(View.VISIBLE);
            setPromotionVisible(false);
        }
        if (status.equals("1")) {
            noGoodsText.setText(R.string.shopping_cart_goods_quehuo);
        } else if (status.equals("2")) {
            noGoodsText.setText(R.string.shopping_cart_goods_yixiajia);
        } else if (status.equals("3")) {
            noGoodsText.setText(R.string.shopping_cart_goods_yishixiao);
        } else if (status.equals("4")) {
            noGoodsText.setText(R.string.not_in_selling_period_with_bracket);
        }


    }

    private void setPromotionVisible(boolean b) {
        if (b) {
            usePromotionText.setVisibility(View.VISIBLE);
        } else {
            usePromotionText.setVisibility(View.GONE);
        }
    }


    /**
     * Receives NumEditText count changes for the bound item and validates them before the cart is
     * updated.
     */
    class CountListener implements NumEditText.OnOperationListener {

        @Override
        public void onCountChanged(int count) {
            // A count equal to the stored quantity does nothing, so only a real change is
            // validated.
            if (Integer.parseInt(((WrapMerchInfoBean) data).getMerchQuantity()) != count) {
                handleCountChange(count);
            }
        }

        private void handleCountChange(int merchCount) {
            // Inventory is checked before the minimum, so a count that fails both shows only the
            // inventory message; only a count passing both checks reaches refreshMerch.
            if (exceedsInventory(merchCount)) {
                showDialog(R.string.more_than_inventory);
            } else if (isBelowMinSale(merchCount)) {
                showDialog(R.string.less_than_mini_sale_quantity);
            } else {
                cartListener.refreshMerch((WrapMerchInfoBean) data, merchCount);
            }
        }

        private boolean isBelowMinSale(int merchCount) {
            String minNum = ((WrapMerchInfoBean) data).getMiniStartSaleQuantity();
            // When both combine flags are set, the configured minimum is replaced by 1. For
            // example, with minimum "5" a count of 3 is rejected, but with both flags set it
            // passes.
            if (((WrapMerchInfoBean) data).isCombineSwitchFlag()
                    && ((WrapMerchInfoBean) data).isMerchCombineSupport()) {
                minNum = "1";
            }
            // An empty minimum means there is no lower limit.
            if (TextUtils.isEmpty(minNum)) {
                return false;
            } else {
                return DecimalCalculator.ofInt(merchCount).compareTo(minNum) == -1;
            }
        }

        private boolean exceedsInventory(int merchCount) {
            String merchInventory = ((WrapMerchInfoBean) data).getOnHandInventory();
            if (TextUtils.isEmpty(merchInventory)) {
                return false;
            } else {
                // True when inventory is below the requested count, for example inventory "10" and
                // count 12; empty inventory means there is no upper limit.
                return DecimalCalculator.ofString(merchInventory).compareTo(merchCount) == -1;
            }
        }

        private void showDialog(int stringId) {
            // Built non-cancelable with a single positive button, whose MerchDialogListener
            // restores the stored count.
            CustomDialog dialog = new ZddDialog(getContext())
                    .setCancelable(false)
                    .setMessageRes(stringId)
                    .setPositiveButton("确定", new MerchDialogListener(this))
                    .create();
            dialog.show();
            VdsAgent.showDialog(dialog);
        }

        @Override
        public void onReduceClick(View view) {
        }

        @Override
        public void onPlusClick(View view) {
        }

        final void resetAndDismiss(DialogInterface dialog, int which) {
            // Undoes the rejected edit by setting the counter back to the bean's stored quantity,
            // which is unchanged because refreshMerch was not called.
            countEdit.setDefaultCount(((WrapMerchInfoBean) data).getMerchQuantity());
            dialog.dismiss();
        }

    }


}
