/*
 * Builds a labelled input row from view_shake_item: a title, a ClearEditText, a tips line and a
 * ViewStub slot for an extra view on the right. XML attributes style these parts once, at
 * construction. showErrorTips shakes the content area, gives it a bordered background and shows
 * the tip text. The next text change, whether typed or set in code, undoes this through hideTips.
 * One ShakeItemListener gets every text change and every focus change, and subclasses such as
 * PicVerifyItem fill the right slot through addRightView.
 */
package com.dalvivik.lib.view.verify;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.lib.view.edit.ClearEditText;
import com.dalvivik.lib.view.util.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShakeItemView extends LinearLayout {
    protected TextView tvTitle;

    protected ClearEditText etInput;
    protected TextView tvTips;

    protected ViewStub viewStub;
    protected View llContent, llTipsContainer;

    /**
     * Null means no one is notified; setShakeItemListener replaces any earlier listener.
     */
    private ShakeItemListener listener;

    /**
     * Holds the input type read from XML; setInputType changes only the EditText, not this field.
     */
    private int inputType;

    public ShakeItemView(Context context) {
        this(context, null);
    }

    public ShakeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this layout directly, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_shake_item, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etInput = (ClearEditText) findViewById(R.id.et_input);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        viewStub = (ViewStub) findViewById(R.id.view_stub);
        llContent = findViewById(R.id.ll_content);
        llTipsContainer = findViewById(R.id.ll_tips_container);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears an error state on its own, but only while the tips are visible, so
                // a row without an error keeps its current background.
                if (llTipsContainer.getVisibility() == VISIBLE) {
                    hideTips();
                }

                if (listener != null) {
                    // This also runs for setText calls such as setInputText, so the listener sees
                    // changes made in code too.
                    listener.onInputChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Hands the event to the field's own onFocusChange first, then to the listener.
                etInput.onFocusChange(v, hasFocus);

                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }
            }
        });

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // The code-only constructors pass null attrs, and then every value below takes its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShakeItemView);

        // getDimension returns pixels as a float, and the cast truncates them; the default is 45dp
        // turned into pixels.
        int contentHeight = (int) typedArray.getDimension(R.styleable.ShakeItemView_contentHeight, ViewUtils.dp2px(context, 45));

        int titleColor = typedArray.getColor(R.styleable.ShakeItemView_titleTextColor, context.getResources().getColor(R.color.gray_444444));
        int titleTextSize = (int) typedArray.getDimension(R.styleable.ShakeItemView_titleTextSize, ViewUtils.sp2px(context, 14));

        int tipsColor = typedArray.getColor(R.styleable.ShakeItemView_tipsTextColor, context.getResources().getColor(R.color.red_b12524));
        int tipsTextSize = (int) typedArray.getDimension(R.styleable.ShakeItemView_tipsTextSize, ViewUtils.sp2px(context, 12));

        int inputTextSize = (int) typedArray.getDimension(R.styleable.ShakeItemView_inputTextSize, ViewUtils.sp2px(context, 14));
        // A default of Integer.MAX_VALUE means no practical limit on lines or length.
        int inputMaxLines = typedArray.getInt(R.styleable.ShakeItemView_android_maxLines, Integer.MAX_VALUE);
        int inputMaxLength = typedArray.getInt(R.styleable.ShakeItemView_android_maxLength, Integer.MAX_VALUE);
        int inputTextColor = typedArray.getColor(R.styleable.ShakeItemView_android_textColor, context.getResources().getColor(R.color.gray_888888));
        int inputHintColor = typedArray.getColor(R.styleable.ShakeItemView_android_textColorHint, context.getResources().getColor(R.color.gray_888888));

        String title = typedArray.getString(R.styleable.ShakeItemView_titleText);
        String hint = typedArray.getString(R.styleable.ShakeItemView_android_hint);

        // With no android:inputType, the field takes plain text with the multi-line flag.
        inputType = typedArray.getInt(R.styleable.ShakeItemView_android_inputType, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // The title's color and size from XML are applied only when a title is given; with no
        // title it is hidden.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
            // The size is already in pixels, so the unit is PX and no second scaling happens.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        tvTips.setTextColor(tipsColor);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);

        etInput.setInputType(inputType);
        etInput.setMaxLines(inputMaxLines);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        etInput.setTextColor(inputTextColor);
        etInput.setHintTextColor(inputHintColor);
        etInput.setHint(hint);
        // A length of 0 or more installs a LengthFilter (for example, 11 caps input at 11
        // characters); a negative value removes all filters. Either way it replaces any filters
        // the field had before.
        if (inputMaxLength >= 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});

        } else {
            etInput.setFilters(new InputFilter[]{});
        }

        // This is only a minimum, so the content can grow taller, for example with multi-line
        // input.
        llContent.setMinimumHeight(contentHeight);

        // The TypedArray must be recycled once all values are read.
        typedArray.recycle();
    }


    /*************************************************
     * public methods
     ************************************************/
    public void hideTips() {
        // Puts the white background back in place of the red-bordered drawable that showErrorTips
        // set.
        llContent.setBackgroundColor(getResources().getColor(R.color.white));
        llTipsContainer.setVisibility(GONE);
    }


    /*************************************************
     * title methods
     ************************************************/
    /**
     * 设置标题文字
     *
     * @param resId 资源id
     */
    public void setTitle(int resId) {
        // Unlike setTitle(String), this leaves visibility unchanged, so a title hidden for lack of
        // XML text stays hidden.
        tvTitle.setText(resId);
    }

    /**
     * 设置标题文字
     *
     * @param text 文字
     */
    public void setTitle(String text) {
        // Null or empty text hides the title instead of showing a blank label.
        if (TextUtils.isEmpty(text)) {
            showTitle(false);
        } else {
            tvTitle.setText(text);
            showTitle(true);
        }
    }

    public void showTitle(boolean show) {
        if (show) {
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * 标题样式
     *
     * @param textColor
     * @param textSize
     * @param unit
     * @see TypedValue#COMPLEX_UNIT_PX
     * @see TypedValue#COMPLEX_UNIT_DIP
     * @see TypedValue#COMPLEX_UNIT_SP
     */
    public void configTitle(int textColor, int textSize, int unit) {
        // unit is a TypedValue unit, so textSize 14 with COMPLEX_UNIT_SP gives 14sp.
        tvTitle.setTextColor(textColor);
        tvTitle.setTextSize(unit, textSize);
    }

    /**
     * 提示样式
     *
     * @param textColor
     * @param textSize
     * @param unit
     * @see TypedValue#COMPLEX_UNIT_PX
     * @see TypedValue#COMPLEX_UNIT_DIP
     * @see TypedValue#COMPLEX_UNIT_SP
     */
    public void configTips(int textColor, int textSize, int unit) {
        tvTips.setTextColor(textColor);
        tvTips.setTextSize(unit, textSize);
    }

    /*************************************************
     * tips methods
     ************************************************/
    /**
     * 显示错误提示
     *
     * @param tipsRes
     */
    public void showErrorTips(int tipsRes) {
        showErrorTips(getContext().getString(tipsRes));

    }

    /**
     * 显示错误提示
     *
     * @param tips
     */
    public void showErrorTips(String tips) {
        // The animation is loaded and started again on every call, so each new error shakes the
        // row once more.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_item_anim);
        llContent.startAnimation(animation);

        // The error look stays until hideTips runs, on the next text change or an explicit call.
        llContent.setBackgroundResource(R.drawable.shape_around_line_solid_b12524);
        llTipsContainer.setVisibility(VISIBLE);
        tvTips.setText(tips);
    }

    /*************************************************
     * input methods
     ************************************************/
    /**
     * 获取EditText输入内容
     *
     * @return
     */
    public String getInputText() {
        return etInput.getText().toString();
    }

    /**
     * 设置EditText输入内容
     *
     * @param text 输入值
     */
    public void setInputText(String text) {
        // This goes through the TextWatcher, so it hides any visible tips and notifies the
        // listener.
        etInput.setText(text);
    }


    /**
     * 配置输入框文字
     *
     * @param color 颜色
     * @param size  尺寸
     * @param unit  数据单位
     * @see TypedValue#COMPLEX_UNIT_PX
     * @see TypedValue#COMPLEX_UNIT_DIP
     * @see TypedValue#COMPLEX_UNIT_SP
     */
    public void configInputText(int color, int size, int unit) {
        etInput.setTextColor(color);
        etInput.setTextSize(unit, size);
    }

    /**
     * 输入框提示文案
     *
     * @param inputHint
     * @param color
     */
    public void configInputHint(String inputHint, int color) {
        etInput.setHint(inputHint);
        etInput.setHintTextColor(color);
    }


    public void setInputType(int type) {
        etInput.setInputType(type);
    }

    /**
     * 设置输入内容是否可用
     *
     * @param enable
     */
    public void setInputEnable(boolean enable) {
        ViewUtils.setEditTextFocus(etInput, enable);
    }

    /**
     * 设置输入框内、左右、上下边距
     *
     * @param context
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setInputPadding(Context context, int left, int top, int right, int bottom) {
        // The arguments are in dp and are each turned into pixels before use.
        etInput.setPadding(ViewUtils.dp2px(context, left), ViewUtils.dp2px(context, top),
                ViewUtils.dp2px(context, right), ViewUtils.dp2px(context, bottom));
    }

    public void setMaxLinesAndLength(int maxLines, int maxLength) {
        etInput.setMaxLines(maxLines);
        // This follows the same rule as the XML setup: a negative maxLength removes every filter,
        // and otherwise the one LengthFilter replaces the existing filters.
        if (maxLength >= 0) {
            //noinspection ResourceType
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        } else {
            etInput.setFilters(new InputFilter[]{});
        }
    }


    public void clearInputFocus() {
        etInput.clearFocus();
    }

    /**
     * 参考
     *
     * {@link android.widget.TextView#setImeOptions(int)}
     * @param imeOptions
     */
    public void setImeOptions(int imeOptions) {
        // Turns the field to single-line first, overriding the multi-line default and any
        // max-lines value, before the IME action is set.
        etInput.setSingleLine();
        etInput.setImeOptions(imeOptions);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        etInput.setOnEditorActionListener(listener);
    }

    /**
     * The same listener gets both kinds of event, and RefreshCallback extends it.
     */
    public interface ShakeItemListener {
        /**
         * 文本变化
         */
        void onInputChanged(String text);

        /**
         * 焦点变化
         */
        void onFocusChanged(boolean hasFocus);
    }


    public void setContentHeight(int height) {
        llContent.setMinimumHeight(height);
    }

    public void setContentMargin(Context context, int left, int top, int right, int bottom) {
        // The cast to LinearLayout.LayoutParams requires llContent to sit inside a LinearLayout,
        // or it throws ClassCastException; the margins are given in dp.
        LayoutParams params = (LayoutParams) llContent.getLayoutParams();
        params.setMargins(ViewUtils.dp2px(context, left), ViewUtils.dp2px(context, top),
                ViewUtils.dp2px(context, right), ViewUtils.dp2px(context, bottom));
        llContent.setLayoutParams(params);
    }

    /*************************************************
     * container methods
     ************************************************/
    public View addRightView(int layoutResId) {
        // A ViewStub can be inflated only once, so a second call throws IllegalStateException; the
        // view returned is the inflated layout root.
        viewStub.setLayoutResource(layoutResId);
        return viewStub.inflate();
    }

    public void setRightViewMargin(Context context, int left, int top, int right, int bottom) {
        // The margins are in dp, and the cast needs LinearLayout params on the stub.
        LayoutParams layoutParams = (LayoutParams) viewStub.getLayoutParams();
        layoutParams.setMargins(ViewUtils.dp2px(context, left), ViewUtils.dp2px(context, top),
                ViewUtils.dp2px(context, right), ViewUtils.dp2px(context, bottom));
        viewStub.setLayoutParams(layoutParams);
    }

    /*************************************************
     * get methods
     ************************************************/
    public TextView getTitleView() {
        // Returns the live view, so changes made through it take effect right away.
        return tvTitle;
    }

    public EditText getInputView() {
        return etInput;
    }



    /*************************************************
     * set methods
     ************************************************/
    public void setShakeItemListener(ShakeItemListener listener) {
        // Only one listener is held, so this replaces the one set earlier, including a callback
        // set through PicVerifyItem.setCallBack.
        this.listener = listener;
    }
}
