/*
 * Verifies the signed-in user's current phone during unbinding. On creation the screen reads the
 * stored phone number and loads a picture code. Each SMS or voice request runs a chain of steps:
 * judgeIsInputPicCode, then validatePicCode, then validatePhone, which branches to
 * getSmsCodeWithToken or, through a confirm dialog, to requestToGetVoiceCall. State passes between
 * these steps in fields: base64Data marks that a picture loaded, picCode holds the typed answer,
 * and authCodeId is set by a successful send. The confirm button checks the entered code and then
 * opens ActiveNewPhoneActivity.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CheckVerificationCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.Base64Bitmap;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetPicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ValidatePicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetPicValCodeRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.dalvivik.lib.view.verify.VerifyItemView;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * description : 解绑流程中验证当前手机界面
 */
public class UnbindPhoneActivity extends DalvivikBaseActivity implements View.OnClickListener, VerifyItemView.VerifyItemCallBack {
    /**
     * The OLD and NEW sizes are the two size arguments given to SpanUtil for the styled tail of
     * the voice-call dialog text.
     */
    private static final int VERIFY_CODE_SIZE_OLD = 14;
    private static final int VERIFY_CODE_SIZE_NEW = 12;
    private static final int VERIFY_CODE_MARGIN = 8;

    private VerifyItemView verifyItemView;
    private TextView tvPhoneNumTips;
    /**
     * Set only when a picture code loads; judgeIsInputPicCode treats an empty value as "no picture
     * fetched yet".
     */
    private String base64Data;
    private String picCode;
    private String phoneNum;
    /**
     * Id returned by a successful SMS or voice send and sent back with the typed code. It is reset
     * to empty when a send fails, which blocks confirmation.
     */
    private String authCodeId;
    private Button btSureUnbind;

    /**
     * Starts this screen from any Context with no extras, because the screen reads its phone
     * number itself.
     */
    public static void startSelf(Context ctx) {
        ctx.startActivity(new Intent(ctx, UnbindPhoneActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_unbind_phone);
        initView();
        // The picture code is requested as soon as the views exist, since every SMS or voice
        // request needs it first.
        getPicCode();
    }

    private void getPicCode() {
        // The refresh animation starts before the request. Success hands the decoded bitmap to
        // verifyItemView, and the error override calls loadPicCodeFailed.
        verifyItemView.startRotateAnim();
        GetPicValCodeReq getPicValCodeReq = new GetPicValCodeReq();
        getPicValCodeReq.setToken(UserApiProvider.getInstance().getToken());
        // The request carries only the user token.
        UserApiProvider.getInstance().getUserApi().getPicValCode(getPicValCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<GetPicValCodeRes>() {
                    @Override
                    protected void onUnexpectedResult(GetPicValCodeRes responseBean) {
                        handleError(new NetError(getString(R.string.uc_tips_get_pic_code_abnormal)));
                    }

                    @Override
                    protected void onExpectedResult(GetPicValCodeRes responseBean) {
                        // Kept both for display and as the marker that a picture exists.
                        base64Data = responseBean.getPicValCode();
                        verifyItemView.loadPicCodeSuccess(Base64Bitmap.decodeBase64Bitmap(base64Data));
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError apiError) {
                        super.handleError(apiError);
                        // Any error, after the base handling, marks the picture load as failed in
                        // the view.
                        verifyItemView.loadPicCodeFailed();
                    }
                });
    }

    private void initView() {
        verifyItemView = (VerifyItemView) findViewById(R.id.verify_item_view);
        tvPhoneNumTips = (TextView) findViewById(R.id.tv_phone_num_tips);
        btSureUnbind = (Button) findViewById(R.id.bt_sure_unbind);
        verifyItemView.setCallBack(this);
        btSureUnbind.setOnClickListener(this);

        // The phone number comes from the cached login JSON; if that does not parse, phoneNum
        // stays null.
        LoginRes loginRes = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
        if (loginRes != null) {
            phoneNum = loginRes.getTel();
        }
        tvPhoneNumTips.setText(String.format(getResources().getString(R.string.uc_input_smscode), phoneNum));
    }

    @Override
    public void onRefreshPicCode() {
        // Called by the view's refresh action; on success it replaces the picture and base64Data.
        getPicCode();
    }

    @Override
    public void onGetSmsCode() {
        // SMS and voice share one path and differ only in the category string, which validatePhone
        // later uses to choose how the code is sent.
        if (judgeIsInputPicCode()) {
            //获取短信验证码
            validatePicCode(picCode, phoneNum, "getMsgCode");
        }
    }

    @Override
    public void onGetVoiceCode() {
        if (judgeIsInputPicCode()) {
            //获取语音验证码
            validatePicCode(picCode, phoneNum, "getVoiceCode");
        }
    }

    @Override
    public void onCountFinish() {
        //暂未使用
    }

    @Override
    public void onPicTextChanged(String picText) {
        //暂未使用
    }

    @Override
    public void onSmsVoiceTextChanged(String smsCodeStr) {
        //暂未使用
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int id = v.getId();
        if (id == R.id.bt_sure_unbind) {
            // Focus is cleared and the keyboard hidden before any check, so this happens even when
            // a check below stops the flow.
            verifyItemView.clearPicInputFocus();
            verifyItemView.clearSmsInputFocus();
            ClickUtil.hideKeyboard(this, btSureUnbind);
            //确定解绑
            if (!judgeIsInputPicCode()) {
                return;
            }
            //判断用户是否获取验证码，若获取，authCodeId不为空
            if (TextUtils.isEmpty(authCodeId)) {
                ToastHelper.getInstance().showToast(getString(R.string.please_get_verification_code_first));
                return;
            }
            String smsOrVoiceInput = verifyItemView.getSmsOrVoiceInput();
            // Only emptiness is checked here, so whitespace counts as input.
            if (TextUtils.isEmpty(smsOrVoiceInput)) {
                ToastHelper.getInstance().showToast(getString(R.string.please_input_verification_code));
                return;
            }
            validateSmsCode(smsOrVoiceInput);

        } else if (id == R.id.iv_back) {
            // Back hides the keyboard against the toolbar view and closes the screen.
            ClickUtil.hideKeyboard(this, mToolbar);
            finish();
        }
    }

    private boolean judgeIsInputPicCode() {
        // Stores the picture answer in the field as a side effect, and callers then use picCode.
        // The loaded-picture check runs first, so with no picture the empty-input message never
        // shows.
        picCode = verifyItemView.getPicInput();
        verifyItemView.clearPicInputFocus();
        if (TextUtils.isEmpty(base64Data)) {
            ToastHelper.getInstance().showToast(getString(R.string.please_get_pic_verification_code_first));
            return false;
        }
        if (TextUtils.isEmpty(picCode)) {
            ToastHelper.getInstance().showToast(getString(R.string.please_input_pic_verification_code_first));
            return false;
        }
        return true;
    }

    private void validatePicCode(String picCode, String phone, String category) {
        ValidatePicValCodeReq validatePicValCodeReq = new ValidatePicValCodeReq();
        validatePicValCodeReq.setToken(UserApiProvider.getInstance().getToken());
        validatePicValCodeReq.setPicValCode(picCode);
        UserApiProvider.getInstance().getUserApi().validatePicValCode(validatePicValCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override
                    protected void onUnexpectedResult(BaseRes res) {
                        // A wrong answer fetches a new picture and empties the picture code in the
                        // view, so the next try must answer the fresh picture.
                        getPicCode();
                        verifyItemView.setPicCode("");
                        handleError(new NetError(getString(R.string.tips_wrong_pic_code)));
                    }

                    @Override
                    protected void onExpectedResult(BaseRes res) {
                        // The phone and category given here are carried unchanged into
                        // validatePhone.
                        validatePhone(phone, category);
                    }
                });

    }

