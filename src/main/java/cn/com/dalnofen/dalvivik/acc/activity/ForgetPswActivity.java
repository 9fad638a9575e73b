/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS or
 * voice code, types the code, and on confirmation moves on to the reset screen. Each code request
 * first passes a local format check, then a server phone validation. Only a registered, activated
 * number gets its SMS sent right away, or its voice call after a confirmation dialog. A successful
 * send stores authCodeId and locks the phone field. The confirm button needs that id and a typed
 * code, checks the code with the server, and on success opens ResetPswActivity with the stored
 * phone number.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.constants.RegisterFields;
import cn.com.dalnofen.dalvivik.acc.constants.ServiceConstants;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CheckVerificationCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UiUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.encrypt.AesUtils;
import com.dalvivik.lib.net.exception.NetError;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Serves as the click listener for the confirm button and as the callback for the code widget's
 * SMS, voice and countdown events.
 */
public class ForgetPswActivity extends DalvivikBaseActivity implements View.OnClickListener, SmsVoiceVerifyItem.CallBack {
    private ClearEditText etPhoneNum;
    private SmsVoiceVerifyItem smsVoiceVerifyItem;
    private Button btConfirm;                                      //确定按钮

    /**
     * Set only in judgeIsInputPhoneNum, so it holds the trimmed number from the last code request.
     * That number, not the current field text, is what gets sent and passed to ResetPswActivity.
     */
    private String phoneNum;                                       //输入的手机号码

