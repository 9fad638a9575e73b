/*
 * One selectable price-range row that shows a range string with a radio icon. When tapped, it
 * reports the parsed range and then the click to a PriceClickListener. Text containing "-" is
 * split into low and high. Any other text has its non-digits stripped and becomes the low price
 * with an empty high. Selection only changes the text colour and the icon.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 价格区间
 */
public class FilterPriceItem extends RelativeLayout {

    private TextView tvPriceRange;
    private ImageView ivSelect;
    private PriceClickListener listener;

    public FilterPriceItem(Context context) {
        this(context, null);
    }

    public FilterPriceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.mec_filter_price_item, this);
        tvPriceRange = (TextView) findViewById(R.id.tv_price_range);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        initAttrs(context, attrs);
        this.setOnClickListener(this::onItemClick);
    }

    final void onItemClick(View v) {
        if (null == listener) {
            return;
        }
        String temp = tvPriceRange.getText().toString();
        // Examples: "100-200" reports ("100", "200"); "500以上" reports ("500", ""); text with no
        // digits, such as "全部", reports ("", "").
        if (temp.contains("-")) {
            String[] prices = tvPriceRange.getText().toString().split("-");
            listener.onPriceRangeChanged(prices[0], prices[1]);
        } else {
            String price = parsePrice(temp);
            listener.onPriceRangeChanged(price, "");
        }
        // The range is reported before the click, so a listener that selects this row on click
        // already has the new prices in place.
        listener.onItemClicked(v);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FilterPriceItem);
        String priceRange = attrsArray.getString(R.styleable.FilterPriceItem_fpiPriceRange);
        tvPriceRange.setText(priceRange);
        attrsArray.recycle();
    }

    private String parsePrice(String priceInfo) {
        String temp;
        // Every character outside 0-9 is removed, decimal points and minus signs included, so only
        // a string of digits or "" comes back.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(priceInfo);
        temp = m.replaceAll("");
        return temp.trim();
    }

    public void setPriceRange(String priceRange) {
        tvPriceRange.setText(priceRange);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            tvPriceRange.setTextColor(Color.RED);
            ivSelect.setImageResource(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_radio_button_cecked);
        } else {
            tvPriceRange.setTextColor(Color.BLACK);
            ivSelect.setImageResource(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_price_uncheck);
        }
    }

    public void setListener(PriceClickListener listener) {
        this.listener = listener;
    }

    public interface PriceClickListener {

        @Instrumented
        void onItemClicked(View view);

        void onPriceRangeChanged(String low, String high);
    }

}
