/*
 * Activates the user's phone number through a chain of network calls. A tap on the SMS or voice
 * button in SmsVoiceVerifyItem stores and checks the typed number, asks the server whether it can
 * be activated, then sends a code, keeps its authCodeId and locks the phone field. The confirm
 * button checks the typed code against that authCodeId, and only on success sends the activation
 * request, shows the result dialog and rewrites the cached login record. The fields phoneNum and
 * authCodeId carry state between these steps. In force-active mode the toolbar back button is
 * hidden and the system back key does nothing.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UiUtils;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.UcRouteNavigator;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ActivatePhoneReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.ActivatePhoneRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 电话激活
 */
@Route(path = "/user/active-phone")
public class ActivePhoneActivity extends DalvivikBaseActivity implements View.OnClickListener, SmsVoiceVerifyItem.CallBack {
    /**
     * Set only when an SMS or voice code is sent, and cleared to "" when a send fails or a
     * different number is requested. The confirm
     * button stops while it is empty, so a code can only be checked against the latest send.
     */
    private String authCodeId;

    /**
     * Both flags are read back from the intent: isForceActive hides the toolbar back button and
     * blocks the back key, and isFromLogin opens the main menu before the activity finishes.
     */
    public static void startSelf(Context context, boolean isForceActive, boolean isFromLogin) {
        Intent intent = new Intent(context, ActivePhoneActivity.class);
        intent.putExtra("isForceActive", isForceActive);
        intent.putExtra("isFromLogin", isFromLogin);
        context.startActivity(intent);
    }

    private EditText etPhoneNum;
    private SmsVoiceVerifyItem smsVoiceVerifyItem;

    private Button btSureActive;

    /**
     * Trimmed number from the latest judgeIsInputPhoneNum call; the validation, send, activation
     * and cache-update steps all use it.
     */
    private String phoneNum;

    private boolean isFromLogin;

    /**
     * The layout must be set before initView, which looks up views in it.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_active_phone);
        initView();
    }

    @Override public void onGetSmsCode() {
        // If the number is empty or malformed, judgeIsInputPhoneNum has already shown a toast and
        // no request is made.
        if (!judgeIsInputPhoneNum()) {
            return;
        }
        // The flag tells validatePhoneNum which send to run on success; it must match the strings
        // compared there.
        validatePhoneNum("getMsgCode");
    }

    @Override public void onGetVoiceCode() {
        if (!judgeIsInputPhoneNum()) {
            return;
        }
        validatePhoneNum("getVoiceCode");
    }

    /**
     * The phone field is locked after a successful send and unlocked here when the verify item's
     * countdown ends, so the user can change the number.
     */
    @Override public void onCountFinish() {
        UiUtils.setEditTextEnabled(etPhoneNum, true);
    }

    /**
     * Required by SmsVoiceVerifyItem.CallBack; nothing is done on focus or text changes.
     */
    @Override public void onFocusChange(boolean hasFocus) {
    }

