/*
 * A price filter panel that combines a list of preset range rows with free-entry low and high
 * price fields under a confirm/cancel title bar. Each group has its own radio icon. Picking a
 * preset clears all selections, selects that row and copies its range into the fields. Touching a
 * field clears the preset selections and marks the fields as chosen. Confirm reads only the two
 * fields, so a preset takes effect through the text it writes there, and initPriceItem must run to
 * build the preset rows and restore the current price.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.PriceType;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 筛选价格指示器
 */
public class FilterPriceView extends LinearLayout {

    public static final String PRICE_SUFFIX = "以上";

    private FilterTitleBar filterTitleBar;
    private EditText etLowPrice;
    private EditText etHighPrice;
    private ImageView ivSelect;
    private LinearLayout llPriceContainer;
    private FilterTitleBar.TitleBarListener listener;
    private Context context;

    public FilterPriceView(Context context) {
        this(context, null);
    }

    public FilterPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Each call appends new rows to llPriceContainer without removing old ones. Only the "全部"
     * preset can start selected, and only when the current price is exactly "全部"; any other price
     * is restored into the edit fields instead.
     */
    public void initPriceItem(PriceType priceType, String price) {
        String[] prices = priceType.getPriceRange();
        boolean resetEdit = true;
        for (int i = 0; i < prices.length; i++) {
            FilterPriceItem priceItem = new FilterPriceItem(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceItem.setPriceRange(prices[i]);
            priceItem.setLayoutParams(layoutParams);
            if(price.equals("全部") && (prices[i].equals("全部"))) {
                priceItem.setSelected(true);
                resetEdit = false;
            } else {
                priceItem.setSelected(false);
            }
            priceItem.setListener(priceItemClickListener);
            llPriceContainer.addView(priceItem);
        }
        if(resetEdit) {
            refreshEditPrice(price);
        }
    }

    private void refreshEditPrice(String price) {
        // Example: "500以上" puts "500" in the low field and "100-200" fills both fields. A string
        // of any other shape leaves the fields unchanged but still marks them selected.
        if (price.endsWith(PRICE_SUFFIX)) {
            etLowPrice.setText(price.replace(PRICE_SUFFIX, ""));
        } else {
            String[] prices = price.split("-");
            if(prices.length == 2) {
                etLowPrice.setText(prices[0]);
                etHighPrice.setText(prices[1]);
            }
        }
        setEditSelected(true);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.mec_filter_price_view, this);
        filterTitleBar = (FilterTitleBar) findViewById(R.id.filter_title_bar);
        etLowPrice = (EditText) findViewById(R.id.et_low_price);
        etHighPrice = (EditText) findViewById(R.id.et_high_price);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        llPriceContainer = (LinearLayout) findViewById(R.id.ll_price_container);
        etLowPrice.setOnTouchListener(editTouchListener);
        etHighPrice.setOnTouchListener(editTouchListener);
        filterTitleBar.tvCancel.setOnClickListener(this::onCancelClick);
        filterTitleBar.tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resetSelectPrice();
                setEditSelected(true);
            }
            // Returning false lets the EditText still handle the touch, so it gains focus and
            // shows the cursor.
            return false;
        }
    };

    final void onCancelClick(View v) {
        listener.onCancel();
    }

    final void onConfirmClick(View v) {
        String priceLow = etLowPrice.getText().toString().trim();
        String priceHigh = etHighPrice.getText().toString().trim();
        // There are four outcomes. If both fields are filled and low is greater than high, a toast
        // appears and nothing is confirmed. If neither is filled, confirm sends "全部". If only low
        // is filled, it sends (low, "-1"); if only high is filled, it sends ("0", high). Example:
        // 300 and 100 gives the toast, and 100 with an empty high gives ("100", "-1").
        if (!TextUtils.isEmpty(priceLow) && !TextUtils.isEmpty(priceHigh)) {
            if (Double.parseDouble(etLowPrice.getText().toString()) > Double.parseDouble(etHighPrice.getText().toString())) {
                ToastHelper.getInstance().showToast(R.string.mec_category_price_low_high_error_prompt);
            } else {
                listener.onConfirm(priceLow, priceHigh);
            }
        } else if (TextUtils.isEmpty(priceLow) && TextUtils.isEmpty(priceHigh)) {
            listener.onConfirm("全部");
        } else if (!TextUtils.isEmpty(priceLow)) {
            listener.onConfirm(priceLow, "-1");
        } else if (!TextUtils.isEmpty(priceHigh)) {
            listener.onConfirm("0", priceHigh);
        }
    }

    public void setFilterTitleListener(FilterTitleBar.TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        filterTitleBar.setTitle(title);
    }

    private void resetSelectPrice() {
        setEditSelected(false);
        for (int i = 0; i < llPriceContainer.getChildCount(); i++) {
            llPriceContainer.getChildAt(i).setSelected(false);
        }
    }

    private void setEditSelected(boolean selected) {
        if (selected) {
            ivSelect.setImageResource(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_radio_button_cecked);
        } else {
            ivSelect.setImageResource(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_price_uncheck);
        }
    }

    private FilterPriceItem.PriceClickListener priceItemClickListener = new FilterPriceItem.PriceClickListener() {
        @Instrumented
        @Override
        public void onItemClicked(View view) {
            // The tap is reported to the GrowingIO VdsAgent click hook before the selection is
            // handled.
            VdsAgent.onClick(this, view);
            // Clearing every row and the field icon first leaves only the tapped row selected.
            resetSelectPrice();
            view.setSelected(true);
        }

        @Override
        public void onPriceRangeChanged(String low, String high) {
            // The preset's range lands in the edit fields, which onConfirmClick later reads. For
            // "全部" both fields become empty, so confirm sends "全部".
            etLowPrice.setText(low);
            etHighPrice.setText(high);
        }
    };

}
