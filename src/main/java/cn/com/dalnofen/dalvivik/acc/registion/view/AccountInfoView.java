/*
 * Registration form view that collects phone number, SMS or voice verification code, login name,
 * password and invitation code, checks them locally and then with the account API. The get-code
 * button checks the phone's status on the server, then requests an SMS code and stores the
 * returned authCodeId and the phone it was sent to (validePhone). When the countdown finishes and
 * the field still holds that phone, a voice-code row appears, which leads to a confirm dialog and
 * a voice-call request. sendInfo captures and validates the fields, may ask about a missing
 * invitation code, and calls clickNext for the server check. A dealer confirmation dialog can
 * follow, and the FinishCheckListener is told when checking is done; getInfo returns the values
 * captured by the latest sendInfo.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.CheckParamsFirstReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.RegistReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.ValidateInvitationRes;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.encrypt.AesUtils;
import com.dalvivik.lib.view.button.timer.CountDownCallback;
import com.dalvivik.lib.view.button.timer.CountTimerButton;


/**
 * Observes a lifecycle owner, handles clicks on the voice-code row, and, as a
 * BaseInputItem.TextChangeListener, reports to the SubmittableListener whether the form can be
 * submitted.
 */
public class AccountInfoView extends LinearLayout implements LifecycleObserver, View.OnClickListener, BaseInputItem.TextChangeListener {
    //电话
    private LabeledInputText ltPhoneNumber;
    //验证码
    private LabeledInputText ltVerify;
    //帐号
    private LabeledInputText ltUserName;
    //密码
    private PasswordLabeledText ltPassword;
    //邀请码
    private LabeledInputText ltInvitationCode;
    //语音验证码按钮
    private CountTimerButton ctbTime;
    /**
     * Row offering a voice-call code; hidden after a voice code is sent, and shown again only when
     * a countdown ends while the phone field still matches validePhone.
     */
    private LinearLayout llVoiceTips;

    private Context context;
    private SubmittableListener submittableListener;
    private FinishCheckListener listener;

    /**
     * Phone number that the latest SMS or voice code was sent to; stays null until a send
     * succeeds, and sendInfo rejects a form whose phone no longer matches it.
     */
    private String validePhone;
    /**
     * These fields hold the values captured by the latest sendInfo call, plus the authCodeId from
     * the latest successful code send; getInfo and clickNext read them instead of the live inputs.
     */
    private String phoneNumber;
    private String verify;
    private String authCodeId;
    private String username;
    private String password;
    private String invitationCode;

    public AccountInfoView(Context context) {
        this(context, null);
    }

