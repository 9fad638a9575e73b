/*
 * Collects a payment password and its confirmation, validates them, and submits the MD5 hex digest
 * to the server as either a setup or a reset. When the view is created it wires format and match
 * checks to both fields' focus and text events, picks the rule text by ButtonStyles, and asks the
 * server whether a password already exists, which sets isReset. The confirm button belongs to the
 * host activity's layout, and its click runs the checks again before submitting. On success the
 * host, which must be a PayPwdOperationActivity, is notified.
 */
package com.dalvivik.dlpay.bis.pwd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.fragment.BaseFragment;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import com.dalvivik.dlpay.base.util.RegexUtil;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.bis.button.ButtonStyles;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.OperatePayPswReq;
import com.dalvivik.dlpay.bis.pwd.activity.PayPwdOperationActivity;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 设置/修改密码界面
 */

public class SetupPwdFragment extends BaseFragment {

    private ShakeItemView inputPwdItem;
    private ShakeItemView confirmPwdItem;

    /**
     * Looked up in the activity's view rather than this fragment's, so its text and click listener
     * are overwritten here.
     */
    protected Button confirmButton;

    /**
     * Stays false until havePayPsw succeeds, so a submit sent before that answer arrives goes out
     * as a setup.
     */
    private boolean isReset = false;

    public static SetupPwdFragment newInstance() {
        return new SetupPwdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        Intent data = activity.getIntent();
        return inflater.inflate(R.layout.pc_fragment_setup_psw, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        inputPwdItem = (ShakeItemView) view.findViewById(R.id.input_psw);
        confirmPwdItem = (ShakeItemView) view.findViewById(R.id.confirm_psw);
        confirmButton = (Button) getActivity().findViewById(R.id.btn_confirm);
        confirmButton.setText(R.string.pc_btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Format is checked before the match, and each check shows its own tip on failure.
                if (!isPwdFormatValid()) return;
                if (!isPwdSameAsConfirm()) return;
                submitPwd(inputPwdItem.getInputText());
            }
        });
        confirmPwdItem.setShakeItemListener(new ShakeItemView.ShakeItemListener() {
            @Override
            public void onInputChanged(String inputVal) {
                updateConfirmButton();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // 超出焦点时检查密码一致性
                if (!hasFocus && !isPwdEmpty() && isPwdFormatValid()) {
                    isPwdSameAsConfirm();
                }
            }
        });
        inputPwdItem.setShakeItemListener(new ShakeItemView.ShakeItemListener() {
            @Override
            public void onInputChanged(String inputVal) {
                updateConfirmButton();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // 超出焦点时检查密码输入框是否为空
                if (!hasFocus && !isPwdEmpty()) {
                    isPwdFormatValid();
                }
            }
        });
        TextView payPswTips = (TextView) view.findViewById(R.id.tv_pay_psw_tips);
        // The rule text shown depends on which button style is active.
        if (ButtonStyles.isJxsStyle()) {
            payPswTips.setText(R.string.pc_pay_psw_rules_jxs);
        } else {
            payPswTips.setText(R.string.pc_pay_psw_rules_zdd);
        }
        // Applies the starting style; after that, updateConfirmButton enables the button only
        // while both fields have text.
        ButtonStyles.applyDisabledAltStyle(confirmButton);
        checkHasPayPsw();
    }

    private boolean isBothInputFilled() {
        return !TextUtils.isEmpty(inputPwdItem.getInputText())
                && !TextUtils.isEmpty(confirmPwdItem.getInputText());
    }

    private void updateConfirmButton() {
        if (isBothInputFilled()) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Besides reporting emptiness, it hides any confirm-field tip and shows the empty error on the
     * input field.
     */
    private boolean isPwdEmpty() {
        if (TextUtils.isEmpty(inputPwdItem.getInputText())) {
            confirmPwdItem.hideTips();
            inputPwdItem.showErrorTips(R.string.pc_pay_pwd_cannot_be_empty);
            return true;
        } else {
            return false;
        }
    }

    private boolean isPwdFormatValid() {
        // Any text that RegexUtil.matchesBlank rejects fails, and the confirm tip is cleared so
        // only one error shows.
        if (!RegexUtil.matchesBlank(inputPwdItem.getInputText())) {
            confirmPwdItem.hideTips();
            inputPwdItem.showErrorTips(R.string.pc_please_input_right_pay_psw);
            return false;
        }
        return true;
    }

    private boolean isPwdSameAsConfirm() {
        // Compares the exact text of both fields and puts the mismatch tip on the confirm field.
        if (!confirmPwdItem.getInputText().equals(inputPwdItem.getInputText())) {
            confirmPwdItem.showErrorTips(getString(R.string.pc_pay_psw_not_same));
            return false;
        }
        return true;
    }

    /**
     * Success means a password already exists, so isReset becomes true. A "2" failure sets it
     * false. Any other failure shows a server-exception toast and leaves isReset as it was.
     */
    protected void checkHasPayPsw() {
        BaseRequest req = new BaseRequest();
        req.setAppId(PayApiProvider.getInstance().getSdkKey());
        req.setUserId(PayApiProvider.getInstance().getUserId());
        PayApiProvider.getInstance().getPayApi().havePayPsw(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(getContext()) {

                    @Override
                    protected void onFailure(BaseRes res) {
                        String success = res.getSuccess();
                        if ("2".equals(success)) {
                            // 未设置支付密码
                            isReset = false;
                        } else {
                            ToastUtil.getInstance().showToast(R.string.server_exception);
                        }
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        // 已经有支付密码,去修改支付密码
                        isReset = true;
                    }
                });
    }

    private void submitPwd(String pwd) {
        OperatePayPswReq req = new OperatePayPswReq();
        req.setAppId(PayApiProvider.getInstance().getSdkKey());
        req.setUserId(PayApiProvider.getInstance().getUserId());
        // Only the MD5 hex digest of the input is placed in the request.
        req.setNewPassword(Md5Util.md5Hex(pwd));
        // Decided by isReset at the moment of submission.
        req.setOperateType(getOperateType());
        PayApiProvider.getInstance().getPayApi().operatePayPsw(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>() {

                    @Override
                    protected void onFailure(BaseRes res) {
                        ToastUtil.getInstance().showToast(res.getRespMsg());
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        ToastUtil.getInstance().showToast(R.string.pc_operation_success);
                        onSetupFinished();
                    }
                });

    }

    /**
     * The cast throws ClassCastException if the host is any other activity type.
     */
    protected void onSetupFinished() {
        ((PayPwdOperationActivity) getActivity()).onSetupPwdFinished();
    }

    /**
     * 获取操作类型
     */
    protected String getOperateType() {
        // isReset true sends TYPE_RESET_PSW; false sends TYPE_SETUP_PSW.
        if (isReset) {
            return OperatePayPswReq.TYPE_RESET_PSW;
        } else {
            return OperatePayPswReq.TYPE_SETUP_PSW;
        }
    }

}
