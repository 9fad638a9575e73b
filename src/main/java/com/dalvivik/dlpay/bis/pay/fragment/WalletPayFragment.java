/*
 * Runs the wallet payment screen, where an order is paid from a balance account or a bound bank
 * card. Setup reads the trade number, order number and amount in cents from the arguments, then
 * loads the payable accounts and picks one automatically. An SMS code is sent one of two ways:
 * balance accounts store an authCodeId, and bank cards place a quick-pay order that stores two
 * order ids. Submitting validates the inputs locally and asks the server to check the password and
 * amount. It then pays through checkVerifyCode and balanceConsume, or through fastConsumeConfirm,
 * and polls the order status until it is final.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivik.dlpay.R;
import com.dalvivik.dlpay.base.net.BaseResponseSubscriber;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.image.ImageLoaderHolder;
import com.dalvivik.dlpay.base.util.LogUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import com.dalvivik.dlpay.base.util.MoneyCalc;
import com.dalvivik.dlpay.base.util.RegexUtil;
import com.dalvivik.dlpay.base.util.StringUtil;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.button.ButtonStyles;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.BalanceConsumeReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckPayAndOrderStatusReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckVerificationCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.FastConsumeConfirmReq;
import com.dalvivik.dlpay.bis.net.domain.req.FastConsumeOrderReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidationBizCodeReq;
import com.dalvivik.dlpay.bis.net.domain.res.BalanceConsumeRes;
import com.dalvivik.dlpay.bis.net.domain.res.CheckPayAndOrderStatusRes;
import com.dalvivik.dlpay.bis.net.domain.res.FastConsumeConfirmRes;
import com.dalvivik.dlpay.bis.net.domain.res.FastConsumeOrderRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetBalanceAndBindCardRes;
import com.dalvivik.dlpay.bis.net.domain.res.QueryOrderStatusRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidationBizRes;
import com.dalvivik.dlpay.bis.net.domain.wrapper.QueryOrderStatusWrapper;
import com.dalvivik.dlpay.bis.pay.activity.PayAccountSelectActivity;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.view.BalanceAccountItemView;
import com.dalvivik.dlpay.bis.pay.view.BankAccountItemView;
import com.dalvivik.dlpay.bis.pay.view.NoAccountItemView;
import com.dalvivik.dlpay.sdk.constant.PayExtras;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 超级钱包支付
 */
public class WalletPayFragment extends BasePayFragment {

    /**
     * Enforced twice: onTextChanged cuts longer input back to this length, and submitPay rejects a
     * code that is longer.
     */
    public static final int MAX_SMS_CODE_LENGTH = 4;
    /**
     * onInputChanged trims the password field to this many characters and shows a limit tip.
     */
    public static final int MAX_PWD_LENGTH = 16;

    /**
     * Request code used when starting the account selector; onActivityResult matches it. The
     * set-password flow uses the literal 101 instead.
     */
    public static final int REQUEST_PAY_ACCOUNT_SELECT = 100;

    /**
     * Argument keys written by newInstance and read back in bindViews.
     */
    private static final String KEY_TRADE_NO = "trade_no";
    private static final String KEY_ORDER_NO = "order_no";
    private static final String KEY_PAY_AMOUNT = "pay_amount";

    // key: trade_no, order_no(格式化前的原始订单号), pay_amount(单位分, int)
    public static WalletPayFragment newInstance(String tradeNo, String orderNo, String payAmount) {
        // payAmount is a string of cents. It must parse as an int, because isAmountAtLeastBalance
        // and handleBalanceSuccess call Integer.valueOf on it.
        Bundle args = new Bundle();
        args.putString(KEY_TRADE_NO, tradeNo);
        args.putString(KEY_ORDER_NO, orderNo);
        args.putString(KEY_PAY_AMOUNT, payAmount);
        WalletPayFragment fragment = new WalletPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView amountText;
    private TextView orderNoText;
    private ShakeItemView phoneNumItem;
    private SmsVoiceVerifyItem smsVerifyItem;
    private ShakeItemView pwdItem;
    private TextView forgetPwdText;
    private Button confirmButton;

    private BalanceAccountItemView balanceAccountItem;
    private BankAccountItemView bankAccountItem;
    private NoAccountItemView noAccountItem;

    private Button getPwdButton;

    private View dividerLine1;
    private View dividerLine2;

    /**
     * Phone that receives the SMS code. It comes from the API provider for balance accounts and
     * from the card's mobile for bank cards. checkPhoneValid validates it before any code request.
     */
    private String phone;
    private String tradeNo;
    private String payAmount;
    /**
     * Null for balance accounts and the card's id for bank cards; only fastConsumeOrder sends it.
     */
    private String userBusiId;
    // 两个orderId任一为空都算作无效值
    private String dalvivikOrderId; // 下单接口返回的订单号
    private String umpTradeNo; // 下单接口返回的统一支付平台订单号
    /**
     * Set when requestSmsCode succeeds and sent by checkVerifyCode; resetInputs blanks it. While
     * it is empty, submitPay refuses a balance payment that needs an SMS code.
     */
    private String authCodeId;

    // 超级钱包余额, 单位是分
    public int walletBalance = 300000;

    /**
     * Filled by loadBalanceAndCards and replaced by the account selector's result. Both lists are
     * passed back to the selector when it opens again.
     */
    private List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceDetails;
    private List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bindCards;
    /**
     * handleBalanceSuccess assigns 0 or 1 for balance accounts and 2 for a bank card;
     * showNoAccount sets -1.
     */
    private int payAccountType; // 支付账户类型
    private int accountIndex; // pay_account_type对应的返回结果list中的索引

    /**
     * Kept so onDestroyView can dispose the running poll, which stops results reaching a destroyed
     * view.
     */
    private Disposable pollDisposable; // 订单状态轮询

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pc_fragment_wallet_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews also starts the two network loads, so they run only after the views exist.
        bindViews(view);
    }