    /**
     * Null until a code send succeeds, and reset to an empty string when a send is rejected. The
     * confirm button refuses to proceed while it is empty.
     */
    private String authCodeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);

        etPhoneNum = (ClearEditText) findViewById(R.id.et_phone_num);
        smsVoiceVerifyItem = (SmsVoiceVerifyItem) findViewById(R.id.sms_code_item);
        btConfirm = (Button) findViewById(R.id.bt_sure_forget_psw);

        smsVoiceVerifyItem.setCallBack(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent tracking SDK before the click is handled.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.bt_sure_forget_psw) {                    //确定按钮
            // Falls back to an empty string when the field has no text, so the emptiness check
            // below covers both cases.
            String phone = etPhoneNum.getText() != null ? etPhoneNum.getText().toString() : "";
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.getInstance().showToast(R.string.please_input_phone_num);
                return;
            }
            // An empty authCodeId means no code has been sent successfully, so there is nothing on
            // the server to check the typed code against.
            if (TextUtils.isEmpty(authCodeId)) {
                ToastHelper.getInstance().showToast(R.string.please_get_verification_code_first);
                return;
            }
            String verificationCode = smsVoiceVerifyItem.getInputText().toString().trim();
            if (TextUtils.isEmpty(verificationCode)) {
                ToastHelper.getInstance().showToast(getString(R.string.please_input_verification_code));
                return;
            }
            // Focus is cleared and the keyboard is hidden before the network check starts.
            etPhoneNum.clearFocus();
            smsVoiceVerifyItem.clearInputFocus();
            ClickUtil.hideKeyboard(this, mToolbar);
            checkVerificationCode(verificationCode);
        } else if (id == R.id.iv_back) {
            ClickUtil.hideKeyboard(this, mToolbar);
            finish();
        }
    }

    /**
     * Sends authCodeId and the typed code to the server. The request does not include the phone
     * number, because the server ties the code to the number through authCodeId.
     */
    private void checkVerificationCode(String verificationCode) {
        CheckVerificationCodeReq req = new CheckVerificationCodeReq();
        req.setAuthCodeId(authCodeId);
        req.setCaptcha(verificationCode);
        AccountApiProvider.getInstance().getAccountApi().checkVerificationCode(req)
                .compose(RxTransformers.<BaseRes>defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override
                    protected void onExpectedResult(BaseRes response) {
                        // Passes phoneNum as captured at code-request time. The phone field is
                        // locked after a send, so this still matches the number shown.
                        ResetPswActivity.startSelf(ForgetPswActivity.this, phoneNum);
                    }

                    @Override
                    protected void handleError(NetError netError) {
                        ToastHelper.getInstance().showToast(netError.getShowMessage());
                    }

                    @Override
                    protected void onUnexpectedResult(BaseRes baseRes) {
                        ToastHelper.getInstance().showToast("短信验证码检验失败，请稍后重试！");
                    }
                });
    }

    /**
     * Empty implementations required by SmsVoiceVerifyItem.CallBack; focus and text changes of the
     * code input need no handling on this screen.
     */
    @Override
    public void onFocusChange(boolean isFocus) {

    }

    @Override
    public void onTextChanged(String text) {

    }

    /**
     * 点击获取短信验证码的回调
     * 获取验证码前需要先校验手机号
     */
    @Override
    public void onGetSmsCode() {
        // The local check also stores the trimmed number in phoneNum, which validatePhoneNum and
        // the send methods then read.
        if (!judgeIsInputPhoneNum()) return;
        validatePhoneNum(ServiceConstants.MSG_CODE_ACTION);
    }

    /**
     * 点击获取语音验证码的回调
     * 获取验证码前需要先校验手机号
     */
    @Override
    public void onGetVoiceCode() {
        if (!judgeIsInputPhoneNum()) return;
        validatePhoneNum(ServiceConstants.VOICE_CODE_ACTION);
    }

    /**
     * codeType decides what happens after a successful validation: MSG_CODE_ACTION sends the SMS
     * right away, and VOICE_CODE_ACTION first shows the voice-call dialog.
     */
    private void validatePhoneNum(final String codeType) {
        ValidatePhoneReq req = new ValidatePhoneReq();
        req.setPhone(phoneNum);
        AccountApiProvider.getInstance().getAccountApi().validatePhone(req)
                .compose(RxTransformers.<ValidatePhoneRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidatePhoneRes>(this, true, false) {
                    @Override
                    protected void onExpectedResult(ValidatePhoneRes model) {
                        //取得手机号状态码
                        String telStatus = model.getTelStatus();
                        String toastContent = "";
                        // The number counts as activated when isActived equals VALUE_0 ("0"). For
                        // telStatus, VALUE_0 instead means the number is not registered.
                        boolean isActivePhone = TextUtils.equals(RegisterFields.VALUE_0, model.getIsActived());
                        // telStatus mapping: "0" not registered; "1", "2" and "3" registered; "4"
                        // bad format; any other value gives a generic failure. For example,
                        // telStatus "2" with isActived "0" and codeType getMsgCode leads to
                        // getSmsCode.
                        switch (telStatus) {
                            case RegisterFields.VALUE_0:
                                toastContent = getString(R.string.no_registered_phone);
                                break;
                            case RegisterFields.VALUE_1:
                            case RegisterFields.VALUE_2:
                            case "3":
                                if (isActivePhone) {
                                    if (codeType.equals(ServiceConstants.MSG_CODE_ACTION)) {
                                        //获取验证码
                                        getSmsCode();
                                    } else if (codeType.equals(ServiceConstants.VOICE_CODE_ACTION)) {
                                        //获取语音验证码
                                        showGetVoiceCodeDialog();
                                    }
                                } else {
                                    // A registered but not activated number gets no code; only
                                    // this notice is shown.
                                    toastContent = "手机号未激活";
                                }
                                break;
                            case "4":
                                toastContent = getString(R.string.tips_wrong_phone_num_format);
                                break;
                            default:
                                toastContent = "失败";
                                break;
                        }
                        ToastHelper.getInstance().showToast(toastContent);
                    }

                    @Override
                    protected void onUnexpectedResult(ValidatePhoneRes baseRes) {
                        ToastHelper.getInstance().showToast("手机号校验失败，请稍后重试！");
                    }
                });
    }

    /**
     * 请求获取验证码
     */
    private void getSmsCode() {
        // BIZ_CODE_02 marks the request as a forgot-password code, as opposed to BIZ_CODE_01 for
        // registration.
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setPhone(phoneNum);
        req.setBizCode(ServiceConstants.BIZ_CODE_02);
        // The sign is the MD5 hex of the string from getSmsAesKey followed by the phone number.
        // Concatenating in the other order would produce a different hash.
        req.setSign(Md5Util.md5Hex(AesUtils.getSmsAesKey().concat(phoneNum)));
        AccountApiProvider.getInstance().getAccountApi().sendMessageCode(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onExpectedResult(ValidationBizRes model) {
                        // The returned authCodeId is what checkVerificationCode later sends.
                        // onGetCodeSuccess tells the code widget the send succeeded.
                        authCodeId = model.getAuthCodeId();
                        smsVoiceVerifyItem.onGetCodeSuccess();
                        // Locking the phone field keeps the number on screen equal to phoneNum
                        // until the user leaves the screen.
                        UiUtils.setEditTextEnabled(etPhoneNum, false);
                        ToastHelper.getInstance().showToast(R.string.register_tel_send_ver_code_msg);
                    }

                    @Override
                    protected void onUnexpectedResult(ValidationBizRes data) {
                        // Clearing the id blocks the confirm button until another send succeeds.
                        authCodeId = "";
                        String toastStr = null;
                        // The success code chooses the message: "1" means a server error and "2" a
                        // bad phone format. For "0" and any other value, toastStr stays null.
                        switch (data.getSuccess()) {
                            case RegisterFields.VALUE_0:
                                break;
                            case RegisterFields.VALUE_1:
                                toastStr = getString(R.string.tips_server_wrong);
                                break;
                            case RegisterFields.VALUE_2:
                                toastStr = getString(R.string.tips_wrong_phone_num_format);
                                break;
                        }
                        ToastHelper.getInstance().showToast(toastStr);
                    }

                    @Override
                    protected void handleError(NetError netError) {
                        ToastHelper.getInstance().showToast(netError.getShowMessage());
                    }
                });
    }

    private void showGetVoiceCodeDialog() {
        String message = getResources().getString(R.string.should_receive_voicecall_des);
        // Styles the message text from its first "(" to its end with the orange_normal color. If
        // the text has no "(", indexOf returns -1 as the start.
        Spannable span = SpanUtil.buildStyledText(this, message,
                message.indexOf("("), message.length(), 14, 12,
                R.color.orange_normal);
        // The positive button dismisses the dialog and places the voice call. The negative button
        // only dismisses it, so it needs no instance and is static.
        CustomDialog dialog = new TypedDialog.ZddDialog(this)
                .setMessage(span)
                .setPositiveButton(R.string.confirm_half_space, this::onVoiceCodeDialogConfirm)
                .setNegativeButton(R.string.no_answer, ForgetPswActivity::onVoiceCodeDialogDismiss)
                .create();
        dialog.show();
        // Reports the shown dialog to the VdsAgent tracking SDK.
        VdsAgent.showDialog(dialog);
    }

    /**
     * Target of the positive-button method reference; the dialog is closed before the request is
     * made.
     */
    final void onVoiceCodeDialogConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        getVoiceCall();
    }

    static final void onVoiceCodeDialogDismiss(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * 请求获取语音验证码
     */
    private void getVoiceCall() {
        // Builds the same request and sign as getSmsCode, but sends it to the voice-code endpoint.
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setPhone(phoneNum);
        req.setBizCode(ServiceConstants.BIZ_CODE_02);
        req.setSign(Md5Util.md5Hex(AesUtils.getSmsAesKey().concat(phoneNum)));
        AccountApiProvider.getInstance().getAccountApi().sendVoiceCode(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onExpectedResult(ValidationBizRes model) {
                        authCodeId = model.getAuthCodeId();
                        smsVoiceVerifyItem.onGetCodeSuccess();
                        UiUtils.setEditTextEnabled(etPhoneNum, false);
                        ToastHelper.getInstance().showToast(getString(R.string.voice_verification_code_send_success));
                    }

                    @Override
                    protected void onUnexpectedResult(ValidationBizRes data) {
                        authCodeId = "";
                        // A success code of "2" means a bad phone format; any other value shows
                        // the generic voice-send failure.
                        String toastStr = data.getSuccess().equals("2")
                                ? getResources().getString(R.string.tips_wrong_phone_num_format)
                                : getString(R.string.voice_verification_code_send_failed);
                        ToastHelper.getInstance().showToast(toastStr);
                    }

                    @Override
                    protected void handleError(NetError netError) {
                        ToastHelper.getInstance().showToast(netError.getShowMessage());
                    }
                });
    }

    /**
     * 判断输入的手机号码是否合法
     *
     * @return isInputValid
     */
    private boolean judgeIsInputPhoneNum() {
        // Reads and trims the field, then stores the result in phoneNum even when the check fails,
        // so phoneNum always reflects the latest attempt.
        phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.getInstance().showToast(getString(R.string.please_input_new_phone_number));
            return false;
        } else if (!ValidatorUtil.isPhone(phoneNum)) {
            ToastHelper.getInstance().showToast(R.string.tips_wrong_phone_num_format);
            return false;
        }
        return true;
    }

    /**
     * Required by the callback interface; the end of the resend countdown needs no action here.
     */
    @Override
    public void onCountFinish() {

    }
}
