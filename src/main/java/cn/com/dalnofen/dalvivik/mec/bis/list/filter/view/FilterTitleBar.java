/*
 * Compound view that inflates a cancel text, a title and a confirm text from one layout into this
 * RelativeLayout. Construction inflates the layout, looks up the three TextViews and then applies
 * any ftb_* XML attributes, so the public TextView fields are set before any setter can be called.
 * Cancel and confirm fall back to string resources when their attribute is missing or empty, but
 * the title has no fallback. setListener only stores a TitleBarListener in this class.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class FilterTitleBar extends RelativeLayout {
    public TextView tvCancel;
    public TextView tvTitle;
    public TextView tvConfirm;
    private TitleBarListener listener;

    public FilterTitleBar(Context context) {
        this(context, null);
    }

    public FilterTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.mec_filter_title_bar, this);

        // These lookups must follow inflate, because the views exist only once the layout has been
        // attached to this view.
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Bars built in code with the one-argument constructor pass null here, so they keep
        // whatever text the layout itself defines.
        if (attrs == null) {
            return;
        }
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.FilterTitleBar);
        String ftbCancelText =
                ta.getString(R.styleable.FilterTitleBar_ftb_cancel_text);
        String ftbTitleText = ta.getString(R.styleable.FilterTitleBar_ftb_title_text);
        String ftbConfirmText =
                ta.getString(R.styleable.FilterTitleBar_ftb_confirm_text);
        // All three strings are read out before recycle, which hands the TypedArray back for
        // reuse.
        ta.recycle();

        tvCancel.setText(ftbCancelText);
        tvTitle.setText(ftbTitleText);
        tvConfirm.setText(ftbConfirmText);
        if (TextUtils.isEmpty(ftbCancelText)) {
            tvCancel.setText(
                    getResources().getString(R.string.cancel_no_space));
        }

        if (TextUtils.isEmpty(ftbConfirmText)) {
            tvConfirm.setText(
                    getResources().getString(R.string.confirm_no_space));
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置左侧文本
     */
    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    /**
     * 设置右侧文本
     */
    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public interface TitleBarListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm(String... items);
    }

}
