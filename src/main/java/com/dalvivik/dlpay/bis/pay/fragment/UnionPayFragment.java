/*
 * Shows a payment confirmation screen for the bank card passed in the arguments, and collects a
 * picture code, an SMS or voice code and a payment password before it submits the card payment.
 * When the view is created, initViews fills in the card and order details, wires up the input
 * callbacks and fetches the picture code image. A request for an SMS or voice code first has the
 * server check the typed picture code, then asks for the code and keeps the returned authCodeId.
 * The confirm button runs checkInputs, which requires that authCodeId. submitUnionPay then checks
 * the picture code again and sends the payment with the hashed password. Three emptiness flags are
 * shared by the three input callbacks, and together they decide whether the confirm button is
 * enabled.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.image.ImageLoaderHolder;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.Base64Bitmap;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import com.dalvivik.dlpay.base.util.MoneyCalc;
import com.dalvivik.dlpay.base.util.SpanUtil;
import com.dalvivik.dlpay.base.util.StringUtil;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.button.ButtonStyles;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.GetPicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.UnionPayOnlineReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidationBizCodeReq;
import com.dalvivik.dlpay.bis.net.domain.res.GetPicValCodeRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidationBizRes;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.entity.dto.BankCardDto;
import com.dalvivik.dlpay.sdk.constant.PayExtras;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.PicVerifyItem;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * payCallback, which receives the success navigation and the processing result, is inherited from
 * BasePayFragment.
 */
public class UnionPayFragment extends BasePayFragment {

    private TextView amountView;
    private ImageView bankLogo;
    private TextView bankNameView,bankCardTypeView;
    private TextView bankCardTailView;
    private TextView orderNoView;
    private Button confirmButton;

    private PicVerifyItem picVerifyItem;
    /**
     * The number shown here is bankCardDto.mobile, the same phone number that the SMS and voice
     * code requests and the payment request send.
     */
    private TextView reserveTelView;//银行预留手机号
    private SmsVoiceVerifyItem smsVerifyItem;
    private ShakeItemView shakeItemView;

    /**
     * Read from the arguments in initViews before any callback is wired. Every server request
     * below reads it, so it must be set before any input event can fire.
     */
    private BankCardDto bankCardDto;

    /**
     * Set only when an SMS or voice code request succeeds, and each later success overwrites it.
     * checkInputs blocks payment while it is empty, and submitUnionPay sends it with the typed
     * code.
     */
    private String authCodeId;

    /**
     * Build the fragment through this method. initViews reads the card back under the same
     * "bank_card_dto" key, and without arguments getArguments() returns null and initViews throws.
     */
    public static UnionPayFragment newInstance(BankCardDto bankCardDto) {
        Bundle args = new Bundle();
        args.putParcelable("bank_card_dto", bankCardDto);
        UnionPayFragment fragment = new UnionPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.pc_fragment_union_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        bankLogo = (ImageView) view.findViewById(R.id.iv_bank_logo);
        bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        bankCardTailView = (TextView) view.findViewById(R.id.tv_bank_no_tail);
        bankCardTypeView = (TextView) view.findViewById(R.id.tv_bank_card_type);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        orderNoView = (TextView) view.findViewById(R.id.tv_order_no);
        picVerifyItem = (PicVerifyItem) view.findViewById(R.id.pic_verify_item);
        reserveTelView = (TextView) view.findViewById(R.id.tv_reserve_tel);
        smsVerifyItem = (SmsVoiceVerifyItem) view.findViewById(R.id.sms_verify_item);
        shakeItemView = (ShakeItemView) view.findViewById(R.id.dl_pay_psw_item);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm_pay);
        // Must come before the callbacks are set further down, since onGetSmsCode,
        // requestVoiceCode and submitUnionPay all read fields of bankCardDto.
        bankCardDto = getArguments().getParcelable("bank_card_dto");

        // The logo is loaded only when an image loader has been installed on the holder. Otherwise
        // bankLogo keeps whatever the layout gives it.
        if (!ImageLoaderHolder.getInstance().isLoaderUnset()) {
            ImageLoaderHolder.getInstance().loader.loadImage(bankLogo, bankCardDto.picUrl);
        }

        bankNameView.setText(bankCardDto.bankName);