    /**
     * Wires views and listeners, shows the order number and amount, starts the confirm button
     * disabled, then starts the password check and the account load.
     */
    private void bindViews(View rootView) {
        balanceAccountItem = (BalanceAccountItemView) rootView.findViewById(R.id.balance_account_item);
        bankAccountItem = (BankAccountItemView) rootView.findViewById(R.id.bank_account_item);
        noAccountItem = (NoAccountItemView) rootView.findViewById(R.id.no_account_item);

        amountText = (TextView) rootView.findViewById(R.id.tv_amount);
        orderNoText = (TextView) rootView.findViewById(R.id.tv_order_no);
        phoneNumItem = (ShakeItemView) rootView.findViewById(R.id.phone_num_item);
        smsVerifyItem = (SmsVoiceVerifyItem) rootView.findViewById(R.id.sms_verify_item);
        pwdItem = (ShakeItemView) rootView.findViewById(R.id.dl_pay_psw_item);
        forgetPwdText = (TextView) rootView.findViewById(R.id.tv_forget_psw);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm_pay);

        dividerLine1 = rootView.findViewById(R.id.divider_line1);
        dividerLine2 = rootView.findViewById(R.id.divider_line2);

        smsVerifyItem.setUseVoice(false); // 隐藏"语音验证"按钮

        // getArguments() is non-null only when the fragment was built with newInstance.
        tradeNo = getArguments().getString(KEY_TRADE_NO);
        String orderNo = getArguments().getString(KEY_ORDER_NO);
        // This local shadows the field; setPayAmount stores it into the field and displays it.
        String payAmount = getArguments().getString(KEY_PAY_AMOUNT);

        // Groups the raw order number in fours for display only; tradeNo is what gets sent to the
        // server.
        orderNoText.setText(getString(R.string.pc_order_no, StringUtil.groupByFour(orderNo)));
        setPayAmount(payAmount);

        // All three account rows open the same selector, so the user can switch even from the
        // no-account row.
        balanceAccountItem.setChangePayAccountListener(changeAccountListener);
        bankAccountItem.setChangePayAccountListener(changeAccountListener);
        noAccountItem.setChangePayAccountListener(changeAccountListener);
        // Both rows report changes to one listener, so any edit re-runs updateConfirmButton.
        phoneNumItem.setShakeItemListener(pwdItemListener);
        pwdItem.setShakeItemListener(pwdItemListener);

