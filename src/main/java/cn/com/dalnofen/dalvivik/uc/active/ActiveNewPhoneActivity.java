/*
 * Lets a user bind a new phone number through a chain of server calls, each started from the
 * previous call's success callback. Opening the screen fetches a picture captcha. Asking for an
 * SMS or voice code checks the inputs, validates the captcha, checks that the number is free, then
 * sends the code and keeps the returned authCodeId. Confirming checks the typed code against that
 * id and, on success, activates the number and returns to MyAccountActivity. The fields phoneNum,
 * picCode, base64Data and authCodeId carry state between these steps.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CheckVerificationCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.util.Base64Bitmap;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UiUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.code.VerifyCodeTypes;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ActiveNewPhoneReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetPicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ValidatePicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetPicValCodeRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.VerifyItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 激活新手机号
 */
public class ActiveNewPhoneActivity extends DalvivikBaseActivity implements View.OnClickListener, VerifyItemView.VerifyItemCallBack {


    private Button btConfirmActNew;
    private EditText etNewPhoneNum;
    /**
     * Id of the last code the server sent. It is null until a send succeeds and is then passed
     * with the typed code in validateSmsCode.
     */
    private String authCodeId;
    private VerifyItemView verifyItemView;
    /**
     * Captcha image data from the last successful fetch. judgeIsInputPicCode refuses to continue
     * while it is null or empty.
     */
    private String base64Data;
    /**
     * Written only by judgeIsInputPhoneNum. activeNewPhone and the success dialog read it, so it
     * holds the number last checked, not whatever the field shows at that moment.
     */
    private String phoneNum;
    /**
     * Captcha text read by judgeIsInputPicCode and passed on to validatePicCode.
     */
    private String picCode;
    /**
     * These two sizes are passed to SpanUtil.buildStyledText when the voice-call notice is styled.
     */
    private static final int NEW_SIZE = 12;
    private static final int DEFAULT_SIZE = 14;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_active_new_phone);
        initView();
        // The captcha is fetched at once, because neither code button can get past
        // judgeIsInputPicCode until base64Data is filled.
        getPicCode();
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // The callbacks below report back to the view through loadPicCodeSuccess or
        // loadPicCodeFailed.
        verifyItemView.startRotateAnim();
        GetPicValCodeReq req = new GetPicValCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        UserApiProvider.getInstance().getUserApi().getPicValCode(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<GetPicValCodeRes>() {
            @Override
            protected void onUnexpectedResult(GetPicValCodeRes result) {
                // An unexpected result is turned into an error, so it takes the same path as a
                // network failure and also marks the captcha as failed in the view.
                handleError(new NetError(getString(R.string.uc_tips_get_pic_code_abnormal)));
            }

            @Override
            protected void onExpectedResult(GetPicValCodeRes result) {
                // base64Data is overwritten only here. A failed refresh therefore leaves the
                // previous image's data in place, and the captcha check still passes.
                base64Data = result.getPicValCode();
                verifyItemView.loadPicCodeSuccess(Base64Bitmap.decodeBase64Bitmap(base64Data));
            }

            @Override
            protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                super.handleError(error);
                verifyItemView.loadPicCodeFailed();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        verifyItemView = (VerifyItemView) findViewById(R.id.verify_item_view);
        btConfirmActNew = (Button) findViewById(R.id.bt_confirm_activate_new);
        etNewPhoneNum = (EditText) findViewById(R.id.et_phone_num_active_new);
        verifyItemView.setCallBack(this);
        btConfirmActNew.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Checks run in a fixed order: phone, captcha, code id, then typed code. The phone check
        // comes first because it may clear authCodeId, which the id check then sees. The first
        // failure shows a toast and stops.
        if (id == R.id.bt_confirm_activate_new) {
            etNewPhoneNum.clearFocus();
            verifyItemView.clearPicInputFocus();
            verifyItemView.clearSmsInputFocus();
            ClickUtil.hideKeyboard(this, btConfirmActNew);
            if (!judgeIsInputPhoneNum()) {
                return;
            }
            if (!judgeIsInputPicCode()) {
                return;
            }
            // authCodeId is set only by a successful SMS or voice send and is reset to "" when a
            // send is refused or a different number is entered. It must be present before the code
            // can be checked.
            if (TextUtils.isEmpty(authCodeId)) {
                ToastHelper.getInstance().showToast(R.string.please_get_verification_code_first);
                return;
            }
            // Only this code is trimmed. The phone and captcha inputs are used exactly as typed.
            String code = verifyItemView.getSmsOrVoiceInput().trim();
            if (TextUtils.isEmpty(code)) {
                ToastHelper.getInstance().showToast(R.string.please_input_verification_code);
                return;
            }
            validateSmsCode(code);
        }else if (id == R.id.iv_back) {
            // The keyboard is hidden against the toolbar before the screen closes.
            ClickUtil.hideKeyboard(this, mToolbar);
            finish();
        }
        }

    @Override
    public void onRefreshPicCode() {
        // A refresh request from the view simply fetches a new captcha.
        getPicCode();
    }

    @Override
    public void onGetSmsCode() {
        // Both checks run first, because they fill the picCode and phoneNum fields that are passed
        // on to validatePicCode.
        if (!judgeIsInputPhoneNum()) {
            return;
        }
        if (!judgeIsInputPicCode()) {
            return;
        }
        validatePicCode(picCode, phoneNum, VerifyCodeTypes.MSG_CODE_METHOD);
    }

    @Override
    public void onGetVoiceCode() {
        if (!judgeIsInputPhoneNum()) {
            return;
        }
        if (!judgeIsInputPicCode()) {
            return;
        }
        // The voice path is the same as the SMS one. Only the method string differs, and it is
        // looked at once telStatus comes back "0".
        validatePicCode(picCode, phoneNum, VerifyCodeTypes.VOICE_CODE_METHOD);
    }

    @Override
    public void onCountFinish() {
        // When the countdown ends the number can be edited again. A different number then clears
        // authCodeId on its next check.
        UiUtils.setEditTextEnabled(etNewPhoneNum, true);
    }

    @Override
    public void onPicTextChanged(String input) {

    }

    @Override
    public void onSmsVoiceTextChanged(String input) {

    }

    /**
     * 检验短信验证码
     *
     * @param code 短信验证码
     */
    private void validateSmsCode(final String code) {
        // Activation starts only from onExpectedResult, so a rejected code never reaches
        // activeNewPhone.
        CheckVerificationCodeReq req = new CheckVerificationCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setAuthCodeId(authCodeId);
        req.setCaptcha(code);
        UserApiProvider.getInstance().getUserApi().checkVerifyCodeWithToken(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<BaseRes>(this) {
            @Override
            protected void onUnexpectedResult(BaseRes result) {
                ToastHelper.getInstance().showToast("短信验证码检验失败，请稍后重试！");
            }

            @Override
            protected void onExpectedResult(BaseRes result) {
                // The same typed code is sent again in the activation request.
                activeNewPhone(code);
            }
        });
    }

    /**
     * 激活新手机号
     *
     * @param valCode 验证码
     */
    protected void activeNewPhone(String valCode) {
        // phoneNum is the number the code went to: the field is locked after a send, and if it is
        // later changed, judgeIsInputPhoneNum clears authCodeId and the confirm click stops before
        // getting here.
        ActiveNewPhoneReq req = new ActiveNewPhoneReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setTel(phoneNum);
        req.setValCode(valCode);
        UserApiProvider.getInstance().getUserApi().activeNewPhone(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<BaseRes>(this) {
            @Override
            protected void onUnexpectedResult(BaseRes result) {
                String tip = "";
                // Maps the server's result code to a message: "2" gives the number-taken text, "3"
                // the wrong-code text, "5" the unknown-failure text. "1" and any other value, such
                // as "4", get the generic activation failure text.
                switch (result.getSuccess()) {
                    case "1":
                        tip = getString(R.string.uc_tips_activate_failed);
                        break;
                    case "2":
                        tip = getString(R.string.uc_tips_phone_num_occupied);
                        break;
                    case "3":
                        tip = getString(R.string.tips_wrong_identifying_code);
                        break;
                    case "5":
                        tip = getString(R.string.uc_tips_active_failed_unknow);
                        break;
                    default:
                        tip = getString(R.string.uc_tips_activate_failed);
                        break;
                }
                ToastHelper.getInstance().showToast(tip);
            }

            @Override
            protected void onExpectedResult(BaseRes result) {
                showActiveNewPhoneSucDialog();
            }
        });
    }

    /**
     * 激活手机号成功后提示
     */
    protected void showActiveNewPhoneSucDialog() {
        // The dialog is not cancelable, so it stays open until its positive button is pressed.
        CustomDialog dialog = new DialogBuilder(this)
                .setMessage(String.format(getString(R.string.uc_change_phone_x_success_tips), phoneNum))
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_half_space, new ActiveNewPhoneActivityClickListener(this))
                .create();
        dialog.show();
        // Reports the shown dialog to the GrowingIO SDK.
        VdsAgent.showDialog(dialog);
    }

    final void onActiveNewPhoneSucConfirm(DialogInterface dialog, int which) {
        // The dialog is dismissed before leaving, so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        //回退到我的账户页面
        Intent i = new Intent(this, MyAccountActivity.class);
        // CLEAR_TOP finishes anything above an existing MyAccountActivity in the task. finish()
        // then closes this screen either way.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * 判断是否输入手机号
     *
     * @return 已输入，返回true，否则false
     */
    private boolean judgeIsInputPhoneNum() {
        // Side effect: phoneNum is stored here, and the later requests read this field. A different
        // number drops the earlier code id, since that code was sent to another number.
        String inputPhone = etNewPhoneNum.getText().toString();
        // equals is called on the fresh input. On the first call phoneNum is null, so the input
        // simply counts as a change.
        if (!inputPhone.equals(phoneNum)) {
            authCodeId = "";
        }
        phoneNum = inputPhone;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.getInstance().showToast(R.string.please_input_new_phone_number);
            return false;
        }
        //验证手机号格式是否正确
        if (!ValidatorUtil.isPhone(phoneNum)) {
            ToastHelper.getInstance().showToast(R.string.tips_wrong_phone_num_format);
            return false;
        }
        return true;
    }

    /**
     * 判断是否输入图形验证码
     *
     * @return 已输入，返回true，否则false
     */
    private boolean judgeIsInputPicCode() {
        // Focus is dropped as the input is read. An empty base64Data means no captcha image has
        // loaded, so that is checked before the typed text.
        picCode = verifyItemView.getPicInput();
        etNewPhoneNum.clearFocus();
        verifyItemView.clearPicInputFocus();
        if (TextUtils.isEmpty(base64Data)) {
            ToastHelper.getInstance().showToast(R.string.please_get_pic_verification_code_first);
            return false;
        }
        if (TextUtils.isEmpty(picCode)) {
            ToastHelper.getInstance().showToast(R.string.please_input_pic_verification_code_first);
            return false;
        }
        return true;
    }

    /**
     * 校验图形验证码
     * 成功返回后执行校验手机号接口
     *
     * @param picCode 图片验证码
     * @param phoneNum 手机号
     * @param method getVoiceCode 或 getMsgCode
     */
    private void validatePicCode(final String picCode, final String phoneNum, final String method) {
        // The parameters shadow the fields of the same names. Callers pass the values the input
        // checks have just stored.
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setPicValCode(picCode);
        UserApiProvider.getInstance().getUserApi().validatePicValCode(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<BaseRes>(this) {
            @Override
            protected void onUnexpectedResult(BaseRes result) {
                // A wrong captcha brings a new image and clears the input, so the next attempt is
                // made against a fresh captcha.
                getPicCode();
                verifyItemView.setPicCode("");
                ToastHelper.getInstance().showToast(getString(R.string.tips_wrong_pic_code));
            }

            @Override
            protected void onExpectedResult(BaseRes result) {
                //手机号校验
                validatePhone(phoneNum, method);
            }
        });
    }

    /**
     * 校验手机号是否可用
     * 成功返回后执行获取短信或语音验证码接口
     *
     * @param phoneNum 手机号
     * @param method getVoiceCode 或 getMsgCode
     */
    private void validatePhone(final String phoneNum, final String method) {
        // This request carries only the phone number, with no token.
        ValidatePhoneReq req = new ValidatePhoneReq();
        req.setPhone(phoneNum);
        UserApiProvider.getInstance().getUserApi().validatePhone(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<ValidatePhoneRes>(this, true, false) {
            @Override
            protected void onUnexpectedResult(ValidatePhoneRes result) {
                ToastHelper.getInstance().showToast("手机号校验失败，请稍后重试！");
            }

            @Override
            protected void onExpectedResult(ValidatePhoneRes result) {
                // telStatus "0" lets the chosen method decide the next call: SMS is sent at once,
                // while voice first asks through a dialog. A method matching neither does nothing.
                // "1" to "3" show the number-taken text, "4" the format text, and any other value
                // a generic failure.
                switch (result.getTelStatus()) {
                    case "0":
                        if (method.equals(VerifyCodeTypes.MSG_CODE_METHOD)) {
                            getSmsCodeWithToken(phoneNum);
                        } else if (method.equals(VerifyCodeTypes.VOICE_CODE_METHOD)) {
                            showGetVoiceCodeDialog(phoneNum);
                        }
                        break;
                    case "1":
                    case "2":
                    case "3":
                        String tip = getString(R.string.uc_tips_phone_num_occupied);
                        ToastHelper.getInstance().showToast(tip);
                        break;
                    case "4":
                        tip = getString(R.string.tips_wrong_phone_num_format);
                        ToastHelper.getInstance().showToast(tip);
                        break;
                    default:
                        ToastHelper.getInstance().showToast("失败");
                        break;
                }
            }
        });
    }

    /**
     * 请求获取短信验证码
     * @param phoneNum 手机号
     */
    private void getSmsCodeWithToken(final String phoneNum) {
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setPhone(phoneNum);
        // The code is sent with the token, the phone number and a business code from
        // VerifyCodeTypes.
        req.setBizCode(VerifyCodeTypes.VOICE_BIZ_CODE);
        UserApiProvider.getInstance().getUserApi().sendSmsWithToken(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes result) {
                        // A refused send clears the id, so confirming cannot use an older code.
                        // "1" gives the send-error text, "2" the format text, and anything else a
                        // generic failure. The message goes through handleError, which also
                        // unlocks the phone field.
                        authCodeId = "";
                        String tip;
                        switch (result.getSuccess()) {
                            case "1":
                                tip = getString(R.string.send_sms_error);
                                break;
                            case "2":
                                tip = getString(R.string.tips_wrong_phone_num_format);
                                break;
                            default:
                                tip = getString(R.string.unbind_verification_code_get_failed);
                                break;
                        }
                        handleError(new NetError(tip));
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        super.handleError(error);
                        // Every failure, network or refused, leaves the number editable again.
                        UiUtils.setEditTextEnabled(etNewPhoneNum, true);
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes result) {
                        // The id is stored before the field is locked, so the number shown is the
                        // one this id belongs to.
                        authCodeId = result.getAuthCodeId();
                        UiUtils.setEditTextEnabled(etNewPhoneNum, false);
                        ToastHelper.getInstance().showToast(R.string.verification_code_already_send);
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                    }
                });
    }

    /**
     * 显示需要接电话的弹窗
     * @param phoneNum 手机号
     */
    private void showGetVoiceCodeDialog(final String phoneNum) {
        String text = getResources().getString(R.string.should_receive_voicecall_des);
        // The styled range runs from the first '(' in the text to its end. If the text has no '(',
        // indexOf gives -1 as the start.
        Spannable span = SpanUtil.buildStyledText(this, text, text.indexOf("("), text.length(), DEFAULT_SIZE, NEW_SIZE, R.color.orange_normal);
        CustomDialog dialog = new DialogBuilder(this)
                .setMessage(span)
                .setPositiveButton(R.string.confirm_half_space, new ActiveNewPhoneVoiceDialogListener(this, phoneNum))
                .setNegativeButton(R.string.no_answer, ActiveNewPhoneNoOpDialogListener.INSTANCE)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * The dialog is dismissed first, then the voice call is requested for the number checked in
     * validatePhone.
     */
    final void onVoiceCallConfirm(String phoneNum, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestToGetVoiceCall(phoneNum);
    }

    /**
     * Static because it needs nothing from the activity. It only dismisses the dialog, so no code
     * is requested and authCodeId keeps its value.
     */
    static void onVoiceCallRefused(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 请求获取语音验证码
     * @param phoneNum 手机号
     */
    private void requestToGetVoiceCall(final String phoneNum) {
        // Works like the SMS send but calls sendVoiceWithToken.
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setPhone(phoneNum);
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setBizCode(VerifyCodeTypes.VOICE_BIZ_CODE);
        UserApiProvider.getInstance().getUserApi().sendVoiceWithToken(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes result) {
                        // Only "2" gets the format text; any other failure code gets the voice
                        // send failure text. It is routed through handleError, which unlocks the
                        // field.
                        authCodeId = "";
                        String errorDesc = "2".equals(result.getSuccess()) ?
                                getString(R.string.tips_wrong_phone_num_format) : getString(R.string.voice_verification_code_send_failed);
                        handleError(new NetError(errorDesc));
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes result) {
                        // On success the number is locked and the view starts its code countdown,
                        // just as in the SMS path.
                        authCodeId = result.getAuthCodeId();
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                        UiUtils.setEditTextEnabled(etNewPhoneNum, false);
                        ToastHelper.getInstance().showToast(getString(R.string.voice_verification_code_send_success));
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        super.handleError(error);
                        UiUtils.setEditTextEnabled(etNewPhoneNum, true);
                    }
                });
    }
}
