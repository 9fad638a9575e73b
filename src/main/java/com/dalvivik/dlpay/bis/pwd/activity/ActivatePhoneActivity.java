/*
 * Guides the user through binding and activating a phone number. A captcha image loads on start,
 * and the phone and image code are checked locally before anything is sent. Requesting an SMS or
 * voice code runs a chain of server calls (image code check, phone status check, code request),
 * which stores authCodeId and the number the code went to. Confirming sends the typed code for
 * checking and, if it is accepted, the activation request. Success saves the user info, notifies
 * the SDK result callback and opens the pay-password setup screen, whose result decides what this
 * screen returns. phoneNum and picCode are refreshed only by the judge methods, so every request
 * that reads them runs after those checks.
 */
package com.dalvivik.dlpay.bis.pwd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.Base64Bitmap;
import com.dalvivik.dlpay.base.util.KeyboardUtil;
import com.dalvivik.dlpay.base.util.RegexUtil;
import com.dalvivik.dlpay.base.util.SpanUtil;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.button.ButtonStyles;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.ActivatePhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckVerificationCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetPicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidationBizCodeReq;
import com.dalvivik.dlpay.bis.net.domain.res.ActivatePhoneRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetPicValCodeRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidatePhoneRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidationBizRes;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.dalvivik.lib.view.verify.VerifyItemView;

/**
 * 激活手机界面
 */

