/*
 * Drives a phone verification screen. The number comes from PayApiProvider rather than user input
 * and is shown masked and read-only, and a picture captcha is loaded as soon as the view exists.
 * Asking for a code runs a server chain: for SMS the phone is checked first, then the picture code
 * is validated, and only when that reports "0" is an SMS or voice code requested, whose returned
 * auth code id is kept. Submitting validates the picture code again and then checks the typed code
 * against that id. On success the host is told to switch fragments, and every request is held in
 * one CompositeDisposable that is cleared in onDestroy.
 */
package com.dalvivik.dlpay.bis.pwd.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.fragment.BaseFragment;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.Base64Bitmap;
import com.dalvivik.dlpay.base.util.RegexUtil;
import com.dalvivik.dlpay.base.util.SpanUtil;
import com.dalvivik.dlpay.base.util.StringUtil;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.button.ButtonStyles;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.CheckPhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckVerificationCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetPicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidationBizCodeReq;
import com.dalvivik.dlpay.bis.net.domain.res.GetPicValCodeRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidationBizRes;
import com.dalvivik.dlpay.bis.pwd.listener.FragmentTypeSwitcher;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.dalvivik.lib.view.verify.VerifyItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 手机验证界面.
 */

public class PhoneVerifyFragment extends BaseFragment {

    /**
     * Displays only the masked number with input disabled, and is also where phone-related error
     * tips appear.
     */
    protected ShakeItemView phoneItemView;
    private VerifyItemView verifyItemView;
    protected Button nextButton;

    /**
     * Stays null when the host context does not implement FragmentTypeSwitcher, in which case
     * onVerifySuccess does nothing.
     */
    private FragmentTypeSwitcher listener;
    /**
     * Raw, unmasked number sent in every request; the view only ever shows the masked copy.
     */
    private String phone;
    /**
     * Null until an SMS or voice request succeeds, and each later success overwrites it, so the
     * latest code sent is the one checked. onNextClicked refuses to submit while it is empty.
     */
    private String authCodeId;

