/*
 * Builds a compound form of two rows, a picture-code row and an SMS or voice code row, by
 * inflating one layout and looking up both child views. The XML attributes are read once at
 * construction and applied to both rows, so both share title, tips, input and height styling, with
 * separate titles and hints. Each public method forwards to one child or to both. Events from the
 * children pass through two private adapter objects into a single VerifyItemCallBack held here.
 * The adapters are attached to the children only while that callback is non-null.
 */
package com.dalvivik.lib.view.verify;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.lib.view.button.timer.CountTimerButton;
import com.dalvivik.lib.view.util.ViewUtils;

/**
 * 图片验证码+短信或者语音验证码
 */
public class VerifyItemView extends LinearLayout{

    /**
     * Both children are assigned in init before initAttrs runs; every public method assumes they
     * are non-null.
     */
    private PicVerifyItem picVerifyItem;
    private SmsVoiceVerifyItem smsVoiceVerifyItem;

    /**
     * May be null; the adapters below check it on every event rather than once.
     */
    private VerifyItemCallBack callBack;

    /**
     * Adapter from the picture row's callback to VerifyItemCallBack: input changes become
     * onPicTextChanged and refresh taps become onRefreshPicCode. Focus changes are dropped here,
     * so the outer callback has no focus event.
     */
    private PicVerifyItem.RefreshCallback picVerifyCallBack = new PicVerifyItem.RefreshCallback() {
        @Override
        public void onFocusChanged(boolean focus) {

        }

        @Override
        public void onInputChanged(String s) {
            if (callBack != null)callBack.onPicTextChanged(s);
        }

        @Override
        public void onRefresh() {
            if (callBack != null)callBack.onRefreshPicCode();
        }
    };

    /**
     * Adapter from the SMS/voice row's callback to VerifyItemCallBack; text changes, both code
     * requests and the countdown finish are passed through by name.
     */
    private SmsVoiceVerifyItem.CallBack smsVoiceVerifyCallBack = new SmsVoiceVerifyItem.CallBack() {
        @Override
        public void onTextChanged(String s) {
            if (callBack != null)callBack.onSmsVoiceTextChanged(s);
        }

        @Override
        public void onGetSmsCode() {
            if (callBack != null)callBack.onGetSmsCode();
        }

        @Override
        public void onGetVoiceCode() {
            if (callBack != null)callBack.onGetVoiceCode();
        }

        @Override
        public void onCountFinish() {
            if (callBack != null)callBack.onCountFinish();
        }

        // Focus changes of the SMS/voice input are dropped, matching the picture adapter.
        @Override
        public void onFocusChange(boolean focus) {

        }
    };

    /**
     * The one and two argument constructors chain down to the three argument one, passing null
     * attrs and a defStyleAttr of 0, so all three paths run the same init.
     */
    public VerifyItemView(Context context) {
        this(context, null);
    }

    public VerifyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Order matters: the layout must be inflated before findViewById can find the children, and
     * initAttrs writes into those children, so it must come last.
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflates with this view as root and attaches the result, so the two children become
        // descendants of this LinearLayout.
        inflate(context, R.layout.view_verify_item, this);

        picVerifyItem = (PicVerifyItem) findViewById(R.id.pic_verify_item);
        smsVoiceVerifyItem = (SmsVoiceVerifyItem) findViewById(R.id.sms_voice_verify_item);

