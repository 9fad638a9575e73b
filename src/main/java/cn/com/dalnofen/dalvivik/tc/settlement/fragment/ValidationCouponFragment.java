/*
 * Runs a non-cancelable dialog that checks the phone number it was given, sends that number an SMS
 * or voice verification code, and passes the typed code with the server's auth code id to a
 * registered callback. newInstance stores the phone and amount; onViewCreated binds views, locks
 * input, wires listeners and renders both tip lines. Input unlocks once the slider reports
 * enabled. The code button or the voice link then runs validatePhone, whose status check leads to
 * sendSmsCode or, through a confirmation dialog, sendVoiceCode. A successful send stores
 * authCodeId, unlocks the code field and starts the countdown, whose finish reveals the voice
 * option.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UiUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.ValidationBizRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;

import com.dalvivik.lib.view.button.SlideButton;
import com.dalvivik.lib.view.button.timer.CountDownCallback;
import com.dalvivik.lib.view.button.timer.CountTimerButton;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 根据手机号和token 发送验证码，验证手机号和短信验证码
 */
public class ValidationCouponFragment extends DialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private TextView beyondTips;
    private CountTimerButton codeButton;
    private TextView errorCodeTips;
    private TextView activedPhone;
    private EditText smsCodeInput;
    private Button confirmButton;
    private SlideButton validationSlider;
    /**
     * Receives the code on confirm; while null, a valid confirm does nothing.
     */
    private ValidationCallback callback;
    private LinearLayout voiceLayout;
    /**
     * Set from a successful send, reset to "" after a failed one and null before any send;
     * submitCode refuses to proceed while it is empty.
     */
    private String authCodeId;

    /**
     * The "phone" and "amount" keys are read back through getArguments() by the tip texts and by
     * every phone lookup, so the fragment must be created here for those reads to find values.
     */
    public static ValidationCouponFragment newInstance(String phone, String discount) {
        ValidationCouponFragment fragment = new ValidationCouponFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("amount", discount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the dialog to 85% of screen width with the fractional pixel truncated, e.g. a
            // 1080 px screen gives 918 px; height follows the content.
            int width = (int)(DensityUtil.getScreenWidth(getActivity()) * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which DialogFragment does after this view
        // is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_validate_envelop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // With both outside touches and back presses ignored, the close icon in onClick is the
        // in-dialog way out.
        getDialog().setCancelable(false);
        // bindViews must come first because the following calls use the fields it fills;
        // setInputEnabled(false) locks the code button, field and confirm button until the slider
        // is completed.
        bindViews();
        setInputEnabled(false);
        bindListeners();
        showTipTexts();
    }

    private void showTipTexts() {
        // Converts the raw amount argument through DecimalCalculator into the string inserted into
        // the tip.
        String money = DecimalCalculator.ofString(getArguments().getString("amount")).divideByHundredScaled().toFixedString();
        int light_black = R.color.text_primary;
        int deep_orange = R.color.orange_deep;
        String spannedText = String.format(
                getResources().getString(R.string.big_red_packets_tips),
                money);

        // The highlight runs from just after the first "过" through the first "元" inclusive, e.g.
        // "过" at index 3 and "元" at 8 give start 4 and end 9; if "过" is absent, start becomes 0.
        int start = spannedText.indexOf("过") + 1;
        int end = spannedText.indexOf("元") + 1;
        applySpans(
                beyondTips,
                spannedText,
                start, end, light_black, deep_orange, 15, 18);
        String phone = getArguments().getString("phone");
        spannedText = String.format(
                getResources().getString(R.string.active_phone_content),
                phone);
        // The phone part begins after the full-width colon and runs to the end; both colors are
        // the same here, so only its size (18 sp against 15 sp) sets it apart.
        start = spannedText.indexOf("：") + 1;
        end = spannedText.length();
        applySpans(
                activedPhone,
                spannedText,
                start, end, light_black, light_black, 15, 18);
    }

    private void bindListeners() {
        // When a countdown ends without a newer successful send, the voice code option appears;
        // each successful send hides it again.
        codeButton.setCountDownCallBack(new CountDownCallback() {
            @Override
            public void onFinish() {
                if (voiceLayout.getVisibility() == View.GONE) {
                    voiceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        codeButton.setOnClickListener(new SendCodeClickListener(this));

        // Only an enabled report acts; the slider can unlock input but nothing here locks it
        // again.
        validationSlider.setSlideListener(enabled -> {
            if (enabled) {
                setInputEnabled(true);
                // setInputEnabled(true) enables the code field, so it is turned off again here; it
                // opens once a send succeeds.
                UiUtils.setEditTextEnabled(smsCodeInput,false);
            }
        });
    }

    /**
     * The phone is checked before any SMS goes out; an earlier error message is hidden at the same
     * time.
     */
    final void onSendCodeClick(View button) {
        String phone = getArguments().getString("phone");
        validatePhone(phone, "getMsgCode");
        errorCodeTips.setVisibility(View.GONE);
    }

    /**
     * authType selects what follows a passing check: "getMsgCode" sends an SMS, "getVoiceCode"
     * asks for confirmation of a voice call.
     */
    private void validatePhone(String phone, String authType) {
        ValidatePhoneReq req = new ValidatePhoneReq();
        req.setPhone(phone);
        SettlementApiProvider.getInstance().getApi()
                .validatePhone(req)
                .compose(RxTransformers.<ValidatePhoneRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidatePhoneRes>(getActivity(), true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidatePhoneRes res) {
                        ToastHelper.getInstance().showToast("手机号校验失败，请稍后重试！");
                    }

                    @Override
                    protected void onExpectedResult(ValidatePhoneRes validateBizRes) {
                        String tips = null;
                        String telStatus = validateBizRes.getTelStatus();
                        String isActived = validateBizRes.getIsActived();
                        // Each status other than "2" only produces a toast, and unknown values
                        // give the generic failure text.
                        switch (telStatus) {
                            case "4":
                                // 手机号码位数不正确
                                tips = getString(R.string.tips_wrong_phone_num_format);
                                break;
                            case "0":
                                // 手机号未注册
                                tips = getString(R.string.no_register_phone);
                                break;
                            case "1":
                                // 手机号认证审批
                                tips = getActivity().getString(R.string.tips_phone_approval_ing);
                                break;
                            case "3":
                                // 手机号认证审批拒绝
                                tips = getString(R.string.tips_phone_approval_refuse);
                                break;
                            case "2":
                                // 通过
                                if (!TextUtils.isEmpty(isActived) && isActived.equals("0")) {
                                    if (!TextUtils.isEmpty(authType) && authType.equals("getMsgCode")) {
                                        sendSmsCode(phone);
                                    } else if (!TextUtils.isEmpty(authType) && authType.equals("getVoiceCode")) {
                                        showVoiceCodeDialog(phone);
                                    }
                                }
                                break;
                            default:
                                tips = "失败";
                        }
                        if (!TextUtils.isEmpty(tips)) {
                            ToastHelper.getInstance().showToast(tips);
                        }
                    }
                });
    }

    private void showVoiceCodeDialog(String phone){
        String amount = getResources().getString(R.string.should_receive_voicecall_des);
        // Styles the text from the first "(" to the end with the second size and the orange color,
        // the text before it with the first size.
        Spannable message = SpanUtil.buildStyledText(getActivity(), amount, amount.indexOf("("), amount.length(),14, 12, R.color.orange_deep);
        CustomDialog dialog = new DialogBuilder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.confirm_half_space, new VoiceDialogClickListener(this, phone))
                .setNegativeButton(R.string.no_answer, DismissClickListener.instance).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * which is unused; the dialog closes right after the request is started, without waiting for
     * the reply.
     */
    final void confirmVoiceCode(String phone, DialogInterface dialog, int which) {
        sendVoiceCode(phone);
        dialog.dismiss();
    }

    /**
     * Static because it needs no fragment state; DismissClickListener calls it for the negative
     * button.
     */
    static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void sendVoiceCode(String phone){
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setPhone(phone);
        req.setToken(SettlementApiProvider.getInstance().getToken());
        req.setBizCode("09");
        SettlementApiProvider.getInstance().getApi().sendVoiceWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(getActivity()) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes res) {
                        String success = res.getSuccess();
                        // Clearing the id makes a later confirm fail the check in submitCode
                        // instead of reusing an id from an earlier send.
                        authCodeId = "";
                        // success "2" maps to the wrong-format tip and every other value to the
                        // voice send failure tip, which is then reported through the observer's
                        // error handling.
                        String tip = success.equals("2") ?
                                getResources().getString(R.string.tips_wrong_phone_num_format) : getString(R.string.voice_verification_code_send_failed);
                        handleError(new NetError(tip));
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes res) {
                        authCodeId = res.getAuthCodeId();
                        codeButton.startCountDown();
                        ToastHelper.getInstance().showToast(getString(R.string.voice_verification_code_send_success));
                        UiUtils.setEditTextEnabled(smsCodeInput, true);
                        // Limits the code to 6 characters, replacing any earlier filters on the
                        // field.
                        smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        if (voiceLayout.getVisibility() == View.VISIBLE) {
                            voiceLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void sendSmsCode(String phone) {
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setBizCode("09");
        req.setPhone(phone);
        req.setToken(SettlementApiProvider.getInstance().getToken());
        SettlementApiProvider.getInstance().getApi().sendSMSWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(getActivity()) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes res) {
                        authCodeId = "";
                        String success = res.getSuccess();
                        // success "1" maps to the send interval tip, "2" to the wrong-format tip,
                        // anything else to the general send failure.
                        String tip = "1".equals(success) ? getString(R.string.send_interval_wrong) :
                                success.equals("2") ?
                                        getString(R.string.tips_wrong_phone_num_format) : getString(R.string.verification_send_wrong);
                        handleError(new NetError(tip));
                    }

                    // Errors passed to this handler also stop the button's countdown so the user
                    // can request a code again.
                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError netError) {
                        super.handleError(netError);
                        codeButton.stopCountDown();
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes res) {
                        authCodeId = res.getAuthCodeId();
                        ToastHelper.getInstance().showToast(getString(R.string.verification_send_success));
                        UiUtils.setEditTextEnabled(smsCodeInput, true);
                        smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        // Here the countdown starts after the field is unlocked; in sendVoiceCode
                        // it starts first, with the same end result.
                        codeButton.startCountDown();
                        if (voiceLayout.getVisibility() == View.VISIBLE) {
                            voiceLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }



    /**
     * Public so the callback's owner can show a rejection, such as a wrong code, under the input.
     */
    public void showError(String msg) {
        errorCodeTips.setVisibility(View.VISIBLE);
        errorCodeTips.setText(msg);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles the close icon, the confirm button and the voice link, which bindViews wired to
        // this fragment; the code button uses SendCodeClickListener instead.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            errorCodeTips.setVisibility(View.GONE);
            submitCode();
        } else if (id == R.id.tv_get_voicecode) {
            String phone = getArguments().getString("phone");
            validatePhone(phone, "getVoiceCode");
        }
    }

    private void submitCode() {
        String code = smsCodeInput.getText().toString().trim();
        // Both a non-blank trimmed code and an auth code id from a successful send are needed;
        // either missing shows the same prompt to enter the code.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(authCodeId)) {
            showError(getString(R.string.please_input_verification_code));
            return;
        }
        // The dialog stays open after handing the code over; closing it or showing an error is
        // left to the callback.
        if (callback != null) {
            callback.onCodeValidated(code, authCodeId);
        }
    }

    private void bindViews() {
        // getView() is non-null only after onCreateView returns, so this must be called from
        // onViewCreated or later.
        closeButton = (ImageView) getView().findViewById(R.id.iv_close);
        beyondTips = (TextView) getView().findViewById(R.id.tv_beyond_tips);
        codeButton = (CountTimerButton) getView().findViewById(R.id.btn_code_btn);
        errorCodeTips = (TextView) getView().findViewById(R.id.tv_error_code_tips);
        activedPhone = (TextView) getView().findViewById(R.id.tv_actived_phone);
        smsCodeInput = (EditText) getView().findViewById(R.id.et_smscode);
        confirmButton = (Button) getView().findViewById(R.id.btn_confirm);
        validationSlider = (SlideButton) getView().findViewById(R.id.sb_validation);
        voiceLayout = (LinearLayout) getView().findViewById(R.id.ll_voice);
        getView().findViewById(R.id.tv_get_voicecode).setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Toggles the code button, code field and confirm button together; the slider is not touched.
     */
    private void setInputEnabled(boolean enabled) {
        codeButton.setEnabled(enabled);
        UiUtils.setEditTextEnabled(smsCodeInput, enabled);
        // The length filter is only added when enabling; disabling leaves the field's filters as
        // they are.
        if (enabled)
            smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        confirmButton.setEnabled(enabled);
    }

    /**
     * 调整textview指定子串的字号和颜色
     *
     * @param textView 目标控件
     * @param text 文本内容
     * @param params 依次为：子串开始、子串结束、其余文本颜色、子串颜色、其余文本字号、子串字号
     */
    public void applySpans(TextView textView, String text, int... params) {
        // An empty or null text leaves the view unchanged.
        if (TextUtils.isEmpty(text))
            return;
        // Any failure, such as indices outside the text or fewer than six params, falls back to
        // the plain unstyled text.
        try {
            Spannable ss = new SpannableStringBuilder(text);
            // For example, with text length 20, start 5 and end 9: sizes are normal over 0–5,
            // large over 5–9 and normal over 9–20.
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), params[4])),
                    0, params[0], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), params[5])),
                    params[0], params[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), params[4])),
                    params[1], text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // params[2] and params[3] are color resource ids resolved here, not color values.
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getResources()
                    .getColor(params[3]));
            ForegroundColorSpan normalSpan = new ForegroundColorSpan(getResources()
                    .getColor(params[2]));
            // The same normal span object is set over two ranges; the second call moves it rather
            // than adding a copy, so only the text after the highlight keeps the normal color
            // span.
            ss.setSpan(normalSpan, 0, params[0], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(highlightSpan, params[0], params[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(normalSpan, params[1], text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
        } catch (Exception e) {
            textView.setText(text);
        }
    }

    /**
     * Receives the trimmed code and the auth code id from the latest successful send.
     */
    public interface ValidationCallback {
        void onCodeValidated(String smsCode, String authCodeId);
    }

    /**
     * Must be set before the user confirms, or submitCode drops the code.
     */
    public void setCallback(ValidationCallback callback) {
        this.callback = callback;
    }
}