        bankCardTailView.setText(getString(R.string.pc_bank_card_tail, bankCardDto.bankCardNo));

        bankCardTypeView.setText(PayConstants.getCardTypeNameRes(bankCardDto.cardType));

        amountView.setText(getString(R.string.pc_amount, MoneyCalc.of(bankCardDto.amount).fromPercent().formatMoney()));

        orderNoView.setText(getString(R.string.pc_order_no, StringUtil.groupByFour(bankCardDto.orderNo)));

        reserveTelView.setText(bankCardDto.mobile);

        picVerifyItem.setCallBack(picVerifyCallback);

        smsVerifyItem.setCallBack(smsVerifyCallback);

        // Inflates pc_view_forget_psw into the right side of the password row. Tapping it starts
        // the SDK pay flow again on the host activity rather than doing anything inside this
        // fragment.
        shakeItemView.addRightView(R.layout.pc_view_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               // GrowingIO click-tracking hook. Each listener in this class calls it first, before
               // its own work.
               VdsAgent.onClick(this, v);
               PaySdk.getInstance().startPay(getActivity());
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping confirm never submits directly; checkInputs decides whether
                // submitUnionPay runs.
                checkInputs();
            }
        });

        // All three input callbacks follow one rule: a field that becomes empty disables the
        // button at once, and a field that gets text enables it only if the other two flags are
        // already false. For example, with the picture and SMS codes typed and the password empty,
        // the first password character sets passwordEmpty to false and enables the button.
        shakeItemView.setShakeItemListener(new ShakeItemView.ShakeItemListener() {
            @Override
            public void onInputChanged(String text) {
                if(TextUtils.isEmpty(text)){
                    passwordEmpty = true;
                    confirmButton.setEnabled(false);
                }else{
                    passwordEmpty = false;
                    if(!picCodeEmpty && !smsCodeEmpty){
                        confirmButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFocusChanged(boolean hasFocused) {

            }
        });

        // Every flag starts true, so no input callback can enable the button until each of the
        // three fields has held text.
        ButtonStyles.applyDisabledStyle(confirmButton);

        // Runs once at setup. picVerifyCallback.onRefresh calls it again whenever the user asks
        // for a new image.
        loadPicVerifyCode();

    }

    /**
     * Sends only the session token. wrapperTransformer routes the reply to onSuccess or onFailure,
     * and on success the Base64 picValCode string is decoded into a bitmap for picVerifyItem.
     */
    private void loadPicVerifyCode() {
        GetPicValCodeReq req = new GetPicValCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        PayApiProvider.getInstance().getOldPayApi().getPicValCode(req)
                .compose(RxTransformers.<GetPicValCodeRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<GetPicValCodeRes>() {
                    @Override
                    protected void onFailure(GetPicValCodeRes result) {
                        handleLoadFailure(result);
                    }

                    @Override
                    protected void onSuccess(GetPicValCodeRes result) {
                        handleLoadSuccess(result);
                    }

                    protected void handleLoadFailure(GetPicValCodeRes result) {
                        picVerifyItem.loadFailed();
                        ToastUtil.getInstance().showToast(R.string.pc_get_pic_code_try_again);
                    }

                    protected void handleLoadSuccess(GetPicValCodeRes result) {
                        picVerifyItem.loadSuccess(Base64Bitmap.decodeBase64Bitmap(result.getPicValCode()));
                    }
                });
    }

    /**
     * Each flag is true while its field is empty. The listeners set in initViews read and write
     * all three, even though they are declared after that method.
     */
    private boolean picCodeEmpty = true, smsCodeEmpty = true, passwordEmpty = true;

    /**
     * A field initializer, so it already exists when initViews passes it to picVerifyItem.
     */
    private PicVerifyItem.RefreshCallback picVerifyCallback = new PicVerifyItem.RefreshCallback() {
        @Override
        public void onRefresh() {
            loadPicVerifyCode();
        }

        @Override
        public void onInputChanged(String text) {
            if(TextUtils.isEmpty(text)){
                picCodeEmpty = true;
                confirmButton.setEnabled(false);
            }else{
                picCodeEmpty = false;
                if(!smsCodeEmpty && !passwordEmpty){
                    confirmButton.setEnabled(true);
                }
            }
        }

        @Override
        public void onFocusChanged(boolean isFocused) {

        }
    };

    private SmsVoiceVerifyItem.CallBack smsVerifyCallback = new SmsVoiceVerifyItem.CallBack() {
        @Override
        public void onTextChanged(String s) {
            if(TextUtils.isEmpty(s)){
                smsCodeEmpty = true;
                confirmButton.setEnabled(false);
            }else{
                smsCodeEmpty = false;
                if(!picCodeEmpty && !passwordEmpty){
                    confirmButton.setEnabled(true);
                }
            }
        }

        @Override
        public void onFocusChange(boolean hasFocus) {
        }

        // First checks locally that a picture code was typed. The server then validates that code,
        // and only a passing result goes on to request the SMS code through flatMap.
        @Override
        public void onGetSmsCode() {
            if (TextUtils.isEmpty(picVerifyItem.getInputText())) {
                picVerifyItem.showErrorTips(getString(R.string.pc_please_input_pic_code));
            } else {

                ValidatePicValCodeReq req = new ValidatePicValCodeReq();
                req.setPicValCode(picVerifyItem.getInputText());
                req.setToken(PayApiProvider.getInstance().getToken());

                PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends BaseResWrapper<ValidationBizRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<ValidationBizRes>> apply(BaseResWrapper<BaseRes> wrapper) throws Exception {
                        if ("0".equals(wrapper.getModel().getSuccess())) {// 校验成功

                            ValidationBizCodeReq bizReq = new ValidationBizCodeReq();
                            bizReq.setToken(PayApiProvider.getInstance().getToken());
                            bizReq.setPhone(bankCardDto.mobile);
                            bizReq.setExtra(bankCardDto.bankCardNo);
                            // The same "99" business code is sent by requestVoiceCode.
                            bizReq.setBizCode("99");

                            return PayApiProvider.getInstance().getOldPayApi().getSmsWithToken(bizReq);
                        }else{
                            // When the picture code is rejected, a wrapper with success "-1" is
                            // built so the chain still ends in the subscriber.
                            // handleValidationError then tells this case apart from a failed send.
                            BaseResWrapper<ValidationBizRes> bizResWrapper = new BaseResWrapper<>();
                            ValidationBizRes bizRes = new ValidationBizRes();
                            bizResWrapper.setModel(bizRes);
                            bizRes.setSuccess("-1");
                            return Observable.just(bizResWrapper);
                        }
                    }
                })
                .compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<ValidationBizRes>() {
                    @Override
                    protected void onFailure(ValidationBizRes result) {
                        handleValidationError(result);
                    }

                    @Override
                    protected void onSuccess(ValidationBizRes result) {
                        handleValidationSuccess(result);
                    }

                    // "-1" can only come from the locally built wrapper above and shows the
                    // wrong-picture-code tip. Any other failure shows the server's respMsg as a
                    // toast.
                    protected void handleValidationError(ValidationBizRes result) {
                        if ("-1".equals(result.getSuccess())) {
                            picVerifyItem.showErrorTips(R.string.pc_wrong_pic_code);
                        } else {
                            ToastUtil.getInstance().showToast(result.getRespMsg());
                        }
                    }

                    // Keeps authCodeId for the later payment and tells smsVerifyItem that the code
                    // was sent.
                    protected void handleValidationSuccess(ValidationBizRes result) {
                        smsVerifyItem.onGetCodeSuccess();
                        authCodeId = result.getAuthCodeId();
                        ToastUtil.getInstance().showToast(R.string.pc_send_sms_code_success);
                    }
                });
            }

        }

        // Applies the same picture-code check as onGetSmsCode, but sends nothing yet. The server
        // calls run only if the user accepts the voice call prompt.
        @Override
        public void onGetVoiceCode() {
            if (TextUtils.isEmpty(picVerifyItem.getInputText())) {
                picVerifyItem.showErrorTips(getString(R.string.pc_please_input_pic_code));
            } else {
                showVoiceCodeDialog();
            }
        }

        @Override
        public void onCountFinish() {

        }
    };

    /**
     * 点击语音验证码提示弹窗
     */
    private void showVoiceCodeDialog() {
        // The highlighted span runs from the first "(" in this string to its end.
        String content = getResources().getString(R.string.pc_should_receive_voice_call_des);

        Spannable spannable = SpanUtil.buildSpannable(getContext(), content,
                content.indexOf("("), content.length(), 14, 12, R.color.orange_ea4949);

        // The positive button dismisses the dialog and then calls requestVoiceCode. The negative
        // button only dismisses it, so no request is sent.
        CustomDialog dialog = new StyleView.StyleOption(getContext())
                .setMessage(spannable)
                .setPositiveButton(R.string.pc_confirm_answer, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        requestVoiceCode();
                    }
                }).setNegativeButton(R.string.pc_no_answer, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Repeats the onGetSmsCode chain step for step, but calls getVoiceWithToken and shows the
     * voice-code toast. A change to one flow usually needs the same change in the other.
     */
    private void requestVoiceCode() {
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setPicValCode(picVerifyItem.getInputText());
        req.setToken(PayApiProvider.getInstance().getToken());

        PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends BaseResWrapper<ValidationBizRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<ValidationBizRes>> apply(BaseResWrapper<BaseRes> wrapper) throws Exception {
                        if ("0".equals(wrapper.getModel().getSuccess())) {// 校验成功
                            ValidationBizCodeReq bizReq = new ValidationBizCodeReq();
                            bizReq.setToken(PayApiProvider.getInstance().getToken());
                            bizReq.setPhone(bankCardDto.mobile);
                            bizReq.setExtra(bankCardDto.bankCardNo);
                            bizReq.setBizCode("99");

                            return PayApiProvider.getInstance().getOldPayApi().getVoiceWithToken(bizReq);
                        }else{
                            BaseResWrapper<ValidationBizRes> bizResWrapper = new BaseResWrapper<>();
                            ValidationBizRes bizRes = new ValidationBizRes();
                            bizResWrapper.setModel(bizRes);
                            bizRes.setSuccess("-1");
                            // Gives the same "-1" marker as in onGetSmsCode, which
                            // handleValidationError below maps to the wrong-picture-code tip.
                            return Observable.just(bizResWrapper);
                        }
                    }
        })
        .compose(RxTransformers.<ValidationBizRes>wrapperTransformer())
        .subscribe(new ResponseSubscriber<ValidationBizRes>() {
            @Override
            protected void onFailure(ValidationBizRes result) {
                handleValidationError(result);
            }

            @Override
            protected void onSuccess(ValidationBizRes result) {
                handleValidationSuccess(result);
            }

            protected void handleValidationError(ValidationBizRes result) {
                if ("-1".equals(result.getSuccess())) {
                    picVerifyItem.showErrorTips(R.string.pc_wrong_pic_code);
                } else {
                    ToastUtil.getInstance().showToast(result.getRespMsg());
                }
            }

            protected void handleValidationSuccess(ValidationBizRes result) {
                smsVerifyItem.onGetCodeSuccess();
                authCodeId = result.getAuthCodeId();
                ToastUtil.getInstance().showToast(R.string.pc_send_voice_code_success);
            }
        });
    }

    /**
     * Checks the inputs in a fixed order and stops at the first problem, so only one tip shows at
     * a time. For example, with an SMS code typed but never requested, authCodeId is still empty
     * and the "please get SMS code" tip appears on the SMS field.
     */
    private void checkInputs() {
        if (TextUtils.isEmpty(picVerifyItem.getInputText())) {
            picVerifyItem.showErrorTips(getString(R.string.pc_please_input_pic_code));
            return;
        }

        if (TextUtils.isEmpty(smsVerifyItem.getInputText())) {
            smsVerifyItem.showErrorTips(getString(R.string.pc_please_input_sms_code));
            return;
        }

        if (TextUtils.isEmpty(authCodeId)) {
            smsVerifyItem.showErrorTips(getString(R.string.pc_please_get_sms_code));
            return;
        }

        if (TextUtils.isEmpty(shakeItemView.getInputText())) {
            shakeItemView.showErrorTips(getString(R.string.pc_please_input_dl_pay_psw));
            return;
        }

        submitUnionPay();

    }

    /**
     * Validates the picture code on the server once more before paying. The payment request is
     * built only after that check passes.
     */
    private void submitUnionPay() {
        ValidatePicValCodeReq req = new ValidatePicValCodeReq();
        req.setPicValCode(picVerifyItem.getInputText());
        req.setToken(PayApiProvider.getInstance().getToken());

        PayApiProvider.getInstance().getOldPayApi().validatePicValCode(req)
                .flatMap(new Function<BaseResWrapper<BaseRes>, Observable<? extends BaseResWrapper<BaseRes>>>() {
                    @Override
                    public Observable<? extends BaseResWrapper<BaseRes>> apply(BaseResWrapper<BaseRes> wrapper) throws Exception {
                        if ("0".equals(wrapper.getModel().getSuccess())) {// 校验成功
                            UnionPayOnlineReq unionPayOnlineReq = new UnionPayOnlineReq();
                            // The app id is the provider's SDK key. The user id also comes from
                            // PayApiProvider, not from the card.
                            unionPayOnlineReq.setAppId(PayApiProvider.getInstance().getSdkKey());
                            unionPayOnlineReq.setUserId(PayApiProvider.getInstance().getUserId());
                            // authCodeId from the earlier code request goes with the typed
                            // verification code, so the code being checked is tied to that
                            // request.
                            unionPayOnlineReq.setAuthCodeId(authCodeId);
                            unionPayOnlineReq.setBindId(bankCardDto.bindId);
                            unionPayOnlineReq.setBankCardNo(bankCardDto.bankCardNo);
                            unionPayOnlineReq.setCardType(bankCardDto.cardType);
                            unionPayOnlineReq.setMobile(bankCardDto.mobile);
                            unionPayOnlineReq.setOrderNo(bankCardDto.orderNo);
                            unionPayOnlineReq.setVerifyCode(smsVerifyItem.getInputText());
                            // The password is sent as the MD5 hex digest of the typed text, never
                            // as the raw input.
                            unionPayOnlineReq.setPayPassword(Md5Util.md5Hex(shakeItemView.getInputText()));

                            // The payment goes through getPayApi, while the picture code and SMS
                            // or voice calls in this class use getOldPayApi.
                            return PayApiProvider.getInstance().getPayApi().unionPayOnline(unionPayOnlineReq);
                        }else{
                            // Gives the same "-1" marker as in the code request chains, so
                            // onFailure shows the wrong-picture-code tip.
                            BaseResWrapper<BaseRes> baseResWrapper = new BaseResWrapper<>();
                            BaseRes baseRes = new BaseRes();
                            baseResWrapper.setModel(baseRes);
                            baseRes.setSuccess("-1");
                            return Observable.just(baseResWrapper);
                        }
                    }
                })
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(getContext()) {
                    @Override
                    protected void onFailure(BaseRes result) {
                        // Each failure code is routed to its field. "-1" is the locally built
                        // picture-code rejection, "2" opens the result dialog, "3" marks the SMS
                        // code, "4" marks the password, and anything else shows the server's
                        // message as a toast.
                        String success = result.getSuccess();
                        if ("-1".equals(success)) {
                            picVerifyItem.showErrorTips(getString(R.string.pc_wrong_pic_code));
                        }else if("2".equals(success)){
                            showPayResultDialog(result.getRespMsg());
                        }else if("3".equals(success)){
                            smsVerifyItem.showErrorTips(R.string.pc_wrong_sms_code);
                        }else if("4".equals(success)){
                            shakeItemView.showErrorTips(getString(R.string.pc_dl_pay_psw_wrong_tips));
                        }else {
                            ToastUtil.getInstance().showToast(result.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseRes result) {
                        // Success only asks payCallback to switch fragments. This fragment reports
                        // no PayResult itself.
                        payCallback.changeFragment(4);
                    }
                });

    }

    /**
     * Returns without showing anything once the fragment has no Context, because a reply can
     * arrive after it has been detached.
     */
    private void showPayResultDialog(String respMsg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Falls back to the generic union-pay-failed text when the server sends no message.
        if(TextUtils.isEmpty(respMsg)){
            respMsg = getString(R.string.pc_union_pay_failed);
        }

        // The dialog cannot be cancelled, so the user can close it only with the button. That
        // button always reports STATUS_PROCESSING to payCallback, whatever respMsg said.
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(respMsg)
                .setPositiveButton(R.string.pc_btn_confirm_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        payCallback.onPayFinished(new PayResult().setPayStatus(PayExtras.PayStatus.STATUS_PROCESSING));
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

}