        initAttrs(context, attrs);
    }

    /**
     * Reads every styleable value first, recycles the TypedArray, then applies the values; nothing
     * may read typedArray after recycle.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyItemView);

        String picTitleText = typedArray.getString(R.styleable.VerifyItemView_picTitleText);
        String smsTitleText = typedArray.getString(R.styleable.VerifyItemView_smsTitleText);
        String picHint = typedArray.getString(R.styleable.VerifyItemView_picHint);
        String smsHint = typedArray.getString(R.styleable.VerifyItemView_smsHint);

        // getDimension returns pixels as a float and the int cast truncates toward zero, so
        // 21.75px becomes 21; the defaults are 14sp converted through ViewUtils.sp2px.
        int titleSize = (int)typedArray.getDimension(R.styleable.VerifyItemView_titleTextSize, ViewUtils.sp2px(context, 14.0F));
        int titleColor = typedArray.getColor(R.styleable.VerifyItemView_titleTextColor, context.getResources().getColor(R.color.gray_444444));
        int tipsColor = typedArray.getColor(R.styleable.VerifyItemView_tipsTextColor, context.getResources().getColor(R.color.red_b12524));
        int tipsSize = (int)typedArray.getDimension(R.styleable.VerifyItemView_tipsTextSize, ViewUtils.sp2px(context, 12.0F));
        int inputSize = (int)typedArray.getDimension(R.styleable.VerifyItemView_inputTextSize, ViewUtils.sp2px(context, 14.0F));
        int inputColor = typedArray.getColor(R.styleable.VerifyItemView_android_textColor, context.getResources().getColor(R.color.gray_888888));
        int inputHintColor = typedArray.getColor(R.styleable.VerifyItemView_android_textColorHint, context.getResources().getColor(R.color.gray_888888));
        // When android:inputType is absent both rows fall back to plain text with the multi-line
        // flag.
        int inputType = typedArray.getInt(R.styleable.VerifyItemView_android_inputType, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Absent android:maxLines and android:maxLength both default to Integer.MAX_VALUE; the
        // maxLength value is carried in the variable ems and passed on as the second argument of
        // setMaxLinesAndLength.
        int lines = typedArray.getInt(R.styleable.VerifyItemView_android_maxLines, Integer.MAX_VALUE);
        int ems = typedArray.getInt(R.styleable.VerifyItemView_android_maxLength, Integer.MAX_VALUE);
        int countBtnTextColor = typedArray.getColor(R.styleable.VerifyItemView_buttonTextColor, context.getResources().getColor(R.color.gray_444444));
        int countBtnBgResourceId = typedArray.getResourceId(R.styleable.VerifyItemView_buttonBackground, R.drawable.bg_btn_verify_get_code_disable_def);
        int contentHeight = (int)typedArray.getDimension(R.styleable.VerifyItemView_contentHeight, ViewUtils.dp2px(context, 45.0F));

        String voiceTips = typedArray.getString(R.styleable.VerifyItemView_voiceTips);
        String voiceText = typedArray.getString(R.styleable.VerifyItemView_voiceText);
        int voiceIconId = typedArray.getResourceId(R.styleable.VerifyItemView_voiceIcon, R.drawable.icon_voice_verify);
        int voiceColor = typedArray.getColor(R.styleable.VerifyItemView_voiceTextColor, context.getResources().getColor(R.color.blue_2498f2));
        // All values are already copied into locals, so recycling here is before any child setter
        // runs.
        typedArray.recycle();

        // The picture row gets the shared title, tips and input styling with 0 as the third
        // argument, where the public configPic methods pass 2; only the title text and hint are
        // specific to this row.
        picVerifyItem.setTitle(picTitleText);
        picVerifyItem.configTitle(titleColor, titleSize, 0);
        picVerifyItem.configTips(tipsColor, tipsSize, 0);
        picVerifyItem.configInputText(inputColor, inputSize, 0);
        picVerifyItem.configInputHint(picHint, inputHintColor);
        picVerifyItem.setInputType(inputType);
        picVerifyItem.setMaxLinesAndLength(lines, ems);
        picVerifyItem.setContentHeight(contentHeight);

        // The SMS/voice row uses the same shared values as the picture row, plus the countdown
        // button's text colour and background.
        smsVoiceVerifyItem.setTitle(smsTitleText);
        smsVoiceVerifyItem.configTitle(titleColor, titleSize, 0);
        smsVoiceVerifyItem.configTips(tipsColor, tipsSize, 0);
        smsVoiceVerifyItem.configInputText(inputColor, inputSize, 0);
        smsVoiceVerifyItem.configInputHint(smsHint, inputHintColor);
        smsVoiceVerifyItem.setInputType(inputType);
        smsVoiceVerifyItem.setMaxLinesAndLength(lines, ems);
        smsVoiceVerifyItem.setContentHeight(contentHeight);
        smsVoiceVerifyItem.setBtnTextColor(countBtnTextColor);
        smsVoiceVerifyItem.setBtnBgResource(countBtnBgResourceId);

        // Voice tips and voice text are only pushed when the attribute is present and non-empty,
        // so an absent attribute leaves the child's own text untouched instead of setting null or
        // an empty string.
        if (!TextUtils.isEmpty(voiceTips)){
            smsVoiceVerifyItem.setVoiceTips(voiceTips);
        }
        if (!TextUtils.isEmpty(voiceText)){
            smsVoiceVerifyItem.setVoiceText(voiceText);
        }
        // The voice text size is fixed at 13 and is not read from any attribute; only its colour
        // comes from voiceTextColor.
        smsVoiceVerifyItem.configVoiceText(voiceColor, 13);
        smsVoiceVerifyItem.setVoiceIcon(voiceIconId);
    }

    /**
     * 设置图片验证码输入框外面的标题
     */
    public void setPicTitle(String title){
        picVerifyItem.setTitle(title);
    }

    /**
     * 设置标题的文本内容的颜色和字体大小
     */
    public void configPicTitle(int color, int textSize){
        // Passes 2 as the third argument, unlike the 0 used during construction.
        picVerifyItem.configTitle(color, textSize, 2);
    }

    /**
     * 设置提示文本的颜色和字体大小
     */
    public void configPicTips(int color, int textSize){
        picVerifyItem.configTips(color, textSize, 2);
    }

    /**
     * 隐藏提示文本
     */
    public void hidePicTips(){
        picVerifyItem.hideTips();
    }

    /**
     * 显示提示文本
     */
    public void showPicTips(String tips){
        // Shows the given text in the picture row's tips area; hidePicTips above hides it again.
        picVerifyItem.showErrorTips(tips);
    }

    /**
     * 设置图片验证码输入框里面的内容
     */
    public void setPicCode(String text){
        picVerifyItem.setInputText(text);
    }

    /**
     * 获取输入框的输入内容
     */
    public String getPicInput(){
        return picVerifyItem.getInputText();
    }

    /**
     * 设置输入框的输入内容的颜色和字体大小
     */
    public void configPicInput(int color, int textSize){
        picVerifyItem.configInputText(color, textSize, 2);
    }

    /**
     * 设置输入框的提示内容和颜色
     */
    public void configPicHint(String hint, int color){
        picVerifyItem.configInputHint(hint, color);
    }

    /**
     * 设置输入框的类型
     */
    public void setPicInputType(int type){
        picVerifyItem.setInputType(type);
    }

    /**
     * 去掉输入框焦点
     */
    public void clearPicInputFocus(){
        picVerifyItem.clearInputFocus();
    }

    /**
     * 设置输入框是否可输入，true表示可输入，false表示不可输入
     */
    public void setPicInputEnable(boolean enable){
        picVerifyItem.setInputEnable(enable);
    }

    /**
     * 设置输入框右边区域的margin值
     */
    public void setPicRightViewMargin(Context context, int leftDp, int topDp, int rightDp, int bottomDp){
        picVerifyItem.setRightViewMargin(context, leftDp, topDp, rightDp, bottomDp);
    }

    /**
     * 设置图片验证码输入框输入法的操作按钮，例如：下一步、前往、确定等
     */
    public void setPicImeOptions(int options){
        picVerifyItem.setImeOptions(options);
    }

    /**
     * 设置图片验证码输入框编辑框的回车按钮事件监听
     */
    public void setPicEditorActionListener(TextView.OnEditorActionListener listener){
        picVerifyItem.setEditorActionListener(listener);
    }

    /**
     * 开始刷新动画
     */
    public void startRotateAnim(){
        // Starts and stops only the animation on the picture row; nothing in this class calls
        // them, so the caller drives them around its own refresh work.
        picVerifyItem.startRotateAnim();
    }

    /**
     * 停止刷新动画
     */
    public void stopRotateAnim(){
        picVerifyItem.stopRotateAnim();
    }

    /**
     * 验证码图片加载或者刷新成功
     */
    public void loadPicCodeSuccess(Bitmap bitmap){
        // This view does not load the picture itself; it forwards onRefreshPicCode to the
        // callback, and the caller reports the outcome back through loadPicCodeSuccess or
        // loadPicCodeFailed.
        picVerifyItem.loadSuccess(bitmap);
    }

    /**
     * 验证码图片加载或者刷新失败
     */
    public void loadPicCodeFailed(){
        picVerifyItem.loadFailed();
    }

    /**
     * 设置短信或者语音验证码输入框外面的标题
     */
    public void setSmsTitle(String title){
        smsVoiceVerifyItem.setTitle(title);
    }

    /**
     * 设置标题的文本内容的颜色和字体大小
     */
    public void configSmsTitle(int color, int textSize){
        // The SMS/voice row's styling setters take two arguments, unlike the three-argument
        // picture row calls.
        smsVoiceVerifyItem.configTitle(color, textSize);
    }

    /**
     * 设置提示文本的颜色和字体大小
     */
    public void configSmsTips(int color, int textSize){
        smsVoiceVerifyItem.configTips(color, textSize);
    }

    /**
     * 隐藏提示文本
     */
    public void hideSmsTips(){
        smsVoiceVerifyItem.hideTips();
    }

    /**
     * 显示提示文本
     */
    public void showSmsTips(String tips){
        smsVoiceVerifyItem.showErrorTips(tips);
    }

    /**
     * 设置短信或者语音验证码输入框里面的内容
     */
    public void setSmsOrVoiceCode(String text){
        smsVoiceVerifyItem.setInputText(text);
    }

    /**
     * 获取输入框的输入内容
     */
    public String getSmsOrVoiceInput(){
        return smsVoiceVerifyItem.getInputText();
    }

    /**
     * 设置输入框的输入内容的颜色和字体大小
     */
    public void configSmsInput(int color, int textSize){
        smsVoiceVerifyItem.configInputText(color, textSize);
    }

    /**
     * 设置输入框的提示内容和颜色
     */
    public void configSmsHint(String hint, int color){
        smsVoiceVerifyItem.configInputHint(hint, color);
    }

    /**
     * 设置输入框的类型
     */
    public void setSmsInputType(int type){
        smsVoiceVerifyItem.setInputType(type);
    }

    /**
     * 去掉输入框焦点
     */
    public void clearSmsInputFocus(){
        smsVoiceVerifyItem.clearInputFocus();
    }

    /**
     * 设置输入框是否可输入，true表示可输入，false表示不可输入
     */
    public void setSmsInputEnable(boolean enable){
        smsVoiceVerifyItem.setInputEnable(enable);
    }

    /**
     * 设置输入框输入法的操作按钮，例如：下一步、前往、确定等
     */
    public void setSmsImeOptions(int options){
        smsVoiceVerifyItem.setImeOptions(options);
    }

    /**
     * 设置输入框编辑框的回车按钮事件监听
     */
    public void setSmsEditorActionListener(TextView.OnEditorActionListener listener){
        smsVoiceVerifyItem.setEditorActionListener(listener);
    }

    /**
     * 设置获取验证码按钮的文字，比如"获取验证码"、"获得密码"、"再次发送"等
     */
    public void setBtnText(String text){
        smsVoiceVerifyItem.setBtnText(text);
    }

    /**
     * 设置验证码倒计时按钮倒计时显示的文本格式
     */
    public void setCountBtnFormat(String format){
        smsVoiceVerifyItem.setCountBtnFormat(format);
    }

    /**
     * 设置按钮的文字颜色
     */
    public void setBtnTextColor(int color) {
        smsVoiceVerifyItem.setBtnTextColor(color);
    }

    /**
     * 设置按钮的背景
     */
    public void setBtnBgResource(int resourceId) {
        smsVoiceVerifyItem.setBtnBgResource(resourceId);
    }

    /**
     * 设置按钮的背景，使用此方法，有enable或者disable状态时有使用
     */
    public void setBtnBgResources(int enableResId, int disableResId) {
        // Gives the button separate backgrounds for its enabled and disabled states instead of the
        // single resource set by setBtnBgResource.
        smsVoiceVerifyItem.setBtnBgResources(enableResId, disableResId);
    }

    /**
     * 设置倒计时按钮是否需要更新背景
     */
    public void needUpdateBtnBg(boolean flag) {
        smsVoiceVerifyItem.needUpdateBtnBg(flag);
    }

    /**
     * 设置获取验证码按钮是否可用
     * @param enable 可用或者不可用，true表示可用，false表示不可用
     */
    public void setBtnEnable(boolean enable){
        smsVoiceVerifyItem.setBtnEnable(enable);
    }

    /**
     * 设置按钮的margin值
     */
    public void setBtnMargin(Context context, int leftDp, int topDp, int rightDp, int bottomDp){
        smsVoiceVerifyItem.setBtnMargin(context, leftDp, topDp, rightDp, bottomDp);
    }

    /**
     * 设置是否使用语音验证码
     */
    public void setUseVoice(boolean use){
        smsVoiceVerifyItem.setUseVoice(use);
    }

    /**
     * 设置语音验证码提示文本
     */
    public void setVoiceTips(String tips){
        smsVoiceVerifyItem.setVoiceTips(tips);
    }

    /**
     * 设置语音验证码提示文本的颜色和字体大小
     */
    public void configVoiceTips(int color, int textSize){
        smsVoiceVerifyItem.configVoiceTips(color, textSize);
    }

    /**
     * 设置语音验证码文本
     */
    public void setVoiceText(String text){
        smsVoiceVerifyItem.setVoiceText(text);
    }

    /**
     * 设置语音验证码文本的颜色和字体大小
     */
    public void configVoiceText(int color, int textSize){
        smsVoiceVerifyItem.configVoiceText(color, textSize);
    }

    /**
     * 显示或者隐藏语音验证码布局
     */
    public void showVoiceLayout(boolean show){
        smsVoiceVerifyItem.showVoiceLayout(show);
    }


    /**
     * 当短信或者语音验证码获取成功的时候调用此方法
     */
    public void onGetSmsOrVoiceCodeSuccess(){
        // Forwards the success of a code request to the SMS/voice row; onGetSmsCode and
        // onGetVoiceCode only notify the callback and do not report success themselves.
        smsVoiceVerifyItem.onGetCodeSuccess();
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown(){
        // Stops the countdown in the SMS/voice row.
        smsVoiceVerifyItem.stopCountDown();
    }

    /**
     * Applies the height to both rows at once, the same way initAttrs does with contentHeight.
     */
    public void setContentHeight(int height){
        picVerifyItem.setContentHeight(height);
        smsVoiceVerifyItem.setContentHeight(height);
    }

    /**
     * Applies both limits to both rows; there is no per-row variant.
     */
    public void setMaxLinesAndLength(int lines, int ems){
        picVerifyItem.setMaxLinesAndLength(lines, ems);
        smsVoiceVerifyItem.setMaxLinesAndLength(lines, ems);
    }

    /**
     * 设置回调函数
     */
    public void setCallBack(VerifyItemCallBack callBack){
        // The field is set before the children are wired, so events arriving later already see the
        // new value. Swapping one non-null callback for another only replaces the field, since the
        // adapters read it at event time. Passing null detaches the adapters from both children,
        // so they stop delivering events.
        this.callBack = callBack;
        if (callBack != null){
            picVerifyItem.setCallBack(picVerifyCallBack);
            smsVoiceVerifyItem.setCallBack(smsVoiceVerifyCallBack);
        }else {
            picVerifyItem.setCallBack(null);
            smsVoiceVerifyItem.setCallBack(null);
        }
    }

    /**
     * These getters return the child views directly, so changes made through them bypass the
     * setters in this class.
     */
    public TextView getPicTitleView(){
        return picVerifyItem.getTitleView();
    }

    public EditText getPicInputView(){
        return picVerifyItem.getInputView();
    }

    public TextView getSmsTitleView(){
        return smsVoiceVerifyItem.getTitleView();
    }

    public EditText getSmsInputView(){
        return smsVoiceVerifyItem.getInputView();
    }

    /**
     * Exposes the countdown button of the SMS/voice row.
     */
    public CountTimerButton getSmsCodeBtn(){
        return smsVoiceVerifyItem.getSmsCodeBtn();
    }

    /**
     * Six events reach the outside: picture text changes, picture refresh requests, SMS/voice text
     * changes, SMS and voice code requests, and the end of the countdown. Focus changes from
     * either row are not part of it.
     */
    public interface VerifyItemCallBack{
        void onPicTextChanged(String text);
        void onRefreshPicCode();
        void onSmsVoiceTextChanged(String text);
        void onGetSmsCode();
        void onGetVoiceCode();
        void onCountFinish();
    }
}