    private void validatePhone(String phone, String category) {
        ValidatePhoneReq validatePhoneReq = new ValidatePhoneReq();
        validatePhoneReq.setPhone(phone);
        UserApiProvider.getInstance().getUserApi().validatePhone(validatePhoneReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidatePhoneRes>(this, true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidatePhoneRes validatePhoneRes) {
                        // An unexpected response shows the generic operation error.
                        handleError(new NetError(NetError.ErrorType.OPERATE));
                    }

                    @Override
                    protected void onExpectedResult(ValidatePhoneRes validatePhoneRes) {
                        String telStatus = validatePhoneRes.getTelStatus();
                        String isActive = validatePhoneRes.getIsActived();
                        // Only status "2" can lead to a send. "0", "1" and "3" share the
                        // not-yet-approved message, "4" gives the bad-format message, and any
                        // other value shows a generic failure.
                        switch (telStatus) {
                            case "0":
                            case "1":
                            case "3":
                                showMessage("电话号码暂未通过审核");
                                break;
                            case "2":
                                // Status "2" sends only when isActived is "0". With any other
                                // value, or with a category other than the two known ones, nothing
                                // is sent and no message shows.
                                if (!TextUtils.isEmpty(isActive) && "0".equals(isActive)) {
                                    if (!TextUtils.isEmpty(category) && category.equals("getMsgCode")) {
                                        //获取短信验证码
                                        getSmsCodeWithToken(phone);
                                    } else if (!TextUtils.isEmpty(category) && category.equals("getVoiceCode")) {
                                        // 获取语音验证码
                                        showGetVoiceCodeDialog(phone);
                                    }
                                }
                                break;
                            case "4":
                                showMessage(getString(R.string.tips_wrong_phone_num_format));
                                break;
                            default:
                                showMessage("失败");
                                break;
                        }
                    }

                    private void showMessage(String message) {
                        // An empty message falls back to a default phone-check failure text.
                        ToastHelper.getInstance().showToast(TextUtils.isEmpty(message) ? "手机号校验失败，请稍后重试！" : message);
                    }
                });
    }

    private void getSmsCodeWithToken(String phone) {
        ValidationBizCodeReq validationBizCodeReq = new ValidationBizCodeReq();
        validationBizCodeReq.setToken(UserApiProvider.getInstance().getToken());
        validationBizCodeReq.setPhone(phone);
        // The same business code is set here and in requestToGetVoiceCall.
        validationBizCodeReq.setBizCode("05");
        UserApiProvider.getInstance().getUserApi().sendSmsWithToken(validationBizCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes validationBizRes) {
                        // Cleared so that a code from an earlier send can no longer pass the
                        // confirm check.
                        authCodeId = "";
                        String message = getString(R.string.unbind_verification_code_get_failed);
                        // For example, success "1" gives send_sms_error, "2" gives the
                        // phone-format message, and any other value keeps
                        // unbind_verification_code_get_failed.
                        switch (validationBizRes.getSuccess()) {
                            case "1":
                                message = getString(R.string.send_sms_error);
                                break;
                            case "2":
                                message = getString(R.string.tips_wrong_phone_num_format);
                                break;
                            default:
                                break;
                        }
                        handleError(new NetError(message));
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes validationBizRes) {
                        // Stored for validateSmsCode, and verifyItemView is told the send
                        // succeeded.
                        authCodeId = validationBizRes.getAuthCodeId();
                        ToastHelper.getInstance().showToast(R.string.verification_code_already_send);
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                    }
                });
    }

    private void showGetVoiceCodeDialog(String phone) {
        String shouldReceiveVoiceCall = getResources().getString(R.string.should_receive_voicecall_des);
        // The styled span covers the text from the first "(" to its end.
        Spannable text = SpanUtil.buildStyledText(this, shouldReceiveVoiceCall, shouldReceiveVoiceCall.indexOf("("),
                shouldReceiveVoiceCall.length(), VERIFY_CODE_SIZE_OLD, VERIFY_CODE_SIZE_NEW, R.color.orange_normal);
        CustomDialog dialog = new DialogBuilder(this)
                .setMessage(text)
                .setPositiveButton(R.string.confirm_half_space, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    requestToGetVoiceCall(phone);
                })
                .setNegativeButton(R.string.no_answer, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();
        // Reports the shown dialog to VdsAgent after it is shown.
        VdsAgent.showDialog(dialog);
    }

    private void requestToGetVoiceCall(String phone) {
        ValidationBizCodeReq validationBizCodeReq = new ValidationBizCodeReq();
        validationBizCodeReq.setPhone(phone);
        validationBizCodeReq.setToken(UserApiProvider.getInstance().getToken());
        validationBizCodeReq.setBizCode("05");
        UserApiProvider.getInstance().getUserApi().sendVoiceWithToken(validationBizCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(this) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes validationBizRes) {
                        // Unlike the SMS path, only success "2" changes the message here, to the
                        // phone-format text; every other value keeps the voice-send failure text.
                        authCodeId = "";
                        String message = getString(R.string.voice_verification_code_send_failed);
                        if ("2".equals(validationBizRes.getSuccess())) {
                            message = getString(R.string.tips_wrong_phone_num_format);
                        }
                        handleError(new NetError(message));
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes validationBizRes) {
                        // Same bookkeeping as the SMS success path, so the confirm button accepts
                        // either kind of code.
                        authCodeId = validationBizRes.getAuthCodeId();
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                        ToastHelper.getInstance().showToast(getString(R.string.voice_verification_code_send_success));
                    }
                });
    }

    private void validateSmsCode(String verifyCode) {
        CheckVerificationCodeReq checkVerifyCodeReq = new CheckVerificationCodeReq();
        checkVerifyCodeReq.setToken(UserApiProvider.getInstance().getToken());
        // The id from the latest send ties the typed code to that send.
        checkVerifyCodeReq.setAuthCodeId(authCodeId);
        checkVerifyCodeReq.setCaptcha(verifyCode);
        UserApiProvider.getInstance().getUserApi().checkVerifyCodeWithToken(checkVerifyCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override
                    protected void onUnexpectedResult(BaseRes res) {
                        // Any unexpected result shows one fixed message. authCodeId is kept, so
                        // the user can retype the code and confirm again.
                        handleError(new NetError("短信验证码检验失败，请稍后重试！"));
                    }

                    @Override
                    protected void onExpectedResult(BaseRes res) {
                        //跳转确定新手机界面
                        startActivity(new Intent(UnbindPhoneActivity.this, ActiveNewPhoneActivity.class));
                        // This screen is finished after ActiveNewPhoneActivity starts, so going
                        // back from there does not return here.
                        finish();
                    }
                });
    }
}