    public AccountInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this LinearLayout, so every findViewById below depends on ids
     * defined in view_account_info.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_account_info, this);

        ltPhoneNumber = findViewById(R.id.lt_register_phoneNumber);
        // Only the phone field gets this watcher, which switches the code button between its grey
        // and red styles.
        ltPhoneNumber.addTextChangedListener(textWatcher);
        ctbTime = findViewById(R.id.ctb_register_countdown);
        ltVerify = findViewById(R.id.lt_verify);
        ltUserName = findViewById(R.id.lt_user_name);
        ltPassword = findViewById(R.id.pwl_password);
        ltInvitationCode = findViewById(R.id.lt_register_invitation_code);

        // Sets label and input weights for each row; the password row takes three values, for
        // label, input and its extra control.
        ltVerify.setWeight(1, 5);
        ltUserName.setWeight(1, 5);
        ltInvitationCode.setWeight(1, 5);
        ltPassword.setWeight(2, 9, 1);

        llVoiceTips = findViewById(R.id.ll_register_voice);

        ctbTime.setOnClickListener(this::onGetMsgCodeClick);
        // When the countdown ends, offers the voice-code row only if the phone on screen is the
        // one the code went to, so a changed number doesn't get a voice call for an old request.
        ctbTime.setCountDownCallBack(new CountDownCallback() {
            @Override
            public void onFinish() {
                if (validePhone.equals(ltPhoneNumber.getText())) {
                    llVoiceTips.setVisibility(View.VISIBLE);
                }
            }
        });
        llVoiceTips.setOnClickListener(this);
    }

    /**
     * Handler for the countdown button; the "getMsgCode" tag makes validatePhone send an SMS code
     * once the phone passes the server check.
     */
    final void onGetMsgCodeClick(View view) {
        validatePhone("getMsgCode");
    }

    /**
     * Builds the registration request from the values captured by the latest sendInfo, not from
     * the live inputs, so sendInfo must run first or every field stays null.
     */
    public RegistReq getInfo() {
        RegistReq registerInfoReq = new RegistReq();
        registerInfoReq.setRegisterTel(phoneNumber);
        registerInfoReq.setVerificationCode(verify);
        registerInfoReq.setAuthCodeId(authCodeId);
        registerInfoReq.setTerminalLoginName(username);
        registerInfoReq.setPassword(password);
        registerInfoReq.setInvitationCode(invitationCode);
        return registerInfoReq;
    }

    /**
     * Asks the user to confirm a voice call before one is requested; reached only from
     * validatePhone once the server reports the phone as status "0".
     */
    private void showGetVoiceCodeDialog(String phoneNumber) {
        String toastVoiceMsg = getResources().getString(R.string.should_receive_voicecall_des);
        // Styles the message from its first "(" to the end in orange, so the text must contain "("
        // for the span range to start inside the string.
        Spannable spanned = SpanUtil.buildStyledText(context,
                toastVoiceMsg, toastVoiceMsg.indexOf("("), toastVoiceMsg.length(),
                14, 12, R.color.orange_normal);
        CustomDialog dialog = new TypedDialog.ZddDialog(context)
                .setMessage(spanned)
                .setPositiveButton(R.string.confirm_half_space,
                        (dialogInterface, which) -> onConfirmVoiceCode(phoneNumber, dialogInterface, which))
                .setNegativeButton(R.string.no_answer, AccountInfoView::onCancelVoiceCode)
                .create();
        dialog.show();
    }

    /**
     * Confirm handler: closes the dialog, then requests the voice call for the phone that was
     * validated.
     */
    final void onConfirmVoiceCode(String phoneNumber, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestToGetVoiceCall(phoneNumber);
    }

    /**
     * Cancel handler only closes the dialog; no request is sent and no state changes.
     */
    static final void onCancelVoiceCode(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Requests a voice-call code; unlike sendVerifyCode, this request also carries the account
     * token from AccountApiProvider.
     */
    private void requestToGetVoiceCall(final String phoneNumber) {

        ValidationBizCodeReq validationCodeReq = new ValidationBizCodeReq();
        validationCodeReq.setToken(AccountApiProvider.getInstance().getToken());
        validationCodeReq.setPhone(phoneNumber);
        validationCodeReq.setBizCode("01");
        String defaultToken = AesUtils.getSmsAesKey();
        // Sign is the hex MD5 of the SMS key followed by the phone number, the same formula
        // sendVerifyCode uses.
        validationCodeReq.setSign(Md5Util.md5Hex(defaultToken.concat(phoneNumber)));
        AccountApiProvider.getInstance().getAccountApi().sendVoiceCode(validationCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(context, true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes errorResponse) {
                        // A success value of "2" means the server rejected the phone format; any
                        // other failure shows the generic voice-code failure toast.
                        if (errorResponse.getSuccess().equals("2")) {
                            String message = AccountInfoView.this.context.getString(R.string.register_phone_wrong_format_tips);
                            ToastHelper.getInstance().showToast(message);
                        } else {
                            ToastHelper.getInstance().showToast("语音验证码获取失败");
                        }
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes bizReponse) {
                        // Stores authCodeId for the later check and registration requests, and
                        // records which phone it belongs to so sendInfo and the countdown callback
                        // can detect a changed number.
                        authCodeId = bizReponse.getAuthCodeId();
                        validePhone = phoneNumber;
                        startTimer();
                        ToastHelper.getInstance().showToast(R.string.voice_verification_code_send_success);
                        // Hides the voice row after a successful voice send; it reappears only
                        // when the new countdown finishes.
                        llVoiceTips.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests an SMS code for a phone that validatePhone has already checked; on success it
     * updates authCodeId and validePhone and restarts the countdown.
     */
    private void sendVerifyCode(final String phoneNumber) {
        ValidationBizCodeReq validationCodeReq = new ValidationBizCodeReq();
        validationCodeReq.setBizCode("01");
        validationCodeReq.setPhone(phoneNumber);
        String token = AesUtils.getSmsAesKey();
        validationCodeReq.setSign(Md5Util.md5Hex(token.concat(phoneNumber)));

        AccountApiProvider.getInstance().getAccountApi().sendMessageCode(validationCodeReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidationBizRes>(context, true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidationBizRes errorResponse) {
                        // Failure with success "2" shows the wrong-format tip; any other failure
                        // shows the generic SMS failure message.
                        String message = "2".equals(errorResponse.getSuccess()) ?
                                AccountInfoView.this.context.getString(R.string.register_phone_wrong_format_tips) :
                                AccountInfoView.this.context.getString(R.string.get_sms_code_failed);

                        ToastHelper.getInstance().showToast(message);
                    }

                    @Override
                    protected void onExpectedResult(ValidationBizRes bizReponse) {
                        authCodeId = bizReponse.getAuthCodeId();
                        validePhone = phoneNumber;
                        startTimer();
                    }
                });
    }

    /**
     * Entry point for submission: captures all inputs into fields, then runs the local checks in a
     * fixed order and stops at the first one that fails, showing its message.
     */
    public void sendInfo() {
        phoneNumber = ltPhoneNumber.getText();
        verify = ltVerify.getText();
        username = ltUserName.getText();
        password = ltPassword.getText();
        invitationCode = ltInvitationCode.getText();

        // The phone check runs first and returns early, so an empty or malformed phone always
        // shows this toast before any other check.
        if (TextUtils.isEmpty(phoneNumber) || !ValidatorUtil.isPhone(phoneNumber)) {
            ToastHelper.getInstance().showToast(context.getResources().getString(R.string.register_tel_msg));
            return;
        }
        // If a code was sent to a different number than the one now entered, submission stops;
        // when no code has been sent yet (validePhone null), this check is skipped.
        if (validePhone != null && !validePhone.equals(phoneNumber)) {
            ToastHelper.getInstance().showToast(context.getResources().getString(R.string.register_phone_changeed));
        } else if (TextUtils.isEmpty(verify)) {
            ToastHelper.getInstance().showToast(R.string.register_verify_code_hint);
        } else if (!checkUserNameRule(username)) {
            ToastHelper.getInstance().showToast(context.getResources().getString(R.string.register_user_name_tips));
        } else if (!checkPassWordRule(password)) {
            ToastHelper.getInstance().showToast(context.getResources().getString(R.string.register_psw_tips));
            //点击注册如果邀请码为空，弹出提示
        } else if (TextUtils.isEmpty(invitationCode)) {
            String message = context.getString(R.string.register_no_invitation_code_tips);
            // A missing invitation code is allowed after confirmation: action 1 makes the dialog's
            // confirm button run clickNext without one.
            showDealerDialog(message, invitationCode, 1);
        } else if (!checkInvitationRule(invitationCode)) {
            ToastHelper.getInstance().showToast(context.getResources().getString(R.string.register_invitation_code_tips));
        } else {
            clickNext();
        }
    }

    /**
     * Sends the captured values to the server for a first parameter check; reached from sendInfo
     * after all local checks pass, or from the dialog when the invitation code is left empty.
     */
    private void clickNext() {
        CheckParamsFirstReq checkParamsFirstReq = new CheckParamsFirstReq();
        checkParamsFirstReq.setAuthCodeId(authCodeId);
        checkParamsFirstReq.setInvitationCode(invitationCode);
        checkParamsFirstReq.setPassword(password);
        checkParamsFirstReq.setRegisterTel(phoneNumber);
        checkParamsFirstReq.setTerminalLoginName(username);
        checkParamsFirstReq.setVerificationCode(verify);
        AccountApiProvider.getInstance().getAccountApi().checkParamFirst(checkParamsFirstReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidateInvitationRes>(context, true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidateInvitationRes errorResponse) {
                        // Only a success value of "2" carries a field-level result; the first
                        // value names the failing field and the second holds the message to show.
                        if (errorResponse.getSuccess().equals("2")) {
                            String failedTag = errorResponse.getCheckResult().getFirstValue();
                            // With no field name there's nothing to show, and switching on a null
                            // string would throw, so this returns first.
                            if (TextUtils.isEmpty(failedTag)) return;
                            // The login name, password, phone and code fields all show the
                            // server's own message, while a bad invitation code shows a local
                            // string; unknown field names show nothing.
                            switch (failedTag) {
                                case "terminalLoginName":
                                    alertWrongMsg(errorResponse);
                                    break;
                                case "password":
                                    alertWrongMsg(errorResponse);
                                    break;
                                case "registerTel":
                                    alertWrongMsg(errorResponse);
                                    break;
                                case "verificationCode":
                                    alertWrongMsg(errorResponse);
                                    break;
                                case "invitationCode":
                                    String message = AccountInfoView.this.context.getString(R.string.register_invitation_code_wrong_tips);
                                    ToastHelper.getInstance().showToast(message);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onExpectedResult(ValidateInvitationRes bizReponse) {
                        // With no invitation code, checking ends here; with one, the dealer's
                        // company name is shown for confirmation, and an empty name shows the
                        // no-dealer tip and checking stops.
                        String companyName = bizReponse.getCompanyName();
                        if (TextUtils.isEmpty(invitationCode)) {
                            finishCheck();
                            //点击注册后判断邀请码是否正确，显示经销商的信息
                        } else if (!TextUtils.isEmpty(invitationCode)) {
                            if (TextUtils.isEmpty(companyName)) {
                                String message = AccountInfoView.this.context.getString(R.string.register_no_dealer_tips);
                                ToastHelper.getInstance().showToast(message);
                            } else {
                                // Message layout: prefix line, newline, company name, blank line,
                                // closing line.
                                String firstLine = AccountInfoView.this.context.getString(R.string.register_dealer_name_pre_tips);
                                String lastLine = AccountInfoView.this.context.getString(R.string.register_dealer_name_back_tips);
                                StringBuilder sb = new StringBuilder();
                                sb.append(firstLine);
                                sb.append("\n");
                                sb.append(companyName);
                                sb.append("\n\n");
                                sb.append(lastLine);
                                String message = sb.toString();

                                // Action 0 makes the confirm button call finishCheck instead of
                                // running the server check again.
                                showDealerDialog(message, invitationCode, 0);
                            }
                        }
                    }
                });
    }


    /**
     * 启动倒计时，并将按钮置为灰色样式
     */
    private void startTimer() {
        // Starts the countdown and greys the button; the same grey style is used by the phone
        // watcher for an incomplete number.
        ctbTime.startCountDown();
        ctbTime.setBackgroundResource(R.drawable.shape_rect_eeeeee_r5_s1_bbbbbb);
        ctbTime.setTextColor(getResources().getColor(R.color.text_primary));
    }

    /**
     * These setters prefill the inputs; they don't update the captured fields, which only sendInfo
     * sets.
     */
    public void setPhoneNumber(String phoneNumber) {
        ltPhoneNumber.setInputText(phoneNumber);
    }

    public void setUsername(String username) {
        ltUserName.setInputText(username);
    }

    public void setInvitationCode(String text) {
        ltInvitationCode.setInputText(text);
    }

    /**
     * Notifies the listener that all checks passed; does nothing if no listener is set.
     */
    private void finishCheck() {
        if (listener != null) {
            listener.onCheckFinished();
        }
    }

    /**
     * Shared confirm dialog; action selects what confirm does (see onDealerConfirm), while cancel
     * only closes it.
     */
    private void showDealerDialog(String message, String invitationCode, int action) {
        // With no invitation code, the negative button reads as a prompt to fill one in; otherwise
        // it is a plain cancel.
        int negativeButtonRes = TextUtils.isEmpty(invitationCode) ? R.string.to_write : R.string.cancel_half_space;

        CustomDialog dialog = new TypedDialog.ZddDialog(context)
                .setTitleRes(R.string.tips)
                .setMessage(message)
                .setPositiveButton(R.string.confirm_half_space,
                        (dialogInterface, which) -> onDealerConfirm(action, dialogInterface, which))
                .setNegativeButton(negativeButtonRes, AccountInfoView::onDealerCancel)
                .create();
        dialog.show();
    }

    /**
     * Action 1 runs clickNext with the empty invitation code; action 0 ends checking after the
     * dealer was shown; any other value only closes the dialog.
     */
    final void onDealerConfirm(int action, DialogInterface dialog, int which) {
        dialog.dismiss();
        //0 时为已显示经销商信息，确定后结束校验；1 时为未填邀请码，确定后进行下一步验证
        if (action == 1) {
            clickNext();
        } else if (action == 0) {
            finishCheck();
        }
    }

    /**
     * Closing the dialog leaves the form as it is, so the user can edit and submit again.
     */
    static final void onDealerCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the server's message for the failing field, and nothing when it has none.
     */
    private void alertWrongMsg(ValidateInvitationRes registerInfoRes) {
        if (registerInfoRes.getCheckResult().getSecondValue() != null) {
            ToastHelper.getInstance().showToast(registerInfoRes.getCheckResult().getSecondValue());
        }
    }

    /**
     * An empty login name passes, so the name is optional; a non-empty one must be 3 to 30 digits,
     * Latin letters, underscores or characters in the CJK range shown, e.g. "ab" fails and "abc_1"
     * passes.
     */
    private boolean checkUserNameRule(String str) {
        return TextUtils.isEmpty(str) || ValidatorUtil.matches(str, "^[0-9a-zA-Z\u4e00-\u9fa5_]{3,30}$");
    }

    //密码必须为6-16位，由大小字母、数字和下划线组成。
    private boolean checkPassWordRule(String str) {
        // Example: "abc123" passes, while "abc12" (5 chars) and "abc-123" (hyphen) fail.
        return !TextUtils.isEmpty(str) && ValidatorUtil.matches(str, "^[A-Za-z0-9_]{6,16}$");
    }

    private boolean checkInvitationRule(String str) {
        // Allows 3 to 8 letters, digits or CJK characters, with no underscore, so "AB12" passes
        // and "AB_12" fails.
        return !TextUtils.isEmpty(str) && ValidatorUtil.matches(str, "^[a-zA-Z0-9\\u4e00-\\u9fa5]{3,8}$");
    }

    /**
     * Checks the phone locally and then asks the server for its registration status; type decides
     * what a status of "0" leads to: "getMsgCode" sends an SMS, "getVoiceCode" opens the voice
     * dialog.
     */
    private void validatePhone(final String type) {
        // Clears focus from the phone field before its text is read, so the field ends editing
        // before the request starts.
        ltPhoneNumber.clearFocus();
        // Copied into a final local so the async callback acts on this exact number even if the
        // field changes during the request.
        final String phoneNumber = ltPhoneNumber.getText();
        if (TextUtils.isEmpty(phoneNumber) || !ValidatorUtil.isPhone(phoneNumber)) {
            ToastHelper.getInstance().showToast(getContext().getString(R.string.register_phone_num_hint));
            return;
        }

        ValidatePhoneReq validatePhoneReq = new ValidatePhoneReq();
        validatePhoneReq.setPhone(phoneNumber);

        AccountApiProvider.getInstance().getAccountApi().validatePhone(validatePhoneReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ValidatePhoneRes>(context, true, false) {
                    @Override
                    protected void onUnexpectedResult(ValidatePhoneRes validatePhoneRes) {
                        ToastHelper.getInstance().showToast("验证手机号失败");
                    }

                    @Override
                    protected void onExpectedResult(ValidatePhoneRes validatePhoneRes) {
                        String message = null;
                        // Status "0" continues to the requested code flow; "1" to "4" map to the
                        // approving, already registered, refused and wrong-format tips; any other
                        // value shows a generic failure.
                        switch (validatePhoneRes.getTelStatus()) {
                            case "0":
                                if (type.equals("getMsgCode")) {
                                    sendVerifyCode(phoneNumber);
                                } else if (type.equals("getVoiceCode")) {
                                    showGetVoiceCodeDialog(phoneNumber);
                                }
                                break;
                            case "1":
                                message = AccountInfoView.this.context.getString(R.string.register_phone_approving_tips);
                                break;
                            case "2":
                                message = AccountInfoView.this.context.getString(R.string.register_phone_to_login_tips);
                                break;
                            case "3":
                                message = AccountInfoView.this.context.getString(R.string.register_phone_approve_refused_tips);
                                break;
                            case "4":
                                message = AccountInfoView.this.context.getString(R.string.register_phone_wrong_format_tips);
                                break;
                            default:
                                message = "失败";
                        }

                        // Runs after the switch for every status, so status "0" reaches it too,
                        // with message still null.
                        ToastHelper.getInstance().showToast(message);
                    }
                });

    }

    /**
     * Restyles the code button as the phone is typed; only afterTextChanged does work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Spaces are removed before the length check, so "138 0013 8000" counts as 11 digits
            // and turns the button red.
            String mPhoneNumber = editable.toString().replace(" ", "");
            // Any length other than 11, including empty, gives the grey style whether or not a
            // countdown is running.
            if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() != 11) {
                ctbTime.setBackgroundResource(R.drawable.shape_rect_eeeeee_r5_s1_bbbbbb);
                ctbTime.setTextColor(getResources().getColor(R.color.text_primary));
            } else {
                // While the button is disabled the red style is skipped, so the grey look set by
                // startTimer stays.
                if (!ctbTime.isEnabled()) {
                    return;
                }
                ctbTime.setBackgroundResource(R.drawable.shape_rect_b12525_r5);
                ctbTime.setTextColor(Color.WHITE);
            }
        }
    };

    /**
     * Submittable when the password, code, login name and phone fields are all non-empty; the
     * invitation code is not required, and each call reports true or false to the listener if one
     * is set.
     */
    @Override
    public void onTextChanged() {
        if (!TextUtils.isEmpty(ltPassword.getText()) &&
                !TextUtils.isEmpty(ltVerify.getText()) &&
                !TextUtils.isEmpty(ltUserName.getText()) &&
                !TextUtils.isEmpty(ltPhoneNumber.getText())) {
            if (submittableListener != null) {
                submittableListener.onSubmittableChanged(true);
            }
        } else if (submittableListener != null) {
            submittableListener.onSubmittableChanged(false);
        }
    }

    /**
     * 输入项是否均已填写（可提交）变化时触发的回调接口
     */
    public interface SubmittableListener {
        /**
         * Called with true when the required inputs are all filled, and false otherwise.
         */
        void onSubmittableChanged(boolean submittalbe);
    }

    /**
     * Called once checking is complete, either straight from clickNext or after the dealer dialog
     * is confirmed.
     */
    public interface FinishCheckListener {
        void onCheckFinished();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setSubmitableListener(SubmittableListener submitableListener) {
        this.submittableListener = submitableListener;
    }

    public void setFinishCheckListener(FinishCheckListener finishCheckListener) {
        this.listener = finishCheckListener;
    }

    /**
     * Registered only on the voice-code row, so this id check routes that tap to the voice-code
     * flow.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_register_voice) {
            validatePhone("getVoiceCode");
        }
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    /**
     * Drops the Context reference when the owner is destroyed; the other lifecycle handlers take
     * no action.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (context != null)
            context = null;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner source, Lifecycle.Event event) {

    }
}
