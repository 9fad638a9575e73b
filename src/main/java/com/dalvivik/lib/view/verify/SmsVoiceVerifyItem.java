/*
 * A labelled input row for an SMS verification code. It inflates a layout holding a ShakeItemView,
 * with a CountTimerButton placed in that item's right slot, plus a voice-code row (tips text, icon
 * and link text) and a divider line. XML attributes are read once during construction and pushed
 * into the child views. Button clicks, clicks on the voice text or icon, input focus and text
 * changes, and the end of the countdown are each forwarded to one optional CallBack.
 * onGetCodeSuccess disables the button, hides the voice row and starts the countdown; the
 * countdown's onFinish re-enables the button and shows the voice row again, subject to useVoice.
 */
package com.dalvivik.lib.view.verify;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.lib.view.button.timer.CountDownCallback;
import com.dalvivik.lib.view.button.timer.CountTimerButton;
import com.dalvivik.lib.view.util.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SmsVoiceVerifyItem extends LinearLayout {

    private ShakeItemView smsCodeItem;
    private CountTimerButton btnGetSmsCode;

    private View llVoice;
    private TextView tvVoiceTips;
    private ImageView ivVoiceIcon;
    private TextView tvGetVoiceCode;
    private View dividerLine;

    /**
     * When false, setBtnEnable only toggles the enabled state and leaves whatever background XML
     * or setBtnBgResource applied.
     */
    private boolean needUpdateBtnBg = false;
    /**
     * Index 0 is the enabled background and index 1 the disabled one. setBtnBgResources replaces
     * the whole array.
     */
    private int[] btnBgResIds;

    /**
     * Read only inside showVoiceLayout, so changing it affects the next call there and does not
     * hide a row that is already visible.
     */
    private boolean useVoice = true;

    /**
     * A single listener. Every forwarding site null-checks it, so events that arrive before
     * setCallBack are dropped.
     */
    private CallBack callBack;

    public SmsVoiceVerifyItem(Context context) {
        this(context, null);
    }

    public SmsVoiceVerifyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsVoiceVerifyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is attached as children of this view, which is why the findViewById calls
        // below can reach its parts.
        inflate(context, R.layout.view_sms_voice_verify_item, this);

        smsCodeItem = (ShakeItemView) findViewById(R.id.item_sms_code);
        llVoice = findViewById(R.id.ll_voice);
        tvVoiceTips = (TextView) findViewById(R.id.tv_voice_tips);
        tvGetVoiceCode = (TextView) findViewById(R.id.tv_get_voice_code);
        ivVoiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
        dividerLine = findViewById(R.id.divider_line);

        // The button lives in the view returned by addRightView, so it is looked up there rather
        // than in this view.
        View rightView = smsCodeItem.addRightView(R.layout.layout_sms_voice_verify_button);
        btnGetSmsCode = (CountTimerButton) rightView.findViewById(R.id.btn_get_sms_code);

        // This must run after the lookups above, because it writes attribute values straight into
        // those child views.
        initAttrs(context, attrs);

        // These defaults are set after initAttrs, so the XML buttonBackground only controls the
        // initial background. Once needUpdateBtnBg is true, setBtnEnable overwrites it with these
        // unless setBtnBgResources replaced them.
        btnBgResIds = new int[]{
                R.drawable.bg_btn_verify_get_code_enable_def, R.drawable.bg_btn_verify_get_code_disable_def
        };

        btnGetSmsCode.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (callBack != null) {
                    callBack.onGetSmsCode();
                }
            }
        });
        // The button is restored and the voice row shown before the callback runs, so
        // onCountFinish already sees the enabled state.
        btnGetSmsCode.setCountDownCallBack(new CountDownCallback() {
            @Override
            public void onFinish() {
                showVoiceLayout(true);
                setBtnEnable(true);
                if (callBack != null) {
                    callBack.onCountFinish();
                }
            }
        });
        smsCodeItem.setShakeItemListener(onInputTextListener);
        tvGetVoiceCode.setOnClickListener(onGetVoiceCodeListener);
        ivVoiceIcon.setOnClickListener(onGetVoiceCodeListener);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener is
     * already non-null when init registers it.
     */
    private ShakeItemView.ShakeItemListener onInputTextListener = new ShakeItemView.ShakeItemListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (callBack != null) {
                callBack.onFocusChange(hasFocus);
            }
        }

        @Override
        public void onInputChanged(String text) {
            if (callBack != null) {
                callBack.onTextChanged(text);
            }
        }
    };

    /**
     * The voice text and the voice icon share this listener, so tapping either one fires
     * onGetVoiceCode.
     */
    private OnClickListener onGetVoiceCodeListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (callBack != null) {
                callBack.onGetVoiceCode();
            }
        }
    };

    private void initAttrs(Context context, AttributeSet attrs) {
        // Every read from ta must happen before the recycle below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmsVoiceVerifyItem);
        String titleStr = ta.getString(R.styleable.SmsVoiceVerifyItem_titleText);
        String hintStr = ta.getString(R.styleable.SmsVoiceVerifyItem_android_hint);
        // getDimension returns pixels, and the cast truncates the fraction. For example, a 14sp
        // value at scaled density 3.0 gives 42.0f, which becomes 42. That is why the config calls
        // below pass COMPLEX_UNIT_PX.
        int titleSize = (int) ta.getDimension(R.styleable.SmsVoiceVerifyItem_titleTextSize,
                ViewUtils.sp2px(context, 14.0F));
        int titleColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_titleTextColor,
                context.getResources().getColor(R.color.gray_444444));
        int tipsTextColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_tipsTextColor,
                context.getResources().getColor(R.color.red_b12524));
        int tipsTextSize = (int) ta.getDimension(R.styleable.SmsVoiceVerifyItem_tipsTextSize,
                ViewUtils.sp2px(context, 12.0F));
        int inputTextColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_android_textColor,
                context.getResources().getColor(R.color.gray_888888));
        int inputTextSize = (int) ta.getDimension(R.styleable.SmsVoiceVerifyItem_inputTextSize,
                ViewUtils.sp2px(context, 14.0F));
        int inputHintColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_android_textColorHint,
                context.getResources().getColor(R.color.gray_888888));
        // When the attribute is absent, input defaults to multi-line text, and both maxLines and
        // maxLength default to Integer.MAX_VALUE.
        int inputType = ta.getInt(R.styleable.SmsVoiceVerifyItem_android_inputType,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        int maxLines = ta.getInt(R.styleable.SmsVoiceVerifyItem_android_maxLines,
                Integer.MAX_VALUE);
        int maxLength = ta.getInt(R.styleable.SmsVoiceVerifyItem_android_maxLength,
                Integer.MAX_VALUE);
        int btnTextColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_buttonTextColor,
                context.getResources().getColor(R.color.gray_444444));
        int btnBgResid = ta.getResourceId(R.styleable.SmsVoiceVerifyItem_buttonBackground,
                R.drawable.bg_btn_verify_get_code_disable_def);
        int contentHeight = (int) ta.getDimension(R.styleable.SmsVoiceVerifyItem_contentHeight,
                ViewUtils.dp2px(context, 45.0F));

        String voiceTipsStr = ta.getString(R.styleable.SmsVoiceVerifyItem_voiceTips);
        String voiceTextStr = ta.getString(R.styleable.SmsVoiceVerifyItem_voiceText);
        int voiceTextColor = ta.getColor(R.styleable.SmsVoiceVerifyItem_voiceTextColor,
                context.getResources().getColor(R.color.blue_2498f2));
        int voiceIconResId = ta.getResourceId(R.styleable.SmsVoiceVerifyItem_voiceIcon,
                R.drawable.icon_voice_verify);
        ta.recycle();

        smsCodeItem.setTitle(titleStr);
        smsCodeItem.configTitle(titleColor, titleSize, TypedValue.COMPLEX_UNIT_PX);
        smsCodeItem.configTips(tipsTextColor, tipsTextSize, TypedValue.COMPLEX_UNIT_PX);
        smsCodeItem.configInputText(inputTextColor, inputTextSize, TypedValue.COMPLEX_UNIT_PX);
        smsCodeItem.configInputHint(hintStr, inputHintColor);
        smsCodeItem.setInputType(inputType);
        smsCodeItem.setMaxLinesAndLength(maxLines, maxLength);
        smsCodeItem.setContentHeight(contentHeight);
        // The arguments are in the order left, right, top, bottom, the same order setBtnMargin
        // uses.
        smsCodeItem.setRightViewMargin(context, 6, 6, 0, 6);

        btnGetSmsCode.setTextColor(btnTextColor);
        btnGetSmsCode.setBackgroundResource(btnBgResid);

        // A null or empty attribute keeps the text defined in the layout rather than clearing it.
        if (!TextUtils.isEmpty(voiceTipsStr)) {
            tvVoiceTips.setText(voiceTipsStr);
        }
        if (!TextUtils.isEmpty(voiceTextStr)) {
            tvGetVoiceCode.setText(voiceTextStr);
        }
        tvGetVoiceCode.setTextColor(voiceTextColor);
        ivVoiceIcon.setImageResource(voiceIconResId);
    }

    /**
     * The row is shown only when both useVoice and needShow are true. The row and the divider
     * always change together, and GONE also frees the space they take up.
     */
    public void showVoiceLayout(boolean needShow) {
        if (useVoice && needShow) {
            llVoice.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
        } else {
            llVoice.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
        }
    }

    /**
     * The background swap happens only when needUpdateBtnBg is set. The enabled state changes on
     * every call.
     */
    public void setBtnEnable(boolean isEnable) {
        if (needUpdateBtnBg) {
            if (isEnable) {
                btnGetSmsCode.setBackgroundResource(btnBgResIds[0]);
            } else {
                btnGetSmsCode.setBackgroundResource(btnBgResIds[1]);
            }
        }
        btnGetSmsCode.setEnabled(isEnable);
    }

    public void setTitle(String title) {
        smsCodeItem.setTitle(title);
    }

    /**
     * The two-argument overloads here and below use SP, while initAttrs uses PX. For example,
     * configTitle(color, 14) gives a 14sp title.
     */
    public void configTitle(int color, int textSize) {
        configTitle(color, textSize, TypedValue.COMPLEX_UNIT_SP);
    }

    public void configTitle(int color, int textSize, int unit) {
        smsCodeItem.configTitle(color, textSize, unit);
    }

    public void showTitle(boolean needShow) {
        smsCodeItem.showTitle(needShow);
    }

    public void configTips(int color, int textSize) {
        configTips(color, textSize, TypedValue.COMPLEX_UNIT_SP);
    }

    public void configTips(int color, int textSize, int unit) {
        smsCodeItem.configTips(color, textSize, unit);
    }

    public void hideTips() {
        smsCodeItem.hideTips();
    }

    public void showErrorTips(int resId) {
        showErrorTips(getContext().getString(resId));
    }

    public void showErrorTips(String error) {
        smsCodeItem.showErrorTips(error);
    }

    public String getInputText() {
        return smsCodeItem.getInputText();
    }

    public void setInputText(String text) {
        smsCodeItem.setInputText(text);
    }

    public void configInputText(int color, int textSize) {
        configInputText(color, textSize, TypedValue.COMPLEX_UNIT_SP);
    }

    public void configInputText(int color, int textSize, int unit) {
        smsCodeItem.configInputText(color, textSize, unit);
    }

    public void configInputHint(String hint, int inputHintColor) {
        smsCodeItem.configInputHint(hint, inputHintColor);
    }

    public void setInputType(int inputType) {
        smsCodeItem.setInputType(inputType);
    }

    public void clearInputFocus() {
        smsCodeItem.clearInputFocus();
    }

    public void setInputEnable(boolean enable) {
        smsCodeItem.setInputEnable(enable);
    }

    public void setMaxLinesAndLength(int maxLines, int maxLength) {
        smsCodeItem.setMaxLinesAndLength(maxLines, maxLength);
    }

    public void setImeOptions(int imeActionId) {
        smsCodeItem.setImeOptions(imeActionId);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        smsCodeItem.setEditorActionListener(listener);
    }

    public void setContentHeight(int height) {
        smsCodeItem.setContentHeight(height);
    }

    public void setBtnText(String text) {
        btnGetSmsCode.setText(text);
    }

    public void setCountBtnFormat(String format) {
        btnGetSmsCode.setCountDownFormat(format);
    }

    public void setBtnTextColor(int color) {
        btnGetSmsCode.setTextColor(color);
    }

    /**
     * If needUpdateBtnBg is true, the next setBtnEnable call replaces this background.
     */
    public void setBtnBgResource(int resid) {
        btnGetSmsCode.setBackgroundResource(resid);
    }

    /**
     * This only stores the pair. It takes effect on the next setBtnEnable call, and only while
     * needUpdateBtnBg is true.
     */
    public void setBtnBgResources(int enableResid, int disableResid) {
        btnBgResIds = new int[]{enableResid, disableResid};
    }

    public void needUpdateBtnBg(boolean isNeed) {
        needUpdateBtnBg = isNeed;
    }

    public void setBtnMargin(Context context, int left, int right, int top, int bottom) {
        smsCodeItem.setRightViewMargin(context, left, right, top, bottom);
    }

    /**
     * This does not change visibility by itself. It is applied on the next showVoiceLayout call.
     */
    public void setUseVoice(boolean used) {
        useVoice = used;
    }

    public void setVoiceTips(String tips) {
        tvVoiceTips.setText(tips);
    }

    /**
     * TextView.setTextSize(float) reads textSize as sp, and this method offers no way to pick
     * another unit.
     */
    public void configVoiceTips(int color, int textSize) {
        tvVoiceTips.setTextColor(color);
        tvVoiceTips.setTextSize(textSize);
    }

    public void setVoiceText(String text) {
        tvGetVoiceCode.setText(text);
    }

    public void configVoiceText(int color, int textSize) {
        tvGetVoiceCode.setTextColor(color);
        tvGetVoiceCode.setTextSize(textSize);
    }

    public void setVoiceIcon(int resId) {
        ivVoiceIcon.setImageResource(resId);
    }

    /**
     * The button is disabled and the voice row hidden before the countdown starts. The countdown's
     * onFinish later reverses both steps.
     */
    public void onGetCodeSuccess() {
        setBtnEnable(false);
        showVoiceLayout(false);
        btnGetSmsCode.startCountDown();
    }

    /**
     * This wrapper changes none of its own state. The button and the voice row come back only if
     * CountTimerButton calls onFinish when it is stopped.
     */
    public void stopCountDown() {
        btnGetSmsCode.stopCountDown();
    }

    public TextView getTitleView() {
        return smsCodeItem.getTitleView();
    }

    public EditText getInputView() {
        return smsCodeItem.getInputView();
    }

    public CountTimerButton getSmsCodeBtn() {
        return btnGetSmsCode;
    }

    /**
     * Events forwarded from the child views. onCountFinish arrives after the button has been
     * re-enabled and the voice row updated.
     */
    public interface CallBack {
        void onCountFinish();

        void onFocusChange(boolean hasFocus);

        void onTextChanged(String text);

        void onGetSmsCode();

        void onGetVoiceCode();
    }

    /**
     * A later call replaces the earlier listener, and passing null stops all forwarding.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