    @Override public void onTextChanged(String itemText) {
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Checks run in order: phone text present, then a code requested, then a code typed. The
        // first failure shows its toast and stops.
        if (v.getId() == R.id.bt_sure_active) {
            if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                ToastHelper.getInstance().showToast(R.string.please_input_phone_num);
                return;
            }
            etPhoneNum.clearFocus();
            if (TextUtils.isEmpty(authCodeId)) {
                ToastHelper.getInstance().showToast(R.string.please_get_verification_code_first);
                return;
            }
            smsVoiceVerifyItem.clearInputFocus();
            String inputCode = smsVoiceVerifyItem.getInputText().trim();
            if (TextUtils.isEmpty(inputCode)) {
                ToastHelper.getInstance().showToast(R.string.please_input_verification_code);
                return;
            }
            // The keyboard is hidden before the network call so it does not cover any dialog or
            // toast that follows.
            ClickUtil.hideKeyboard(this, etPhoneNum);
            verifySmsCode(inputCode);
        } else if (v.getId() == R.id.iv_back) {

        }
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode(String inputCode) {
        // Sends the token, the authCodeId of the latest send and the typed code. Activation starts
        // only if the server accepts the code.
        CheckVerificationCodeReq req = new CheckVerificationCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setAuthCodeId(authCodeId);
        req.setCaptcha(inputCode);
        UserApiProvider.getInstance().getUserApi()
                .checkVerifyCodeWithToken(req)
                .compose(RxTransformers.<BaseRes>defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override protected void onUnexpectedResult(BaseRes obj) {
                        ToastHelper.getInstance().showToast("短信验证码检验失败，请稍后重试！");
                    }

                    @Override protected void onExpectedResult(BaseRes baseRes) {
                        activePhone();
                    }
                });
    }

    /**
     * Builds the activation request from the in-memory login record and the number the code was
     * sent to.
     */
    private void activePhone() {
        LoginRes res = UserApiProvider.getInstance().getLoginRes();
        ActivatePhoneReq req = new ActivatePhoneReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setUserId(res.getUserId());
        // The condition flag is "1" only when firstActiveTime is empty and telStatus is "1". For
        // example, an empty firstActiveTime with telStatus "1" gives "1", and telStatus "0" gives
        // "0".
        if (TextUtils.isEmpty(res.getFirstActiveTime()) && "1".equals(res.getTelStatus())) {
            req.setConditionInd("1");
        } else {
            req.setConditionInd("0");
        }
        req.setTel(phoneNum);
        req.setUserAcct(res.getUserAcct());
        UserApiProvider.getInstance().getUserApi()
                .activePhone(req)
                .compose(RxTransformers.<ActivatePhoneRes>defaultTransformer())
                .subscribe(new ResultObserver<ActivatePhoneRes>(this) {

                    @Override protected void onExpectedResult(ActivatePhoneRes obj) {
                        showAlertDialog(obj);
                    }

                    // A success value of "2" selects the already-activated message; any other
                    // value gives the generic failure text.
                    @Override protected void onUnexpectedResult(ActivatePhoneRes obj) {
                        String success = obj.getSuccess();
                        String error = getString(R.string.uc_tips_activate_failed);
                        if ("2".equals(success)) {
                            error = getString(R.string.uc_tips_phone_num_activated);
                        }
                        ToastHelper.getInstance().showToast(error);
                    }
                });
    }

    protected void showAlertDialog(final ActivatePhoneRes res) {
        String message = "";
        // A couponInd of "0" gives the plain activated message. Any other value adds the coupon
        // amount divided by 100: "500" becomes 5, formatted by toFixedString.
        if ("0".equals(res.getCouponInd())) {
            message = "手机号已经激活";
        } else {
            String str = DecimalCalculator.ofString(res.getCouponAmt()).divideByHundredScaled().toFixedString();
            message = "手机号已经激活，" + str + "元红包领取成功，请五分钟后到我的红包查看!";
        }

        // The dialog is not cancelable, so it stays until its positive button is pressed; the
        // button's listener is given this activity.
        CustomDialog dialog = new TypedDialog.ZddDialog(this).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_half_space, new ActivePhoneDialogClickListener(this))
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        // The cache is updated as soon as the dialog is shown, before the user confirms. Status
        // "0" is the value MyAccountActivity treats as activated.
        refreshGlobalUser("0");
    }

    /**
     * Dismisses the dialog, then leaves the screen the same way the back button does.
     */
    final void onActiveSucConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        reverseAction();
    }

    private void reverseAction() {
        if (isFromLogin) {
            UcRouteNavigator.openMainMenu(true, this);
        }
        finish();
    }

    /**
     * Re-reads the stored user JSON rather than the in-memory record, overwrites the phone and its
     * status, and saves the result through saveLoginRes.
     */
    private void refreshGlobalUser(String userStatus) {
        LoginRes res = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
        res.setTel(phoneNum);
        res.setTelStatus(userStatus);
        UserApiProvider.getInstance().saveLoginRes(res);
    }

    /**
     * 验证手机号
     *
     * @param markFlag 标识
     */
    private void validatePhoneNum(final String markFlag) {
        // Asks the server about phoneNum before any code is sent.
        ValidatePhoneReq req = new ValidatePhoneReq();
        req.setPhone(phoneNum);
        UserApiProvider.getInstance().getUserApi()
                .validatePhone(req)
                .compose(RxTransformers.<ValidatePhoneRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidatePhoneRes>(this, true, false) {

                    @Override protected void onExpectedResult(ValidatePhoneRes obj) {
                        String telStatus = obj.getTelStatus();
                        String isActived = obj.getIsActived();
                        // Status "0", or "2" with isActived "1", goes on to send a code. "1", "3"
                        // and "2" without isActived "1" report the number as occupied. "4" reports
                        // a bad format, and any other value shows a generic failure.
                        switch (telStatus) {
                            case "0":// 手机号可以激活
                                // markFlag picks the channel: "getMsgCode" sends an SMS and
                                // "getVoiceCode" requests a voice call.
                                if (!TextUtils.isEmpty(markFlag) && markFlag.equals("getMsgCode")) {
                                    getSmsCode();
                                } else if (!TextUtils.isEmpty(markFlag) && markFlag.equals("getVoiceCode")) {
                                    requestToGetVoiceCall();
                                }
                                break;
                            case "1":// 手机号被占用
                                showMessage(getString(R.string.uc_tips_phone_num_occupied));
                                break;
                            case "2":
                                if ("1".equals(isActived)) {
                                    if (!TextUtils.isEmpty(markFlag) && markFlag.equals("getMsgCode")) {
                                        getSmsCode();
                                    } else if (!TextUtils.isEmpty(markFlag) && markFlag.equals("getVoiceCode")) {
                                        requestToGetVoiceCall();
                                    }
                                } else {
                                    showMessage(getString(R.string.uc_tips_phone_num_occupied));
                                }
                                break;
                            case "3":
                                showMessage(getString(R.string.uc_tips_phone_num_occupied));
                                break;
                            case "4":// 手机验证不合标准
                                showMessage(getString(R.string.tips_wrong_phone_num_format));
                                break;
                            default:
                                showMessage("失败");
                                break;
                        }
                    }

                    @Override protected void onUnexpectedResult(ValidatePhoneRes obj) {
                        // A failed server result is shown as a generic operation error.
                        handleError(new NetError(NetError.ErrorType.OPERATE));
                    }

                    private void showMessage(String msg) {
                        // Asterisks are removed before the toast, so "a*b" is shown as "ab".
                        msg = msg.contains("*") ? msg.replace("*", "") : msg;
                        ToastHelper.getInstance().showToast(msg);
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // The request carries the token, phoneNum and the fixed biz code "04", the same fields the
        // voice request uses.
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setPhone(phoneNum);
        req.setBizCode("04");
        UserApiProvider.getInstance().getUserApi()
                .sendSmsWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override protected void onUnexpectedResult(ValidationBizRes resp) {
                        // Clearing the id makes the confirm button refuse until a later send
                        // succeeds.
                        authCodeId = "";
                        String str = getString(R.string.send_sms_error);
                        // A success value of "2" gives the format message; "1" or any other value
                        // keeps the send-error text.
                        switch (resp.getSuccess()) {
                            case "1":
                                str = getString(R.string.send_sms_error);
                                break;
                            case "2":// 无效手机号
                                str = getString(R.string.tips_wrong_phone_num_format);
                                break;
                        }
                        // This goes through the overridden handleError below, which also unlocks
                        // the phone field.
                        handleError(new NetError(str));
                    }

                    @Override protected void onExpectedResult(ValidationBizRes resp) {
                        // Stores the new id, locks the phone field so the number cannot change
                        // while the code is pending, and tells the verify item the send succeeded.
                        authCodeId = resp.getAuthCodeId();
                        ToastHelper.getInstance().showToast(R.string.verification_code_already_send);
                        UiUtils.setEditTextEnabled(etPhoneNum, false);
                        smsVoiceVerifyItem.onGetCodeSuccess();
                    }

                    // After the base handling, the phone field is unlocked so the user can correct
                    // the number and retry.
                    @Override protected void handleError(com.dalvivik.lib.net.exception.NetError netError) {
                        super.handleError(netError);
                        UiUtils.setEditTextEnabled(etPhoneNum, true);
                    }
                });
    }

    /**
     * 请求接口，获取语音验证码
     */
    private void requestToGetVoiceCall() {
        // Same request as getSmsCode but on the voice endpoint; it differs only in its messages
        // and in toasting after the item update.
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setPhone(phoneNum);
        req.setBizCode("04");
        UserApiProvider.getInstance().getUserApi()
                .sendVoiceWithToken(req)
                .compose(RxTransformers.<ValidationBizRes>defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override protected void onUnexpectedResult(ValidationBizRes validateResp) {
                        authCodeId = "";
                        String str = getString(R.string.voice_verification_code_send_failed);
                        if ("2".equals(validateResp.getSuccess())) {
                            str = getResources().getString(R.string.tips_wrong_phone_num_format);
                        }
                        handleError(new NetError(str));
                    }

                    @Override protected void handleError(com.dalvivik.lib.net.exception.NetError netError) {
                        super.handleError(netError);
                        UiUtils.setEditTextEnabled(etPhoneNum, true);
                    }

                    @Override protected void onExpectedResult(ValidationBizRes validateResp) {
                        authCodeId = validateResp.getAuthCodeId();
                        UiUtils.setEditTextEnabled(etPhoneNum, false);
                        smsVoiceVerifyItem.onGetCodeSuccess();
                        ToastHelper.getInstance().showToast(getString(R.string.voice_verification_code_send_success));
                    }
                });
    }

    private void initView() {
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        smsVoiceVerifyItem = (SmsVoiceVerifyItem) findViewById(R.id.sms_code_item);
        btSureActive = (Button) findViewById(R.id.bt_sure_active);

        smsVoiceVerifyItem.setCallBack(this);
        btSureActive.setOnClickListener(this);

        Intent intent = getIntent();
        boolean isForceActive = intent.getBooleanExtra("isForceActive", false);
        isFromLogin = intent.getBooleanExtra("isFromLogin", false);

        // The stored JSON may not parse to a record, so the number is prefilled only when one
        // exists; the cursor is put at its end.
        LoginRes res = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
        if (res != null) {
            String phoneNum = res.getTel();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
        }

        // Force-active mode hides the back button and skips its listener; onBackPressed also
        // ignores the key in this mode.
        if (isForceActive) {
            mToolbar.setBackVisible(false);
            return;
        }

        mToolbar.setBackListener(new ActivePhoneViewClickListener(this));
    }

    final void onBackClicked(View view) {
        backIntent();
    }

    /**
     * Coming from login, the main menu is opened first so the user does not land back on the login
     * flow.
     */
    private void backIntent() {
        if (isFromLogin) {
            UcRouteNavigator.openMainMenu(true, ActivePhoneActivity.this);
        }
        finish();
    }

    /**
     * 判断是否输入手机号，并且判断正确性
     */
    private boolean judgeIsInputPhoneNum() {
        // Stored even when validation fails. The next request overwrites it. A different number
        // drops the earlier code id, since that code was sent to another number.
        String inputPhone = etPhoneNum.getText().toString().trim();
        if (!inputPhone.equals(phoneNum)) {
            authCodeId = "";
        }
        phoneNum = inputPhone;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.getInstance().showToast(getString(R.string.please_input_new_phone_number));
            return false;
        }

        // Only a non-empty number that passes ValidatorUtil.isPhone returns true.
        if (!ValidatorUtil.isPhone(phoneNum)) {
            ToastHelper.getInstance().showToast(R.string.tips_wrong_phone_num_format);
            return false;
        }

        return true;
    }

    /**
     * In force-active mode neither super nor backIntent is called, so the activity stays open.
     * Otherwise the key acts like the toolbar back button.
     */
    @Override public void onBackPressed() {
        Intent intent = getIntent();
        boolean isForceActive = intent.getBooleanExtra("isForceActive", false);
        if (isForceActive) {

        } else {
            backIntent();
        }
    }
}