        smsVerifyItem.setCallBack(smsVerifyListener);

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // "Forgot password" hands off to the SDK's pay flow, started from the host
                // activity.
                PaySdk.getInstance().startPay(getActivity());
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                submitPay();
            }
        });
        // The keyboard's Done action on the password field submits exactly like the confirm
        // button; both return through submitPay.
        pwdItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pwdItem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdItem.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPay();
                    return true;
                }
                return false;
            }
        });

        // The button stays disabled until updateConfirmButton finds the inputs valid.
        ButtonStyles.applyDisabledStyle(confirmButton);

        // The two requests are independent: the first only changes the password row, the second
        // picks the account.
        checkHavePayPsw();
        loadBalanceAndCards();
    }

    /**
     * Shows the balance row and hides the other two. It also decides whether the phone and SMS
     * rows are needed and takes the phone from the API provider.
     */
    private void showBalanceAccount(GetBalanceAndBindCardRes.DataBean.BalanceDetailBean balanceDetailBean) {
        balanceAccountItem.setVisibility(View.VISIBLE);
        bankAccountItem.setVisibility(View.GONE);
        noAccountItem.setVisibility(View.GONE);

        // Example: with walletBalance 300000, an amount of "300000" shows the SMS rows and "1500"
        // hides them, so only the password is asked for.
        if (isAmountAtLeastBalance()) {
            setAccountViewsVisibility(View.VISIBLE);
        } else {
            setAccountViewsVisibility(View.GONE);
        }

        // Type 0 gets the company label and logo; any other balance type gets the personal ones.
        if (payAccountType == 0) {
            balanceAccountItem.setTitle(R.string.pc_company_account_balance);
            balanceAccountItem.setLogo(R.mipmap.pc_icon_company_account);
        } else {
            balanceAccountItem.setTitle(R.string.pc_personal_account_balance);
            balanceAccountItem.setLogo(R.mipmap.pc_icon_personal_account);
        }

        final String avlBal = balanceDetailBean.getAvl_bal();
        // avl_bal is in cents; fromPercent converts it to the display unit before grouping.
        balanceAccountItem.setBalance(MoneyCalc.of(avlBal).fromPercent().formatGrouped());

        phone = PayApiProvider.getInstance().getTel();
        showMaskedPhone(phone);

        // Cleared so a card's id from a previous selection is not carried into the balance flow.
        userBusiId = null;
    }

    /**
     * Shows the bank row and always shows the phone and SMS rows, because card payments always
     * need a code. It also records the card's phone and userBusiId for fastConsumeOrder.
     */
    private void showBankAccount(GetBalanceAndBindCardRes.DataBean.BindCardListBean bindCardListBean) {
        bankAccountItem.setVisibility(View.VISIBLE);
        balanceAccountItem.setVisibility(View.GONE);
        noAccountItem.setVisibility(View.GONE);

        setAccountViewsVisibility(View.VISIBLE);

        bankAccountItem.setBankName(bindCardListBean.getBankName());
        // Prefixes three masked groups to whatever card digits the response carries.
        bankAccountItem.setBankCardNo("**** **** **** " + bindCardListBean.getBankCardNo());
        bankAccountItem.setBankCardType(PayConstants.getCardTypeNameRes(bindCardListBean.getCardType()));
        bankAccountItem.setAccountType(PayConstants.getAccountTypeNameRes(bindCardListBean.getCardType()));

        // The icon is loaded only when an image loader is installed and a URL exists; otherwise
        // the layout's logo stays.
        if (!ImageLoaderHolder.getInstance().isLoaderUnset()&&!TextUtils.isEmpty(bindCardListBean.getBankIconUrl())) {
            ImageLoaderHolder.getInstance().loader.loadImage(bankAccountItem.getLogoView(), bindCardListBean.getBankIconUrl());
        }

        phone = bindCardListBean.getMobile();
        showMaskedPhone(phone);

        userBusiId = bindCardListBean.getUserBusiId();
    }

    /**
     * Hides the phone and SMS rows. Setting -1 makes isInputValid keep the button disabled and
     * makes submitPay stop with a toast.
     */
    private void showNoAccount() {
        payAccountType = -1; // set -1 in case of no balance or bank card

        noAccountItem.setVisibility(View.VISIBLE);
        balanceAccountItem.setVisibility(View.GONE);
        bankAccountItem.setVisibility(View.GONE);

        setAccountViewsVisibility(View.GONE);
    }

    /**
     * The phone row, the SMS row and both dividers always change visibility together.
     */
    private void setAccountViewsVisibility(int visibility) {
        phoneNumItem.setVisibility(visibility);
        smsVerifyItem.setVisibility(visibility);
        dividerLine1.setVisibility(visibility);
        dividerLine2.setVisibility(visibility);
    }

    /**
     * Only the masked form is shown; the field keeps the unmasked number for requests.
     */
    private void showMaskedPhone(String phoneNumber) {
        // 临时启用输入框以填入打码后的手机号, 之后再禁用
        phoneNumItem.getInputView().setEnabled(true);
        phoneNumItem.setInputText(StringUtil.maskSegment(phoneNumber, 3, 7));
        phoneNumItem.getInputView().setEnabled(false);
    }

    /**
     * 支付金额>=walletBalance时返回true, 此时余额账户支付也需要短信验证码.
     * @return true if pay amount is not less than walletBalance, otherwise false.
     */
    private boolean isAmountAtLeastBalance() {
        // payAmount == null会抛异常
        return Integer.valueOf(payAmount) >= walletBalance;
    }

    /**
     * Treats null and empty alike, so callers never index into a null list.
     */
    private boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    /**
     * Example: a 17-character password is cut to its first 16, the cursor moves to the end, and a
     * limit tip appears.
     */
    private ShakeItemView.ShakeItemListener pwdItemListener = new ShakeItemView.ShakeItemListener() {
        @Override
        public void onInputChanged(String content) {
            if (content.length() > MAX_PWD_LENGTH) {
                pwdItem.setInputText(content.substring(0, MAX_PWD_LENGTH));
                pwdItem.getInputView().setSelection(MAX_PWD_LENGTH);
                pwdItem.showErrorTips(R.string.pc_pay_pwd_num_limit);
            }
            updateConfirmButton();
        }

        @Override
        public void onFocusChanged(boolean isFocused) { }

    };

    /**
     * Reacts to the SMS item: validates the phone before requesting a code, caps code length, and
     * relabels the button after the countdown.
     */
    private SmsVoiceVerifyItem.CallBack smsVerifyListener = new SmsVoiceVerifyItem.CallBack() {
        @Override
        public void onGetSmsCode() {
            // The code request goes out only with a valid phone. Balance accounts request a plain
            // code; card accounts place the quick-pay order, whose response is also treated as a
            // sent code.
            if (checkPhoneValid()) {
                if (PayConstants.isBalanceType(payAccountType)) {
                    requestSmsCode(); // 余额账户, 获取短信验证码
                } else {
                    // 请求银行卡快捷支付下单接口, 获取danluOrderId和umpTradeNo
                    fastConsumeOrder();
                }
            }
        }

        @Override
        public void onGetVoiceCode() {
            // 暂时不需要
        }

        @Override
        public void onCountFinish() {
            // 倒计时结束, 修改"获取验证码"按钮的文本
            smsVerifyItem.setBtnText(getString(R.string.pc_get_verify_code_again));
        }

        @Override
        public void onFocusChange(boolean hasFocus) { }

        @Override
        public void onTextChanged(String content) {
            // Example: typing a fifth digit keeps the first four, moves the cursor to position 4
            // and shows a limit tip.
            if (content.length() > MAX_SMS_CODE_LENGTH) {
                smsVerifyItem.setInputText(content.substring(0, MAX_SMS_CODE_LENGTH));
                smsVerifyItem.getInputView().setSelection(MAX_SMS_CODE_LENGTH);
                smsVerifyItem.showErrorTips(R.string.pc_verify_code_num_limit);
            }
            updateConfirmButton();
        }
    };

    /**
     * Opens the account selector; an empty payAmount is sent as 0 rather than parsed.
     */
    private View.OnClickListener changeAccountListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int amount = 0;
            if (!TextUtils.isEmpty(payAmount)) {
                amount = Integer.valueOf(payAmount);
            }
            // Sends the current type, index and both lists. The user's choice returns through
            // onActivityResult under REQUEST_PAY_ACCOUNT_SELECT.
            Intent intent = PayAccountSelectActivity.getIntents(getContext(),
                    amount, payAccountType, accountIndex, balanceDetails, bindCards);
            startActivityForResult(intent, REQUEST_PAY_ACCOUNT_SELECT);
        }
    };

    // 支付金额单位是分
    private void setPayAmount(String payAmount) {
        // The field is updated before display so that later threshold checks and checkPayInfo use
        // the new amount. The price-changed dialogs call this with the server's amount.
        this.payAmount = payAmount;
        amountText.setText(getString(R.string.pc_amount, MoneyCalc.of(payAmount).fromPercent().formatMoney()));
    }

    /**
     * An empty string counts as missing; submitPay checks both ids with TextUtils.isEmpty.
     */
    private void setOrderIds(String dalvivikOrderId, String umpTradeNo) {
        this.dalvivikOrderId = dalvivikOrderId;
        this.umpTradeNo = umpTradeNo;
    }

    /**
     * Runs after every account switch and after each account load completes. Codes, order ids and
     * passwords from the previous account are therefore never reused.
     */
    private void resetInputs() {
        setOrderIds("", ""); // 重置俩orderId
        authCodeId = "";

        smsVerifyItem.setInputText("");
        // The countdown is stopped and the button re-enabled so that a fresh code can be requested
        // at once.
        smsVerifyItem.stopCountDown();
        smsVerifyItem.setBtnEnable(true);

        pwdItem.setInputText("");
    }

    // 验证码
    private void setSmsInputEnabled(boolean isEnabled) {
        // Disabling also clears the code, stops the countdown and re-enables the request button,
        // so the user must request a new code.
        if (isEnabled) {
            smsVerifyItem.getInputView().setEnabled(true);
        } else {
            smsVerifyItem.setInputText("");
            smsVerifyItem.getInputView().setEnabled(false);
            smsVerifyItem.stopCountDown();
            smsVerifyItem.setBtnEnable(true);
        }
    }

    // 支付密码
    private void setPwdInputEnabled(boolean isEnabled) {
        // Disabled while no pay password exists; onActivityResult case 101 re-enables it.
        if (isEnabled) {
            pwdItem.getInputView().setEnabled(true);
        } else {
            pwdItem.getInputView().setEnabled(false);
        }
    }

    /**
     * true toggles the soft keyboard through InputMethodManager; false sets the window's soft
     * input mode to hidden.
     */
    private void toggleKeyboard(boolean isShown) {
        if (isShown) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // 默认隐藏键盘
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    // 未设置支付密码时, 在pwdItem右侧添加一个设置支付密码的按钮
    private void showGetPwdButton() {
        // Hides "forgot password", locks the field and adds a button that starts password setup;
        // onActivityResult case 101 reverses this.
        forgetPwdText.setVisibility(View.GONE);
        setPwdInputEnabled(false);
        final View rightView = pwdItem.addRightView(R.layout.pc_set_pay_pwd_btn_layout);
        pwdItem.setRightViewMargin(getContext(), 6, 0, 0, 0);

        getPwdButton = (Button) rightView.findViewById(R.id.btn_get_pay_pwd);
        getPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The request code 101 routes the result to the case 101 branch in
                // onActivityResult.
                PaySdk.getInstance().startPayFromFragment(WalletPayFragment.this, 101);
            }
        });
    }

    /**
     * Card payments, and balance payments at or above walletBalance, need a phone, an SMS code and
     * a password. Smaller balance payments need only a password and a real account.
     * Whitespace-only input counts as empty because of trim().
     */
    private boolean isInputValid() {
        if (PayConstants.isBankAccountType(payAccountType) ||
                (PayConstants.isBalanceType(payAccountType) && isAmountAtLeastBalance())) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsVerifyItem.getInputText().trim())
                    || TextUtils.isEmpty(pwdItem.getInputText().trim())) {
                return false;
            } else {
                return true;
            }

        } else {
            if (TextUtils.isEmpty(pwdItem.getInputText().trim())) {
                return false;
            }

            if (payAccountType == -1) { // 没有支付账号
                return false;
            }

            return true;
        }
    }

    /**
     * Called from both text listeners, so the button tracks each keystroke.
     */
    private void updateConfirmButton() {
        if (isInputValid()) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Mirrors isInputValid but shows a specific error tip at the first problem. Server-side checks
     * start only after every local check passes.
     */
    private void submitPay() {
        if (payAccountType == -1) {
            ToastUtil.getInstance().showToast(R.string.pc_no_pay_account_tips);
            return;
        }

        boolean isBalancePay = PayConstants.isBalanceType(payAccountType);

        // The SMS branch: every card payment, and balance payments that reach walletBalance.
        if (!isBalancePay || isAmountAtLeastBalance()) {
            if (!checkPhoneValid()) {
                return;
            }

            // Length is checked before the ids, so a wrong-length code reports a wrong code rather
            // than a missing request.
            if (TextUtils.isEmpty(smsVerifyItem.getInputText())
                    || smsVerifyItem.getInputText().length() > MAX_SMS_CODE_LENGTH) {
                smsVerifyItem.showErrorTips(R.string.pc_wrong_verify_code);
                return;
            }

            // Because resetInputs blanks the ids, these checks require a code request made for the
            // currently selected account.
            boolean lackBankPayParams = !isBalancePay &&
                    (TextUtils.isEmpty(dalvivikOrderId) || TextUtils.isEmpty(umpTradeNo));
            boolean lackBalancePayParams = isBalancePay &&
                    TextUtils.isEmpty(authCodeId);
            // 银行支付没拿到danluOrderId或umpTradeNo时
            if (lackBankPayParams || lackBalancePayParams) {
                smsVerifyItem.showErrorTips(R.string.pc_please_get_sms_code);
                return;
            }
        }

        if (TextUtils.isEmpty(pwdItem.getInputText())) {
            pwdItem.showErrorTips(R.string.pc_please_input_dl_pay_psw);
            return;
        }

        checkPayInfo(); // 验证下单, 验证码, 支付密码
    }

    /**
     * Reached after checkPayInfo succeeds, or when the user continues from the balance
     * price-changed dialog.
     */
    private void payByAccount() {
        if (PayConstants.isBalanceType(payAccountType)) {
            if (isAmountAtLeastBalance()) {
                // The code is verified on the server first; checkVerifyCode calls balanceConsume
                // only if verification succeeds.
                checkVerifyCode(smsVerifyItem.getInputText());
            } else {
                balanceConsume();
            }
        } else {
            // 调用银行卡快捷下单确认接口, 进行支付
            fastConsumeConfirm(dalvivikOrderId, umpTradeNo);
        }
    }

    // overrides

    @Override
    public void onDestroyView() {
        // Disposing here cancels any pending poll ticks, so no dialogs open after the view is
        // gone.
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing, so the current account and inputs stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return; // cancel
        }

        switch (requestCode) {
            case REQUEST_PAY_ACCOUNT_SELECT:
                // The selector returns its own copies of the lists and the choice; isListEmpty
                // guards a null or empty list before indexing.
                balanceDetails = (List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean>)
                        data.getSerializableExtra("balance_account");
                bindCards = (List<GetBalanceAndBindCardRes.DataBean.BindCardListBean>)
                        data.getSerializableExtra("bank_account");
                payAccountType = data.getIntExtra("pay_account_type", -1);
                accountIndex = data.getIntExtra("account_index", 0);

                // If the chosen type has no matching list, the screen falls back to the no-account
                // state.
                if (PayConstants.isBalanceType(payAccountType) && !isListEmpty(balanceDetails)) {
                    showBalanceAccount(balanceDetails.get(accountIndex));
                } else if (PayConstants.isBankAccountType(payAccountType) && !isListEmpty(bindCards)) {
                    showBankAccount(bindCards.get(accountIndex));
                } else {
                    showNoAccount();
                }
                // 切换账户后重置验证码, 订单号和支付密码输入
                resetInputs();
                break;

            case 101:
                // The password has been set, so the set button is hidden and the normal field and
                // link are restored.
                getPwdButton.setVisibility(View.GONE);
                forgetPwdText.setVisibility(View.VISIBLE);
                setPwdInputEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * Asks whether the user has a pay password. Only a failure with success "2" changes the UI;
     * any other failure shows a server error toast.
     */
    private void checkHavePayPsw() {
        BaseRequest request = new BaseRequest();
        request.setAppId(PayApiProvider.getInstance().getSdkKey());
        request.setUserId(PayApiProvider.getInstance().getUserId());

        PayApiProvider.getInstance().getPayApi().havePayPsw(request)
                .compose(RxTransformers.wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes res) {
                        // nothing to do
                    }

                    @Override
                    protected void onFailure(BaseRes res) {
                        // 2-未设置支付密码
                        if ("2".equals(res.getSuccess())) {
                            showGetPwdButton();
                        } else {
                            ToastUtil.getInstance().showToast(R.string.server_exception);
                        }
                    }
                });
    }

    /**
     * Fetches wallet balance, balance accounts and bound cards. It runs at setup and again after
     * the balance-changed refresh dialog.
     */
    private void loadBalanceAndCards() {
        BaseRequest request = new BaseRequest();
        request.setAppId(PayApiProvider.getInstance().getSdkKey());
        request.setUserId(PayApiProvider.getInstance().getUserId());
        request.setCompanyId(PayApiProvider.getInstance().getCompanyId());

        PayApiProvider.getInstance().getPayApi().getBalanceAndBindCard(request)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber<GetBalanceAndBindCardRes>(getContext()) {
                    @Override
                    protected void onSuccess(GetBalanceAndBindCardRes res) {
                        handleBalanceSuccess(res);
                    }

                    @Override
                    protected void onFailure(GetBalanceAndBindCardRes res) {
                        handleBalanceFailure(res);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Resets inputs once the stream completes, so a refresh also clears old
                        // codes and order ids.
                        resetInputs();
                    }
                });
    }

    /**
     * Picks an account in order: the first balance account whose available balance covers the
     * amount, then the first bound card, otherwise none.
     */
    protected void handleBalanceSuccess(GetBalanceAndBindCardRes res) {
        // Replaces the placeholder threshold that isAmountAtLeastBalance compares against.
        walletBalance = res.getData().getWalletBalanceAmt();
        balanceDetails = res.getData().getBalanceDetail();
        bindCards = res.getData().getBindCardList();

        boolean foundAccount = false;
        // 优先找可用的余额账户
        if (!isListEmpty(balanceDetails)) {
            int payAmount = Integer.valueOf(this.payAmount);
            for (int i = 0; i < balanceDetails.size(); i++) {
                // Set on each pass, so after break it holds the chosen index.
                accountIndex = i;
                GetBalanceAndBindCardRes.DataBean.BalanceDetailBean balanceDetailBean = balanceDetails.get(i);

                int balance = Integer.valueOf(balanceDetailBean.getAvl_bal());
                // Example: amount 5000 with balances 3000 then 8000, the second of an
                // isAccountCode type, skips index 0 and selects index 1 with type 1.
                if (PayConstants.isBankCardCode(balanceDetailBean.getAcc_type()) && balance >= payAmount) {
                    payAccountType = 0; // 对公余额账户
                    foundAccount = true;
                    showBalanceAccount(balanceDetailBean);
                    break;

                } else if (PayConstants.isAccountCode(balanceDetailBean.getAcc_type()) && balance >= payAmount) {
                    payAccountType = 1; // 对私余额账户
                    foundAccount = true;
                    showBalanceAccount(balanceDetailBean);
                    break;
                }
            }
        }

        // 如果没有可用的余额账户, 查看有没有可用的银行卡
        if (!foundAccount) {
            // The first card is used without comparing any limit against the amount.
            if (!isListEmpty(bindCards)) {
                accountIndex = 0;
                payAccountType = 2;
                foundAccount = true;
                showBankAccount(bindCards.get(0));
            }
        }

        // 没有可用的余额账户和银行卡
        if (!foundAccount) {
            showNoAccount();
        }
    }

    /**
     * Any load failure leaves the no-account state, which blocks payment until the user reselects
     * or reloads.
     */
    protected void handleBalanceFailure(GetBalanceAndBindCardRes res) {
        ToastUtil.getInstance().showToast(R.string.pc_get_pay_account_failed_try_again);
        showNoAccount();
    }

    /**
     * Sends the token, biz code and phone through the old pay API; the returned authCodeId links
     * the later verification to this request.
     */
    private void requestSmsCode() {
        ValidationBizCodeReq req = new ValidationBizCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setBizCode("03");
        req.setPhone(phone);

        PayApiProvider.getInstance().getOldPayApi().getSmsWithToken(req)
                .compose(RxTransformers.wrapperTransformer())
                .subscribe(new ResponseSubscriber<ValidationBizRes>(getContext()) {
                    @Override
                    protected void onSuccess(ValidationBizRes res) {
                        handleSuccess(res);
                    }

                    @Override
                    protected void onFailure(ValidationBizRes res) {
                        handleFailure(res);
                    }
                });
    }

    /**
     * Keeps authCodeId for checkVerifyCode, then lets the item start its countdown and unlocks
     * code input.
     */
    protected void handleSuccess(ValidationBizRes res) {
        authCodeId = res.getAuthCodeId();

        smsVerifyItem.onGetCodeSuccess();
        setSmsInputEnabled(true); // 允许输入验证码
        ToastUtil.getInstance().showToast(R.string.pc_send_sms_code_success);
    }

    protected void handleFailure(ValidationBizRes res) {
        if ("1".equals(res.getSuccess())) { // 操作过于频繁
            ToastUtil.getInstance().showToast(R.string.pc_operate_frequency_try_again);
        } else {
            ToastUtil.getInstance().showToast(R.string.pc_get_sms_code_failed_tips);
        }
    }

    /**
     * Used only for balance payments at or above walletBalance. Success proceeds to
     * balanceConsume; any failure shows the wrong-code tip and stops.
     */
    private void checkVerifyCode(final String code) {
        CheckVerificationCodeReq req = new CheckVerificationCodeReq();
        req.setToken(PayApiProvider.getInstance().getToken());
        req.setAuthCodeId(authCodeId);
        req.setCaptcha(code);

        PayApiProvider.getInstance().getOldPayApi().checkVerifyCodeWithToken(req)
                .compose(RxTransformers.wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(getContext()) {
                    @Override
                    protected void onSuccess(BaseRes res) {
                        balanceConsume();
                    }

                    @Override
                    protected void onFailure(BaseRes res) {
                        smsVerifyItem.showErrorTips(R.string.pc_wrong_verify_code);
                    }
                });
    }

    /**
     * Server-side check of the amount shown on the page, the order status and the password, run
     * before any money moves. The password is trimmed and sent as an MD5 hex digest.
     */
    private void checkPayInfo() {
        CheckPayAndOrderStatusReq req = new CheckPayAndOrderStatusReq();
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        req.setTradeNo(tradeNo);
        req.setPayAmtInPage(payAmount);
        req.setPayPwd(Md5Util.md5Hex(pwdItem.getInputText().trim()));

        PayApiProvider.getInstance().getPayApi().checkPayInfo(req)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber<CheckPayAndOrderStatusRes>(getContext()) {
                    @Override
                    protected void onSuccess(CheckPayAndOrderStatusRes res) {
                        handleSuccess(res);
                    }

                    @Override
                    protected void onFailure(CheckPayAndOrderStatusRes res) {
                        handleFailure(res);
                    }
                });
    }

    /**
     * Every server check passed, so the route now depends on the account type.
     */
    protected void handleSuccess(CheckPayAndOrderStatusRes res) {
        payByAccount();
    }

    /**
     * Maps server statuses to UI. For status 1, balance payments may continue at the new amount,
     * while card payments only refresh the amount and lock the SMS input.
     */
    protected void handleFailure(CheckPayAndOrderStatusRes res) {
        int status = res.getStatus();
        if (status == 1) { // 1 支付金额有变
            if (PayConstants.isBalanceType(payAccountType)) {
                showPriceChangedDialog(res.getData().getOrigAmt(), res.getData().getPayAmt());
            } else {
                showBankPriceChangedDialog(res.getData().getOrigAmt(), res.getData().getPayAmt());
            }

        } else if (status == 2) { // 2 显示提示语
            ToastUtil.getInstance().showToast(res.getMsg());

        } else if (status == 3) { // 3 订单状态变化,继续支付不可行
            showOrderStatusDialog(R.string.pc_order_status_changed, R.string.pc_go_to_order_list);

        } else if (status == 4) { // 4 pc支付不支持的状态
            showOrderStatusDialog(R.string.pc_not_support_online_pay, R.string.pc_go_to_order_list);

        } else if (status == 5) { // 5 暂不支持的支付通道
            showNotSupportDialog(getString(R.string.pc_not_support_the_pay_channel));

        } else if (status == 6) { // 6 支付密码错误
            pwdItem.showErrorTips(R.string.pc_wrong_pay_psw);

        } else {
            showPayFailedTips(res.getMsg());
        }
    }

    /**
     * Debits the selected balance account; codeForType turns the screen's account type into the
     * server's account code.
     */
    private void balanceConsume() {
        BalanceConsumeReq req = new BalanceConsumeReq();
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        req.setTradeNo(tradeNo);
        req.setAccType(PayConstants.codeForType(payAccountType));

        PayApiProvider.getInstance().getPayApi().balanceConsume(req)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber<BalanceConsumeRes>(getContext()) {
                    @Override
                    protected void onSuccess(BalanceConsumeRes res) {
                        handleSuccess(res);
                    }

                    @Override
                    protected void onFailure(BalanceConsumeRes res) {
                        handleFailure(res);
                    }
                });
    }

    /**
     * Polling needs the payNo; a response without data starts no poll.
     */
    protected void handleSuccess(BalanceConsumeRes res) {

        if (res.getData() != null) {
            pollOrderStatus(res.getData().getPayNo());
        }
    }

    /**
     * Status 2 means the balances changed; confirming the dialog reloads the accounts, which also
     * resets the inputs.
     */
    protected void handleFailure(BalanceConsumeRes res) {
        if (res.getStatus() == 2) { // 2 显示提示语,刷新页面
            // 点确定后重新加载余额和银行卡
            showRefreshDialog(getString(R.string.pc_wallet_balance_changed_try_again));

        } else {
            showPayFailedTips(res.getMsg());
        }
    }

    /**
     * Places the card quick-pay order that also sends the SMS code. The returned ids are required
     * by submitPay and fastConsumeConfirm.
     */
    private void fastConsumeOrder() {
        FastConsumeOrderReq req = new FastConsumeOrderReq();
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        req.setTradeNo(tradeNo);
        req.setUserBusiId(userBusiId);

        PayApiProvider.getInstance().getPayApi().fastConsumeOrder(req)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber<FastConsumeOrderRes>(getContext()) {
                    @Override
                    protected void onSuccess(FastConsumeOrderRes res) {
                        handleSuccess(res);
                    }

                    @Override
                    protected void onFailure(FastConsumeOrderRes res) {
                        handleFailure(res);
                    }
                });
    }

    /**
     * Stores both ids, then starts the countdown and unlocks code input, the same as a balance
     * code request.
     */
    protected void handleSuccess(FastConsumeOrderRes res) {
        setOrderIds(res.getData().getDalvivikOrderId(), res.getData().getUmpTradeNo());

        smsVerifyItem.onGetCodeSuccess();
        setSmsInputEnabled(true);
        ToastUtil.getInstance().showToast(R.string.pc_send_sms_code_success);
    }

    protected void handleFailure(FastConsumeOrderRes res) {
        // Clearing the ids makes submitPay ask for a new code instead of confirming a failed
        // order.
        setOrderIds("", "");
        String msg = res.getMsg();
        ToastUtil.getInstance().showToast(TextUtils.isEmpty(msg)
                ? getString(R.string.pc_get_sms_code_failed_tips) : msg);
    }

    /**
     * Confirms the card order with the typed code; success yields the payNo to poll.
     */
    private void fastConsumeConfirm(String dalvivikOrderId, String umpTradeNo) {
        FastConsumeConfirmReq req = new FastConsumeConfirmReq();
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        req.setTradeNo(tradeNo);
        req.setDalvivikOrderId(dalvivikOrderId);
        req.setUmpTradeNo(umpTradeNo);
        req.setPhoneCaptcha(smsVerifyItem.getInputText());

        PayApiProvider.getInstance().getPayApi().fastConsumeConfirm(req)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber<FastConsumeConfirmRes>(getContext()) {
                    @Override
                    protected void onSuccess(FastConsumeConfirmRes res) {
                        handleSuccess(res);
                    }

                    @Override
                    protected void onFailure(FastConsumeConfirmRes res) {
                        handleFailure(res);
                    }
                });
    }

    protected void handleSuccess(FastConsumeConfirmRes res) {
        if (res.getData() != null) {
            pollOrderStatus(res.getData().getPayNo());
        }
    }

    /**
     * Status -1 shows a failure dialog that locks the SMS input. Status -2 shows a code-error
     * message and keeps the inputs. Any other status ends through showPayFailedTips.
     */
    protected void handleFailure(FastConsumeConfirmRes res) {
        int status = res.getStatus();
        if (status == -1) {
            showPayFailedDialog(res.getMsg());

        } else if (status == -2) {
            String msg = res.getMsg();
            String message = TextUtils.isEmpty(msg)
                    ? getString(R.string.pc_wallet_pay_verify_code_error) : msg;
            showOkDialog(message);

        } else {
            showPayFailedTips(res.getMsg());
        }
    }

    // 每3秒查询一次订单状态, 最多5次
    private void pollOrderStatus(final String payNo) {
        // Five ticks three seconds apart, starting immediately, fire at 0, 3, 6, 9 and 12 seconds
        // with counts 0 to 4.
        final int times = 5;
        final long intervalTime = 3;

        // zip pairs the nth status response with the nth count. When takeUntil ends the request
        // stream early, zip completes too and no further counts are emitted.
        Observable<QueryOrderStatusWrapper> wrapperObservable = Observable.zip(
                // 循环请求的任务
                Observable.interval(0, intervalTime, TimeUnit.SECONDS).take(times)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<QueryOrderStatusRes>>() {
                    @Override
                    public ObservableSource<QueryOrderStatusRes> apply(Long countDown) throws Exception {
                        LogUtil.debug("queryOrderStatus, call api : " + countDown);
                        return PayApiProvider.getInstance().getPayApi().queryOrderStatus(payNo);
                    }
                })
                .takeUntil(new Predicate<QueryOrderStatusRes>() {
                    @Override
                    public boolean test(QueryOrderStatusRes res) throws Exception {
                        // Status 1 or 3 ends polling after that response is emitted. A missing or
                        // empty status keeps polling.
                        if (res.getData() != null && !TextUtils.isEmpty(res.getData().getPayStatus())) {
                            int payStatus = Integer.valueOf(res.getData().getPayStatus());
                            LogUtil.debug("queryOrderStatus, takeUntil payStatus == " + payStatus);
                            return payStatus == 1 || payStatus == 3; // 成功或失败, 提前完成轮询
                        }
                        return false;
                    }
                }),
                // 计数序列, 标记当前是第几次轮询
                Observable.interval(0, intervalTime, TimeUnit.SECONDS).take(times),
                new BiFunction<QueryOrderStatusRes, Long, QueryOrderStatusWrapper>() {
                    @Override
                    public QueryOrderStatusWrapper apply(QueryOrderStatusRes res,
                                                         Long countDown) throws Exception {
                        LogUtil.debug("queryOrderStatus, zip: " + countDown);
                        // Carries the count so the handlers can tell whether this was the last
                        // attempt.
                        QueryOrderStatusWrapper wrapper = new QueryOrderStatusWrapper();
                        wrapper.setPollingCount(countDown);
                        wrapper.setResponse(res);
                        return wrapper;
                    }
                }
        );

        // Results are handled on the main thread because the handlers touch views and dialogs.
        pollDisposable = wrapperObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResponseSubscriber<QueryOrderStatusWrapper>(getContext()) {
                    @Override
                    protected void onSuccess(QueryOrderStatusWrapper wrapper) {
                        handleWrapperSuccess(wrapper);
                    }

                    @Override
                    protected void onFailure(QueryOrderStatusWrapper wrapper) {
                        handleWrapperFailure(wrapper);
                    }
                });
    }

    /**
     * Example: status 2 on count 1 does nothing and waits. Status 2 on count 4, the fifth and last
     * response, shows the overtime dialog. Status 1 or 3 acts immediately.
     */
    protected void handleWrapperSuccess(QueryOrderStatusWrapper wrapper) {
        QueryOrderStatusRes res = wrapper.getResponse();
        int payStatus = Integer.valueOf(res.getData().getPayStatus());
        if (payStatus == 1) {
            onPaySuccess();

        } else if (payStatus == 3) {
            showPayFailedTips(res.getMsg());

        } else {
            if (wrapper.getPollingCount() == 4) {
                showOrderStatusDialog(R.string.pc_query_order_status_overtime, R.string.pc_go_to_order);
            }
        }
    }

    /**
     * Failed responses are ignored except on the last poll, which shows the same overtime dialog.
     */
    protected void handleWrapperFailure(QueryOrderStatusWrapper wrapper) {
        if (wrapper.getPollingCount() == 4) {
            showOrderStatusDialog(R.string.pc_query_order_status_overtime, R.string.pc_go_to_order);
        }
    }

    /**
     * Hides the keyboard, then asks the host callback to switch to the next fragment.
     */
    private void onPaySuccess() {
        toggleKeyboard(false);
        payCallback.changeFragment(4);
    }

    // 支付金额单位是分
    private void showPriceChangedDialog(int oldAmount, final int newAmount) {
        // Amounts arrive in cents. Every dialog helper returns when the fragment has no context,
        // for example after detaching.
        Context context = getContext();
        if (context == null) {
            return;
        }
        String oldPrice = String.valueOf(MoneyCalc.of(oldAmount).fromPercent().formatMoney());
        String newPrice = String.valueOf(MoneyCalc.of(newAmount).fromPercent().formatMoney());
        String message = getString(R.string.pc_balance_order_price_changed, oldPrice, newPrice);
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setMessage(message)
                .setCancelable(false)

                .setNegativeButton(R.string.pc_btn_cancel_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // Cancelling still adopts the new amount, so a later submit sends the
                        // server's price.
                        setPayAmount(String.valueOf(newAmount));

                    }
                })
                .setPositiveButton(R.string.pc_continue_to_pay, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        setPayAmount(String.valueOf(newAmount));
                        // Continuing skips checkPayInfo and goes straight to payment at the new
                        // amount.
                        payByAccount(); // 按新金额继续支付
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Card variant: the only button adopts the new amount and locks the SMS input, so the user
     * must request a new code before paying.
     */
    private void showBankPriceChangedDialog(int oldAmount, final int newAmount) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String oldPrice = String.valueOf(MoneyCalc.of(oldAmount).fromPercent().formatMoney());
        String newPrice = String.valueOf(MoneyCalc.of(newAmount).fromPercent().formatMoney());
        String message = getString(R.string.pc_bank_card_order_price_changed, oldPrice, newPrice);
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.pc_refresh_ui, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        setPayAmount(String.valueOf(newAmount));
                        setSmsInputEnabled(false);
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Its only button dismisses and asks the host to pop with popAndRefresh(0).
     */
    private void showNotSupportDialog(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.pc_dialog_already_know, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        payCallback.popAndRefresh(0);
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Falls back to a default message when the server sends none, and locks the SMS input on
     * confirm.
     */
    private void showPayFailedDialog(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.pc_wallet_pay_failed_order_again);
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.pc_dialog_already_know, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        setSmsInputEnabled(false);
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Only dismisses; inputs and state stay as they were so the user can retry.
     */
    private void showOkDialog(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.pc_btn_ok_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Confirming reloads balances and cards.
     */
    private void showRefreshDialog(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.pc_dialog_already_know, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        loadBalanceAndCards(); // refresh
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Ends the flow reporting STATUS_PROCESSING, not failure, because the order's final state is
     * unknown here.
     */
    private void showOrderStatusDialog(int messageId, int buttonId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessageRes(messageId)
                .setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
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

    /**
     * Also finishes with STATUS_PROCESSING after the user acknowledges, using a default message
     * when none is given.
     */
    private void showPayFailedTips(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.pc_wallet_pay_failed);
        }
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.pc_btn_ok_one_space, new DialogInterface.OnClickListener() {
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

    /**
     * Rejects an empty phone or one that RegexUtil.matchesDefault does not accept, and shows the
     * tip on the phone row.
     */
    private boolean checkPhoneValid() {
        if (TextUtils.isEmpty(phone) || !RegexUtil.matchesDefault(phone)) {
            phoneNumItem.showErrorTips(R.string.pc_please_input_valid_phone_num);
            return false;
        }
        return true;
    }

}
