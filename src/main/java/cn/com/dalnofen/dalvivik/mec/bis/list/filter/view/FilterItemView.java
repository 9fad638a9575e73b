/*
 * A clickable row that shows a filter title and its current value, used as one entry in a filter
 * list. The title, content and row height come from XML attributes or setters. The option type,
 * price type and code are plain fields that the caller sets and reads back. Tapping the row hands
 * the option type, price type and trimmed title and content to an ItemClickListener.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterOptionType;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.PriceType;

/**
 * 筛选项
 */
public class FilterItemView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llContent;
    private View rootView;
    /**
     * 筛选项类型
     */
    private FilterOptionType optionType;
    /**
     * 筛选项值类型
     */
    private PriceType priceType;
    /**
     * 筛选项代码
     */
    private String code;

    private int index;
    private ItemClickListener listener;

    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        rootView = inflate(context, R.layout.mec_filter_item_view, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        initAttrs(context, attrs);
        setClickable(true);
        // 设置点击背景
        setBackgroundResource(cn.com.dalnofen.dalvivik.mec.R.drawable.mec_selector_back_filter_type);
        // 设置点击事件
        rootView.setOnClickListener(this::onRootClick);
    }

    final void onRootClick(View v) {
        // Taps are ignored while no listener is set. The listener receives the texts as displayed,
        // trimmed, and not the code field.
        if (null != listener) {
            listener.onItemSelected(v, optionType, priceType, tvTitle.getText().toString().trim(),
                    tvContent.getText().toString().trim());
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 48dp is the fallback row height both when the view is built in code (attrs null) and
        // when the XML omits fivItemHeight.
        int defaultHeight = DensityUtil.dpToPx(context, 48.0F);
        if (null == attrs) {
            setItemHeight(defaultHeight);
            return;
        }
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
        String title = attrsArray.getString(R.styleable.FilterItemView_fivTitle);
        String content = attrsArray.getString(R.styleable.FilterItemView_fivContent);
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        int itemHeight = (int) attrsArray.getDimension(R.styleable.FilterItemView_fivItemHeight, defaultHeight);
        // The array is recycled before the texts are applied. The values were already copied into
        // locals, so the later calls never read the recycled array.
        attrsArray.recycle();
        tvTitle.setText(title);
        tvContent.setText(content);
        setItemHeight(itemHeight);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setContent(String content){
        tvContent.setText(content);
    }

    /**
     * The displayed text is returned trimmed, so leading or trailing spaces passed to setContent
     * are not reported back.
     */
    public String getContent() {
        return tvContent.getText().toString().trim();
    }

    public FilterOptionType getOptionType() {
        return optionType;
    }

    public void setOptionType(FilterOptionType optionType) {
        this.optionType = optionType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItemHeight(int height) {
        // The height is applied as a minimum to both the title and the content container, so
        // either can still grow taller for longer text.
        tvTitle.setMinimumHeight(height);
        llContent.setMinimumHeight(height);
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        void onItemSelected(View view, FilterOptionType optionType, PriceType priceType, String title, String content);
    }

}