    public static PhoneVerifyFragment newInstance() {
        return new PhoneVerifyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentTypeSwitcher) {
            listener = (FragmentTypeSwitcher) context;
        }
    }

    /**
     * The requests still running when the fragment is destroyed; their answers would need it
     * attached.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // clear() disposes every pending request so none of their onSuccess or onFailure callbacks
        // run afterwards, while leaving the container itself reusable.
        disposables.clear();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pc_fragment_phone_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        phoneItemView = (ShakeItemView) view.findViewById(R.id.phone_num_item);
        verifyItemView = (VerifyItemView) view.findViewById(R.id.verify_item);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        // Read once here, so the fragment keeps using this number even if the provider's value
        // changes later.
        phone = PayApiProvider.getInstance().getTel();
        phoneItemView.setInputText(StringUtil.maskSegment(phone, 3, 7));
        // Disabled so the user cannot edit the number; all checks read the phone field, never the
        // view's text.
        phoneItemView.setInputEnable(false);
        verifyItemView.setCountBtnFormat(getString(R.string.pc_count_down_tips));
        // Routes text changes and get-code or refresh taps from the composite view into this
        // fragment.
        verifyItemView.setCallBack(verifyItemListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onNextClicked();
            }
        });
        // Applies the initial style; after that, the enabled state follows updateNextButton on
        // every text change.
        ButtonStyles.applyDisabledAltStyle(nextButton);
        // Requests the first captcha right away, because no code can be requested until a picture
        // code has been entered.
        loadPicCode();
    }

    private VerifyItemView.VerifyItemCallBack verifyItemListener = new VerifyItemView.VerifyItemCallBack() {
        @Override
        public void onPicTextChanged(String picText) {
            updateNextButton();
        }

        @Override
        public void onRefreshPicCode() {
            loadPicCode();
        }

        @Override
        public void onSmsVoiceTextChanged(String smsVoiceText) {
            updateNextButton();
        }

        @Override
        public void onGetSmsCode() {
            // Checks run in a fixed order (phone, then picture input), and the server is contacted
            // only after both pass.
            if (!checkPhoneValid()) return;
            if (!checkPicCodeInput()) return;
            checkPhoneAndSendSms();
        }

        @Override
        public void onGetVoiceCode() {
            if (!checkPhoneValid()) return;
            if (!checkPicCodeInput()) return;
            // Voice delivery waits for the user to confirm in a dialog; only the confirm button
            // goes on to verifyPicAndSendVoice.
            showVoiceCallDialog();
        }

        @Override
        public void onCountFinish() {
            // Once the countdown ends, the button label switches to the "get again" text.
            verifyItemView.setBtnText(getString(R.string.pc_get_verify_code_again));
        }
    };

    /**
     * Checks only that each value is present; the phone format is checked later, in onNextClicked.
     */
    private boolean isInputComplete() {
        return !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(verifyItemView.getPicInput())
                && !TextUtils.isEmpty(verifyItemView.getSmsOrVoiceInput());
    }

    private void updateNextButton() {
        // Enables the button only when the phone, picture input and SMS or voice input are all
        // non-empty, and disables it otherwise.
        if (isInputComplete()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Each failing check shows its own tip and stops, so at most one tip appears per tap. The auth
     * code id is checked last, so someone who typed a code without requesting one is told to
     * request it first.
     */
    private void onNextClicked() {
        if (!RegexUtil.matchesDefault(phone)) {
            phoneItemView.showErrorTips(getString(R.string.pc_wrong_phone_num_format));
            return;
        }
        if (TextUtils.isEmpty(verifyItemView.getPicInput())) {
            verifyItemView.showPicTips(getString(R.string.pc_please_input_pic_code));
            return;
        }
        if (TextUtils.isEmpty(verifyItemView.getSmsOrVoiceInput())) {
            verifyItemView.showSmsTips(getString(R.string.pc_please_input_sms_code));
            return;
        }
        if (TextUtils.isEmpty(authCodeId)) {
            verifyItemView.showSmsTips(getString(R.string.pc_please_get_sms_code));
            return;
        }
        submitVerification(phone, authCodeId, verifyItemView.getPicInput(), verifyItemView.getSmsOrVoiceInput());
    }

    /**
     * Hook for subclasses; by default it ignores phone and passes the rest on to checkSmsCode.
     */
    protected void submitVerification(String phone, String authCodeId, String picCode, final String smsCode) {
        checkSmsCode(authCodeId, picCode, smsCode);
    }

    /**
     * Also called when the user refreshes the captcha. On success the Base64 string in the
     * response is decoded to a bitmap and shown; on failure the view shows its failed state and a
     * retry toast.
     */
    private void loadPicCode() {
        GetPicValCodeReq req = new GetPicValCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        disposables.add(PayApiProvider.getInstance().getOldPayApi().getPicValCode(req)
                .compose(RxTransformers.<GetPicValCodeRes>wrapperTransformer())
                .subscribeWith(new ResponseSubscriber<GetPicValCodeRes>() {
                    @Override
                    protected void onFailure(GetPicValCodeRes res) {
                        verifyItemView.loadPicCodeFailed();
                        ToastUtil.getInstance().showToast(R.string.pc_get_pic_code_try_again);
                    }

                    @Override
                    protected void onSuccess(GetPicValCodeRes res) {
                        String picValCode = res.getPicValCode();
                        Bitmap bitmap = Base64Bitmap.decodeBase64Bitmap(picValCode);
                        verifyItemView.loadPicCodeSuccess(bitmap);
                    }
                }));
    }

    /**
     * Only when the server accepts the phone does the chain continue to picture validation and the
     * SMS send.
     */
    private void checkPhoneAndSendSms() {
        CheckPhoneReq req = new CheckPhoneReq();
        req.setPhone(phone);
        req.setToken(PayApiProvider.getInstance().getToken());
        disposables.add(PayApiProvider.getInstance().getOldPayApi().checkPhone(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribeWith(new ResponseSubscriber<BaseRes>() {
                    @Override
                    protected void onFailure(BaseRes res) {
                        String success = res.getSuccess();
                        // The literal is the receiver of equals, so a null success code falls
                        // through to the generic branch and shows the server's message.
                        if ("1".equals(success)) {
                            ToastUtil.getInstance().showToast("服务器返回错误");
                        } else if ("2".equals(success)) {
                            // A success code of "2" puts the tip on the phone field instead of
                            // showing a toast.
                            phoneItemView.showErrorTips(getString(R.string.pc_not_same_with_register_phone));
                        } else {
                            ToastUtil.getInstance().showToast(res.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        verifyPicAndSendSms();
                    }
                }));
    }

    /**
     * Validating the picture code and sending the SMS run as one stream, so the SMS request is
     * made only after the picture check comes back.
     */
    private void verifyPicAndSendSms() {
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setPicValCode(verifyItemView.getPicInput());
        req.setToken(PayApiProvider.getInstance().getToken());
        disposables.add(PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends
                        BaseResWrapper<ValidationBizRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<ValidationBizRes>> apply
                            (BaseResWrapper<BaseRes> baseResBaseResWrapper) throws Exception {

                        // Any value other than "0", null included, skips the SMS request and
                        // yields a locally built response.
                        if ("0".equals(baseResBaseResWrapper.getModel().getSuccess())) {
                            ValidationBizCodeReq req = new ValidationBizCodeReq();
                            req.setToken(PayApiProvider.getInstance().getToken());
                            req.setPhone(phone);
                            // getBizCode is overridable, so subclasses can change the business
                            // code without touching this chain.
                            req.setBizCode(getBizCode());
                            return PayApiProvider.getInstance().getOldPayApi().getSmsWithToken(req);
                        } else {
                            // This local response carries only a model whose success is "-1",
                            // which onFailure maps to the wrong-picture-code tip.
                            BaseResWrapper<ValidationBizRes> resWrapper = new
                                    BaseResWrapper<>();
                            ValidationBizRes baseRes = new ValidationBizRes();
                            resWrapper.setModel(baseRes);
                            baseRes.setSuccess("-1");
                            return Observable.just(resWrapper);
                        }
                    }
                }).compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
                .subscribeWith(new ResponseSubscriber<ValidationBizRes>() {
                    @Override
                    protected void onFailure(ValidationBizRes res) {
                        String success = res.getSuccess();
                        if ("-1".equals(success)) {
                            verifyItemView.showPicTips(getString(R.string.pc_wrong_pic_code));
                        } else if ("2".equals(success)) {
                            phoneItemView.showErrorTips(getString(R.string.pc_phone_num_format_error));
                        } else {
                            ToastUtil.getInstance().showToast(res.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(ValidationBizRes res) {
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                        // Stored for onNextClicked, which needs it before submitting and passes it
                        // on to checkSmsCode.
                        authCodeId = res.getAuthCodeId();
                        ToastUtil.getInstance().showToast(R.string.pc_send_sms_code_success);
                    }
                }));
    }

    /**
     * Mirrors verifyPicAndSendSms except for the endpoint and the success toast. It is reached
     * only from the voice dialog's confirm button, without the checkPhone step that comes before
     * SMS.
     */
    private void verifyPicAndSendVoice() {
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setPicValCode(verifyItemView.getPicInput());
        req.setToken(PayApiProvider.getInstance().getToken());
        disposables.add(PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends
                        BaseResWrapper<ValidationBizRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<ValidationBizRes>> apply
                            (BaseResWrapper<BaseRes> baseResBaseResWrapper) throws Exception {

                        if ("0".equals(baseResBaseResWrapper.getModel().getSuccess())) {
                            ValidationBizCodeReq req = new ValidationBizCodeReq();
                            req.setToken(PayApiProvider.getInstance().getToken());
                            req.setPhone(phone);
                            req.setBizCode(getBizCode());
                            // Same request body as the SMS path, sent to the voice endpoint.
                            return PayApiProvider.getInstance().getOldPayApi().getVoiceWithToken(req);
                        } else {
                            BaseResWrapper<ValidationBizRes> resWrapper = new
                                    BaseResWrapper<>();
                            ValidationBizRes baseRes = new ValidationBizRes();
                            resWrapper.setModel(baseRes);
                            baseRes.setSuccess("-1");
                            return Observable.just(resWrapper);
                        }
                    }
                }).compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
                .subscribeWith(new ResponseSubscriber<ValidationBizRes>() {
                    @Override
                    protected void onFailure(ValidationBizRes res) {
                        String success = res.getSuccess();
                        if ("-1".equals(success)) {
                            verifyItemView.showPicTips(getString(R.string.pc_wrong_pic_code));
                        } else if ("2".equals(success)) {
                            phoneItemView.showErrorTips(getString(R.string.pc_phone_num_format_error));
                        } else {
                            ToastUtil.getInstance().showToast(res.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(ValidationBizRes res) {
                        verifyItemView.onGetSmsOrVoiceCodeSuccess();
                        // Overwrites any id kept from an earlier SMS, so the later verification
                        // checks against the voice code.
                        authCodeId = res.getAuthCodeId();
                        ToastUtil.getInstance().showToast(R.string.pc_send_voice_code_success);
                    }
                }));
    }

    /**
     * Validates the picture code again, and only if that returns "0" checks the typed code against
     * authCodeId. The parameters are final because the inner Function captures them.
     */
    protected void checkSmsCode(final String authCodeId, String picCode, final String smsCode) {
        // 验证图片验证码
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setPicValCode(picCode);
        req.setToken(PayApiProvider.getInstance().getToken());
        disposables.add(PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends
                        BaseResWrapper<BaseRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<BaseRes>> apply
                            (BaseResWrapper<BaseRes> baseResBaseResWrapper) throws Exception {

                        // "0" continues to the code check. Anything else produces a local "-1"
                        // response so that the picture tip is shown.
                        if ("0".equals(baseResBaseResWrapper.getModel().getSuccess())) {
                            CheckVerificationCodeReq req = new
                                    CheckVerificationCodeReq();
                            req.setToken(PayApiProvider.getInstance().getToken());
                            req.setAuthCodeId(authCodeId);
                            req.setCaptcha(smsCode);
                            return PayApiProvider.getInstance().getOldPayApi().checkVerifyCodeWithToken(req);
                        } else {
                            BaseResWrapper<BaseRes> resWrapper = new
                                    BaseResWrapper<>();
                            BaseRes baseRes = new BaseRes();
                            resWrapper.setModel(baseRes);
                            baseRes.setSuccess("-1");
                            return Observable.just(resWrapper);
                        }
                    }
                }).compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribeWith(new ResponseSubscriber<BaseRes>() {
                    @Override
                    protected void onFailure(BaseRes res) {
                        String success = res.getSuccess();
                        // "-1" comes from the local picture-failure response, and "1" comes from
                        // the code check meaning the SMS or voice code was wrong.
                        if ("-1".equals(success)) {
                            verifyItemView.showPicTips(getString(R.string.pc_wrong_pic_code));
                        } else if ("1".equals(success)) {
                            verifyItemView.showSmsTips(getString(R.string.pc_wrong_sms_code));
                        } else {
                            ToastUtil.getInstance().showToast(res.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        onVerifySuccess();
                    }
                }));
    }


    /**
     * 验证成功回调.
     */
    protected void onVerifySuccess() {
        // Does nothing when the host did not implement FragmentTypeSwitcher.
        if (listener != null) {
            listener.changeFragmentType(0);
        }
    }

    /**
     * Everything from the first "(" to the end of the resource text is styled through SpanUtil.
     * For example, in "Answer call (wait)" startIndex is 12 and endIndex is 18.
     */
    private void showVoiceCallDialog() {
        String text = getResources().getString(R.string.pc_should_receive_voice_call_des);
        int startIndex = text.indexOf("(");
        int endIndex = text.length();
        Spannable span = SpanUtil.buildSpannable(getActivity(), text, startIndex, endIndex, 14,
                12, R.color.orange_ea4949);
        CustomDialog dialog = new StyleView.StyleOption(getActivity())
                .setMessage(span)
                .setPositiveButton(R.string.pc_confirm_answer,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                // Dismisses first and then starts the
                                // picture-validation-plus-voice chain; the negative button only
                                // dismisses.
                                verifyPicAndSendVoice();
                            }
                        })
                .setNegativeButton(R.string.pc_no_answer,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.show();
        // Reports the shown dialog to the instrumentation agent after show().
        VdsAgent.showDialog(dialog);
    }

    private boolean checkPhoneValid() {
        // Emptiness is checked before format, so the two cases show different toasts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(R.string.pc_please_input_phone_num);
            return false;
        } else if (!RegexUtil.matchesDefault(phone)) {
            ToastUtil.getInstance().showToast(R.string.pc_wrong_phone_num_format);
            return false;
        }
        return true;
    }

    private boolean checkPicCodeInput() {
        // Clears focus from the picture field before its text is read for the check.
        verifyItemView.clearPicInputFocus();
        if (TextUtils.isEmpty(verifyItemView.getPicInput())) {
            ToastUtil.getInstance().showToast(R.string.pc_please_input_pic_code);
            return false;
        }
        return true;
    }

    /**
     * 获取业务码.
     */
    protected String getBizCode() {
        // Sent as bizCode with each SMS or voice request; subclasses override this to send a
        // different code.
        return "07";
    }

}