public class ActivatePhoneActivity extends DalvivikBaseActivity implements View.OnClickListener,
        VerifyItemView.VerifyItemCallBack {

    private Button btnConfirm;            // 确认激活按钮
    private ShakeItemView phoneNumItem;   // 手机号输入
    private VerifyItemView verifyItem;    // 验证码输入

    /**
     * Written only by judgePhoneNum; the request builders read this field rather than the input
     * view, so they see the value from the last check, not the live text.
     */
    private String phoneNum;    // 输入的手机号码
    /**
     * Written only by judgeIsInputPicCode and passed on to validatePicCode, so it holds the text
     * from the last check.
     */
    private String picCode;     // 输入的图形验证码
    private String authCodeId;  // 获取短信或者语音验证码后服务器返回的校验id
    /**
     * Compared with phoneNum on confirm, so a code obtained for one number is not accepted after
     * the field is edited to another; it is set only together with authCodeId on a successful
     * send.
     */
    private String authCodePhone;  // 校验id对应的手机号

    /**
     * 验证码获取方式
     */
    enum CodeType {
        /**
         * Carried unchanged through validatePicCode and validatePhone so that the last step knows
         * whether to call getSmsCode or getVoiceCode.
         */
        SMS, VOICE
    }

    /**
     * Starts this screen for a result; onActivityResult sets RESULT_OK only when the password
     * setup launched after activation returns OK, so the caller's requestCode sees OK only after
     * both steps succeed.
     */
    public static void startSelfForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ActivatePhoneActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_activate_phone);
        initView();
        // The captcha image is requested as soon as the views exist, so it shows without user
        // action; onRefreshPicCode repeats the same call.
        getPicCode();
    }

    private void initView() {
        phoneNumItem = (ShakeItemView) findViewById(R.id.phone_num_item);
        verifyItem = (VerifyItemView) findViewById(R.id.verify_item);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        // All image-code, code-request, text-change and countdown events from the verify widget
        // arrive here through VerifyItemCallBack.
        verifyItem.setCallBack(this);
        btnConfirm.setOnClickListener(this);

        // The saved number may be empty; the delayed task below checks for that before placing the
        // cursor.
        final String tel = PayApiProvider.getInstance().getTel();
        // 填入已保存的手机号
        phoneNumItem.setShakeItemListener(phoneNumListener);
        phoneNumItem.setInputText(tel);
        // 弹出键盘并选中电话号码
        phoneNumItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setSelection(tel.length()) puts the cursor after the prefilled number, e.g. an
                // 11-digit number gives position 11; this is skipped when nothing was saved, and
                // the field still gets focus and the keyboard.
                if (!TextUtils.isEmpty(tel)) {
                    phoneNumItem.getInputView().setSelection(tel.length());
                }
                phoneNumItem.getInputView().requestFocus();
                KeyboardUtil.toggleKeyboard(ActivatePhoneActivity.this, true);
            }
        }, 200);

        // The confirm button starts in the disabled style; updateConfirmBtn enables it once the
        // phone, image-code and SMS/voice inputs are all non-empty.
        ButtonStyles.applyDisabledAltStyle(btnConfirm);
    }

    /**
     * Watches the phone field: it caps the input at 11 characters and re-evaluates the confirm
     * button on every change.
     */
    private ShakeItemView.ShakeItemListener phoneNumListener = new ShakeItemView.ShakeItemListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
        }

        @Override
        public void onInputChanged(String content) {
            // Text longer than 11 characters is cut back, e.g. pasting 12 digits keeps the first
            // 11 and moves the cursor to position 11.
            if (content.length() > 11) {
                phoneNumItem.setInputText(content.substring(0, 11));
                phoneNumItem.getInputView().setSelection(11);
            }
            updateConfirmBtn();
        }
    };

    /**
     * 图形验证码按钮点击刷新
     */
    @Override
    public void onRefreshPicCode() {
        getPicCode();
    }

    /**
     * 输入图形验证码
     *
     * @param content 验证码
     */
    @Override
    public void onPicTextChanged(String content) {
        updateConfirmBtn();
    }

    /**
     * 点击获取短信验证码
     */
    @Override
    public void onGetSmsCode() {
        // Both checks also refresh the phoneNum and picCode fields handed to validatePicCode; if
        // either fails, a toast is shown and no request is sent.
        if (!judgePhoneNum()) return;
        if (!judgeIsInputPicCode()) return;
        //验证图片验证码和手机号,之后获取短信验证码
        validatePicCode(picCode, phoneNum, CodeType.SMS);
    }

    /**
     * 输入短信或语音验证码
     *
     * @param content 验证码
     */
    @Override
    public void onSmsVoiceTextChanged(String content) {
        updateConfirmBtn();
    }

    /**
     * 点击获取语音验证码
     */
    @Override
    public void onGetVoiceCode() {
        // Same local checks as the SMS path, but the request chain starts only after the user
        // confirms in the voice-call dialog.
        if (!judgePhoneNum()) return;
        if (!judgeIsInputPicCode()) return;
        //确认接听后验证图片验证码和手机号,之后获取语音验证码
        showGetVoiceCodeDialog();
    }

    /**
     * 倒计时完成
     */
    @Override
    public void onCountFinish() {
        // When the countdown ends, the button label switches to the get-again text so that another
        // code can be requested.
        verifyItem.setBtnText(getString(R.string.pc_get_verify_code_again));
    }

    /**
     * 按钮的点击监听
     */
    @Override
    public void onClick(View v) {
        // 返回
        if (v.getId() == R.id.iv_back) {
            KeyboardUtil.hideKeyboard(this, mToolbar);
            finish();
            return;
        }
        // 激活按钮
        if (v.getId() == R.id.btn_confirm) {
            phoneNumItem.clearInputFocus();
            verifyItem.clearPicInputFocus();
            verifyItem.clearSmsInputFocus();

            // 判断输入的手机号
            if (!judgePhoneNum()) return;
            // 判断输入的图形验证码
            if (!judgeIsInputPicCode()) return;
            // 判断是否有获取服务器返回的校验id
            if (TextUtils.isEmpty(authCodeId) || !phoneNum.equals(authCodePhone)) {
                ToastUtil.getInstance().showToast(R.string.pc_please_get_verify_code_first);
                return;
            }
            // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
            String inputVerifyCode = verifyItem.getSmsOrVoiceInput().trim();
            // 判断输入的验证码
            if (TextUtils.isEmpty(inputVerifyCode)) {
                ToastUtil.getInstance().showToast(R.string.pc_please_input_verify_code_first);
                return;
            }
            //收起键盘
            KeyboardUtil.hideKeyboard(this, phoneNumItem);
            // 核对短信验证码
            checkVerifyCode(inputVerifyCode);
        }
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // Starts the widget's loading animation; the callbacks report the outcome back through
        // loadPicCodeSuccess or loadPicCodeFailed.
        verifyItem.startRotateAnim();
        GetPicValCodeReq getPicValCodeReq = new GetPicValCodeReq();
        String token = PayApiProvider.getInstance().getToken();
        getPicValCodeReq.setToken(token);
        // On success the image is decoded from Base64 into a bitmap for the widget; on failure the
        // widget is told and a try-again toast appears.
        PayApiProvider.getInstance().getOldPayApi()
                .getPicValCode(getPicValCodeReq)
                .compose(RxTransformers.<GetPicValCodeRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<GetPicValCodeRes>() {
                    @Override
                    protected void onFailure(GetPicValCodeRes getPicValCodeRes) {
                        onPicCodeFailed(getPicValCodeRes);
                    }

                    @Override
                    protected void onSuccess(GetPicValCodeRes getPicValCodeRes) {
                        onPicCodeSuccess(getPicValCodeRes);
                    }

                    /**
                     * 获取图形验证码失败
                     * @param getPicValCodeRes 服务器返回结果
                     */
                    protected void onPicCodeFailed(GetPicValCodeRes getPicValCodeRes) {
                        verifyItem.loadPicCodeFailed();
                        ToastUtil.getInstance().showToast(R.string.pc_get_pic_code_try_again);
                    }

                    /**
                     * 刷新图形验证码成功
                     * @param getPicValCodeRes 服务器返回结果
                     */
                    protected void onPicCodeSuccess(GetPicValCodeRes getPicValCodeRes){
                        // 将解码后的bitmap加载到图形验证码控件
                        verifyItem.loadPicCodeSuccess(Base64Bitmap.decodeBase64Bitmap(getPicValCodeRes.getPicValCode()));
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // The number is captured now, so authCodePhone records the number the code was actually
        // sent to even if phoneNum changes before the response arrives.
        final String sentPhone = phoneNum;
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        // The voice request sends the same business code with the token and phone.
        req.setBizCode("04");
        req.setPhone(phoneNum);

        PayApiProvider.getInstance().getOldPayApi().getSmsWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<ValidationBizRes>(this) {
                    @Override
                    protected void onFailure(ValidationBizRes res) {
                        onSmsFailed(res);
                    }

                    @Override
                    protected void onSuccess(ValidationBizRes res) {
                        onSmsSent(res);
                    }

                    /**
                     * 获取短信验证码失败
                     * @param res 服务器返回结果
                     */
                    protected void onSmsFailed(ValidationBizRes res){
                        // Clearing authCodeId makes the confirm check reject until a new code is
                        // obtained; authCodePhone is left as it was, but the empty-id test alone
                        // already blocks.
                        authCodeId = "";
                        ToastUtil.getInstance().showToast(R.string.pc_get_sms_code_try_again);
                    }

                    /**
                     * 获取短信验证码成功
                     * @param res 服务器返回结果
                     */
                    protected void onSmsSent(ValidationBizRes res){
                        // 成功 切换到验证码倒计时
                        authCodeId = res.getAuthCodeId();
                        authCodePhone = sentPhone;
                        verifyItem.onGetSmsOrVoiceCodeSuccess();
                        ToastUtil.getInstance().showToast(R.string.pc_sms_code_has_sent);
                    }
                });
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceCode() {
        // Mirrors getSmsCode except for the endpoint and toasts; a successful voice request
        // overwrites any authCodeId from an earlier SMS request, so only the latest send's id is
        // checked.
        final String sentPhone = phoneNum;
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setBizCode("04");
        req.setPhone(phoneNum);

        PayApiProvider.getInstance().getOldPayApi().getVoiceWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<ValidationBizRes>(this) {
                    @Override
                    protected void onFailure(ValidationBizRes res) {
                        onVoiceFailed(res);
                    }

                    @Override
                    protected void onSuccess(ValidationBizRes res) {
                        onVoiceSent(res);
                    }

                    /**
                     * 获取语音验证码失败
                     * @param res 服务器返回结果
                     */
                    protected void onVoiceFailed(ValidationBizRes res){
                        authCodeId = "";
                        ToastUtil.getInstance().showToast(R.string.pc_get_voice_code_failed);
                    }

                    /**
                     * 获取语音验证码成功
                     * @param res 服务器返回结果
                     */
                    protected void onVoiceSent(ValidationBizRes res){
                        authCodeId = res.getAuthCodeId();
                        authCodePhone = sentPhone;
                        verifyItem.onGetSmsOrVoiceCodeSuccess();
                        ToastUtil.getInstance().showToast(R.string.pc_send_voice_code_success);
                    }
                });
    }

    /**
     * 验证图形验证码
     *
     * @param phone   手机号  调用获取短信验证码或者获取语音验证码需要用的手机
     */
    private void validatePicCode(String picCode, final String phone, final CodeType type) {
        // Only the token and image code are sent here; the phone and code type wait for the next
        // step.
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setPicValCode(picCode);

        PayApiProvider.getInstance()
                .getOldPayApi().validatePicValCode(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(this) {
                    @Override
                    protected void onFailure(BaseRes res) {
                        // A rejected image code stops the chain; the dialog's OK button clears the
                        // image input and loads a new image.
                        showGetPicCodeDialog();
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        // The phone status check runs only after the image code is accepted, with
                        // the same number and code type.
                        validatePhone(phone, type);
                    }
                });
    }

    /**
     * 验证手机号
     *
     * @param phone 手机号  调用获取短信验证码或者获取语音验证码需要用的手机
     */
    private void validatePhone(final String phone, final CodeType type) {
        ValidatePhoneReq req = new ValidatePhoneReq();
        // This request carries only the phone, without the token.
        req.setPhone(phone);

        PayApiProvider.getInstance().getOldPayApi().validatePhone(req)
                .compose(RxTransformers.<ValidatePhoneRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<ValidatePhoneRes>(this) {
                    @Override
                    protected void onFailure(ValidatePhoneRes res) {
                        onPhoneValidateFailed(res);
                    }

                    @Override
                    protected void onSuccess(ValidatePhoneRes res) {
                        onPhoneValidated(res);
                    }

                    /**
                     * 手机号验证失败
                     */
                    protected void onPhoneValidateFailed(ValidatePhoneRes res){
                        ToastUtil.getInstance().showToast(R.string.pc_phone_num_verify_failed);
                    }

                    /**
                     * 手机号验证
                     */
                    protected void onPhoneValidated(ValidatePhoneRes res){
                        String telStatus = res.getTelStatus();
                        String isActived = res.getIsActived();
                        // Only status "0", or status "2" with isActived "1", goes on to the code
                        // request of the chosen type; every other status, including an unknown
                        // one, ends with a toast and no request.
                        switch (telStatus) {
                            case "0":
                                // 可以用手机激活
                                if (type == CodeType.SMS) {
                                    getSmsCode();
                                } else if (type == CodeType.VOICE) {
                                    getVoiceCode();
                                }
                                break;
                            case "1":
                                // 手机号审核中
                                ToastUtil.getInstance().showToast(R.string.pc_phone_num_is_reviewing);
                                break;
                            case "2":
                                // Written as "1".equals(isActived), so a null isActived falls
                                // through to the used-number toast.
                                if ("1".equals(isActived)) {
                                    if (type == CodeType.SMS) {
                                        getSmsCode();
                                    } else if (type == CodeType.VOICE) {
                                        getVoiceCode();
                                    }
                                } else {
                                    // 手机号已被使用
                                    ToastUtil.getInstance().showToast(R.string.pc_phone_num_was_used);
                                }
                                break;
                            case "3":
                                // 手机号已被使用
                                ToastUtil.getInstance().showToast(R.string.pc_phone_num_was_used);
                                break;
                            case "4":
                                // 手机号格式错误
                                ToastUtil.getInstance().showToast(R.string.pc_phone_num_format_error);
                                break;
                            default:
                                //验证手机号失败
                                ToastUtil.getInstance().showToast(R.string.pc_phone_num_verify_failed);
                                break;
                        }
                    }
                });
    }

    /**
     * 验证输入的验证码
     */
    private void checkVerifyCode(String inputVerifyCode) {
        CheckVerificationCodeReq req = new CheckVerificationCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        // The authCodeId from the last successful SMS or voice request is sent together with the
        // typed code.
        req.setAuthCodeId(authCodeId);
        req.setCaptcha(inputVerifyCode);

        PayApiProvider.getInstance().getOldPayApi().checkVerifyCodeWithToken(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(this) {
                    @Override
                    protected void onFailure(BaseRes res) {
                        //验证失败
                        ToastUtil.getInstance().showToast(R.string.pc_wrong_verify_code_please_check);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        //验证成功
                        activatePhone();
                    }
                });
    }

    /**
     * 激活手机号
     */
    private void activatePhone() {
        ActivatePhoneReq req = new ActivatePhoneReq();

        // The flag is "1" only when no first activation time is stored and the user is not marked
        // activated; otherwise it is "0", e.g. a stored first activation time alone gives "0".
        if (TextUtils.isEmpty(PayApiProvider.getInstance().getFirstActiveTime())
                && !PayApiProvider.getInstance().isActivated()) {
            req.setConditionInd("1");
        } else {
            req.setConditionInd("0");
        }
        // phoneNum here is the value from the confirm click's judgePhoneNum, which has already
        // matched authCodePhone.
        req.setTel(phoneNum);
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setUserAcct(PayApiProvider.getInstance().getUserAccount());

        PayApiProvider.getInstance().getOldPayApi().activatePhone(req)
                .compose(RxTransformers.<ActivatePhoneRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<ActivatePhoneRes>(this) {
                    @Override
                    protected void onFailure(ActivatePhoneRes res) {
                        onActivateFailed(res);
                    }

                    @Override
                    protected void onSuccess(ActivatePhoneRes res) {
                        onActivated(res);
                    }

                    /**
                     * 激活失败
                     * @param res 服务器返回结果
                     */
                    protected void onActivateFailed(ActivatePhoneRes res){
                        // tips starts as the generic failure text and is replaced for success
                        // values "1", "2" and "5"; e.g. "3" shows the generic text.
                        String success = res.getSuccess();
                        String tips = getString(R.string.pc_activate_failed_tips);
                        if (success.equals("1")) {
                            tips = getString(R.string.pc_activate_failed);
                        } else if (success.equals("2")) {
                            tips = getString(R.string.pc_activated_by_other_place);       // 已被人激活
                        } else if (success.equals("5")) {
                            tips = getString(R.string.pc_activate_failed_other_wrong);    // 其他
                        }
                        ToastUtil.getInstance().showToast(tips);
                    }

                    /**
                     * 激活成功
                     * @param res 服务器返回结果
                     */
                    protected void onActivated(ActivatePhoneRes res){
                        ToastUtil.getInstance().showToast(R.string.pc_activate_success);
                        // The SDK result callback is optional, so it is called only when one is
                        // registered.
                        if (PaySdk.getInstance().getResultCallback() != null) {
                            PaySdk.getInstance().getResultCallback().onResult(true, phoneNum);
                        }
                        UserInfo userInfo = PayApiProvider.getInstance().getUserInfo();
                        userInfo.setTel(phoneNum);
                        userInfo.setActivated(true);
                        // After the new number and activated flag are saved, the password setup
                        // screen opens with type 0 and request code 101, the pair onActivityResult
                        // matches.
                        PayApiProvider.getInstance().saveUserInfo(userInfo);
                        // 跳转设置支付密码页面
                        PayPwdOperationActivity.startSelfForResult(ActivatePhoneActivity.this, 0, 101);
                    }
                });
    }

    /**
     * 判断用户输入的手机号
     *
     * @return true表示正确
     */
    private boolean judgePhoneNum() {
        // The raw phone text is stored in phoneNum even when the check fails, and every request
        // built later reads this field.
        phoneNum = phoneNumItem.getInputText();
        phoneNumItem.clearInputFocus();
        if (TextUtils.isEmpty(phoneNum)) {
            // 请输入手机号
            ToastUtil.getInstance().showToast(R.string.pc_please_input_phone_num);
            return false;
        }
        // Non-empty input must also pass RegexUtil.matchesDefault; the 11-character cap in the
        // listener does not check the format.
        if (!RegexUtil.matchesDefault(phoneNum)) {
            // 手机号格式错误
            ToastUtil.getInstance().showToast(R.string.pc_wrong_phone_num_format);
            return false;
        }
        return true;
    }

    /**
     * 判断是否输入图形验证码
     *
     * @return true表示正确
     */
    private boolean judgeIsInputPicCode() {
        // Only emptiness is checked here; whether the image code is right is decided by the
        // validatePicCode request.
        picCode = verifyItem.getPicInput();
        verifyItem.clearPicInputFocus();
        if (TextUtils.isEmpty(picCode)) {
            ToastUtil.getInstance().showToast(R.string.pc_please_input_pic_code);
            return false;
        }
        return true;
    }

    /**
     * 是否可以点击确认激活按钮
     *
     * @return true表示可以
     */
    private boolean canClickConfirmBtn() {
        // Only checks that all three fields are non-empty; the phone format, the image code and
        // authCodeId are checked on click.
        return !TextUtils.isEmpty(phoneNumItem.getInputText())
                && !TextUtils.isEmpty(verifyItem.getPicInput())
                && !TextUtils.isEmpty(verifyItem.getSmsOrVoiceInput());
    }

    /**
     * 更新确认激活按钮的可点击状态
     */
    private void updateConfirmBtn() {
        if (canClickConfirmBtn()) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * 显示获取图形验证码弹框
     */
    private void showGetPicCodeDialog() {
        CustomDialog picCodeDialog = new StyleView.StyleOption(this)
                .setTitleRes(R.string.pc_dialog_warm_tips)
                .setMessageRes(R.string.pc_wrong_pic_code_please_check)
                .setPositiveButton(R.string.pc_btn_ok_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The old text is cleared and a new image requested, so the user has to
                        // type the code shown by the new image.
                        verifyItem.setPicCode("");
                        getPicCode();
                    }
                })
                .create();
        picCodeDialog.show();
    }

    /**
     * 显示获取语音验证码弹框
     */
    private void showGetVoiceCodeDialog() {
        String warmTips = getResources().getString(R.string.pc_should_receive_voice_call_des);
        Spannable resSpannable = SpanUtil.buildSpannable(this,
                warmTips,
                warmTips.indexOf("("), warmTips.length(), 14, 12, R.color.orange_ea4949);

        CustomDialog verifyCodeDialog = new StyleView.StyleOption(this)
                .setMessage(resSpannable)
                .setPositiveButton(R.string.pc_confirm_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // picCode and phoneNum are read when the user confirms, so they hold the
                        // values from the latest checks.
                        dialog.dismiss();
                        //验证图形验证码和手机号，之后获取语音验证码
                        validatePicCode(picCode, phoneNum, CodeType.VOICE);
                    }
                })
                .setNegativeButton(R.string.pc_no_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                }).create();
        verifyCodeDialog.show();
    }

    /**
     * 返回结果码
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 101 is passed on as RESULT_OK; any other outcome still closes
        // this screen and leaves the caller with the default result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                setResult(Activity.RESULT_OK);
            }
        }
        finish();
    }
}
