/*
 * Checkout page that shows the payment channels the merchant allows for an order and routes the
 * user from there. On view creation it fires two independent requests. The channel query shows the
 * union-pay row for code "01" and the other row for "05". The binding check decides whether the
 * union-pay row opens the card page or a no-card dialog. Tapping the "05" row checks pay and order
 * status, and the returned status picks the third-party pay page, a processing result, or an error
 * dialog that reloads channels. refresh and that error dialog re-run only the channel query, not
 * the binding check.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.net.BaseResponseSubscriber;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.req.CheckPayAndOrderStatusReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetOnlinePayChannelReq;
import com.dalvivik.dlpay.bis.net.domain.res.CheckPayAndOrderStatusRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetOnlinePayChannelRes;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.sdk.constant.PayExtras;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class OnlinePayChannelFragment extends BasePayFragment {

    private LinearLayout unionPayLayout;
    private TextView unionPayTips;
    private ImageView unionArrow;
    private LinearLayout dlPayLayout;


    /**
     * The trade number is used by the status check, the order number by the channel query, and the
     * amount is sent as the page amount.
     */
    public static OnlinePayChannelFragment newInstance(String tradeNo, String orderNo, String payAmount) {
        Bundle bundle = new Bundle();
        bundle.putString(PayConstants.KEY_TRADE_NO, tradeNo);
        bundle.putString(PayConstants.KEY_ORDER_NO, orderNo);
        bundle.putString(PayConstants.KEY_PAY_AMOUNT, payAmount);

        OnlinePayChannelFragment fragment = new OnlinePayChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pc_fragment_online_pay_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        unionPayLayout = view.findViewById(R.id.ll_union_pay);
        unionPayTips = view.findViewById(R.id.tv_union_pay_tips);
        unionArrow = view.findViewById(R.id.iv_union_arrow);
        dlPayLayout = view.findViewById(R.id.ll_dl_pay);
        toolbar.setTitle(R.string.pc_dl_checkout);

        // The "05" row always runs the status check. Whether the row can be seen depends on the
        // channel query.
        dlPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                checkPayStatus();
            }
        });

        // The two requests run independently and may finish in any order. The channel query only
        // sets row visibility, while the binding check only sets the union row's listener, tip
        // text and arrow, so the outcome is the same either way.
        loadOnlinePayChannels();

        checkBankCardBinding();
    }

    @Override
    public void refresh() {
        // Reloads channels only; the union row keeps the listener it got from the binding check.
        reloadChannels();
    }

    /**
     * 刷新支付渠道
     */
    private void reloadChannels() {
        loadOnlinePayChannels();
    }


    /**
     * 查询商户支持的支付渠道
     */
    private void loadOnlinePayChannels() {
        GetOnlinePayChannelReq req = new GetOnlinePayChannelReq();
        req.setAppId(PayApiProvider.getInstance().getSdkKey());
        // The channel list is looked up per order number, together with the SDK key as appId.
        req.setOrderNo(getArguments().getString(PayConstants.KEY_ORDER_NO));
        PayApiProvider.getInstance().getPayApi().getDealerOnlinePayChannel(req)
                .compose(RxTransformers.<GetOnlinePayChannelRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber(getContext()) {
                    @Override
                    protected void onFailure(BaseRes failRes) {
                        // The cast assumes failure responses are GetOnlinePayChannelRes as well.
                        showChannelError((GetOnlinePayChannelRes) failRes);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        showChannels((GetOnlinePayChannelRes) res);
                    }

                    protected void showChannelError(GetOnlinePayChannelRes res) {
                        // On failure both rows are hidden, so no channel can be chosen until a
                        // reload succeeds.
                        unionPayLayout.setVisibility(View.GONE);
                        dlPayLayout.setVisibility(View.GONE);
                        ToastUtil.getInstance().showToast(res.getRespMsg());
                    }

                    protected void showChannels(GetOnlinePayChannelRes res) {
                        // Both rows are hidden first, so a reload drops any channel the server no
                        // longer returns.
                        unionPayLayout.setVisibility(View.GONE);
                        dlPayLayout.setVisibility(View.GONE);
                        List<String> channelList = res.getOnlinePayChannel();
                        // A null or empty list leaves both rows hidden.
                        if (channelList == null || channelList.size() <= 0) {
                            return;
                        }

                        // Codes other than "01" and "05" are ignored, and repeats are harmless.
                        // For example, ["05", "02"] shows only the "05" row.
                        for (String channel : channelList) {
                            if ("01".equals(channel)) {
                                unionPayLayout.setVisibility(View.VISIBLE);
                            } else if ("05".equals(channel)) {
                                dlPayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 检查用户绑卡信息
     */
    private void checkBankCardBinding() {
        BaseRequest req = new BaseRequest();
        req.setAppId(PayApiProvider.getInstance().getSdkKey());
        req.setUserId(PayApiProvider.getInstance().getUserId());

        PayApiProvider.getInstance().getPayApi().haveBindBankCard(req)
                .compose(RxTransformers.<BaseRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>(getContext()) {
                    @Override
                    protected void onFailure(BaseRes failRes) {
                        // A failure whose success value is "2" keeps the union row tappable but
                        // makes it open the no-card dialog, with a not-bound tip and no arrow.
                        if ("2".equals(failRes.getSuccess())) {
                            unionPayLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    showNoBankCardDialog();
                                }
                            });
                            unionPayTips.setText(R.string.pc_not_bind_bank_card);
                            unionArrow.setVisibility(View.GONE);
                        } else {
                            // Any other failure only shows a toast. The union row then gets no
                            // click listener, so tapping it does nothing.
                            ToastUtil.getInstance().showToast(failRes.getRespMsg());
                        }
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        unionPayTips.setText(R.string.pc_use_union_bank_card_to_pay);
                        // Once the binding check succeeds, a tap on the union row asks the host
                        // for page type 1.
                        unionPayLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                payCallback.changeFragment(1);
                            }
                        });
                    }
                });
    }


    /**
     * 校验支付信息与订单状态，根据返回的状态决定下一步
     */
    private void checkPayStatus() {

        // The amount read here was stored in newInstance under KEY_PAY_AMOUNT and is sent as the
        // page amount for the server to check.
        String tradeNo = getArguments().getString(PayConstants.KEY_TRADE_NO);
        String payAmount = getArguments().getString(PayConstants.KEY_PAY_AMOUNT);
        CheckPayAndOrderStatusReq req = new CheckPayAndOrderStatusReq();
        req.setUserId(PayApiProvider.getInstance().getUserId());
        req.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        req.setTradeNo(tradeNo);
        req.setPayAmtInPage(payAmount);

        PayApiProvider.getInstance().getPayApi().checkPayInfo(req)
                .compose(RxTransformers.responseTransformer())
                .subscribe(new BaseResponseSubscriber(getContext()) {
                    @Override
                    protected void onFailure(BaseResponse response) {
                        handleStatus((CheckPayAndOrderStatusRes) response);
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // A successful check always moves on to page type PAY_TYPE_THIRD_PARTY
                        // (3).
                        goToResult((CheckPayAndOrderStatusRes) response);
                    }

                    protected void goToResult(CheckPayAndOrderStatusRes res) {
                        payCallback.changeFragment(PayConstants.PAY_TYPE_THIRD_PARTY);
                    }

                    protected void handleStatus(CheckPayAndOrderStatusRes res) {
                        // The status on a failed check picks the next step. 1 and 6 go on to the
                        // third-party page just like a success. 3 and 4 end the flow through the
                        // processing dialog. 5 shows a fixed error text, and any other value shows
                        // the server's message. For example, status 4 shows the not-supported
                        // text, and confirming reports STATUS_PROCESSING to the host.
                        int payStatus = res.getStatus();
                        if (payStatus == 1 || payStatus == 6) {
                            payCallback.changeFragment(PayConstants.PAY_TYPE_THIRD_PARTY);
                        } else if (payStatus == 3) {
                            showPayDoneDialog(getString(R.string.pc_order_status_changed));
                        } else if (payStatus == 4) {
                            showPayDoneDialog(getString(R.string.pc_not_support_online_pay));
                        } else if (payStatus == 5) {
                            showErrorDialog(getString(R.string.pc_not_support_the_pay_channel));
                        } else {
                            showErrorDialog(res.getMsg());
                        }
                    }
                });
    }


    /**
     * 无绑卡信息时，弹出提示框
     */
    private void showNoBankCardDialog() {

        CustomDialog dialog = new StyleView.StyleOption(getContext())
                .setCancelable(false)
                .setMessageRes(R.string.pc_no_bank_card_msg)
                .setPositiveButton(R.string.pc_btn_confirm_one_space, new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Only closes the dialog; the user stays on the checkout page.
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 显示提示弹框，确认后前往订单列表
     */
    private void showPayDoneDialog(String msg) {
        Context context = getContext();
        // Skips the dialog when the fragment is no longer attached.
        if (context == null) {
            return;
        }
        // Not cancelable, so the user can only leave through the order-list button.
        CustomDialog dialog = new StyleView.StyleOption(context).setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.pc_go_to_order_list, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // Ends the flow with a processing status rather than success, after the
                        // dialog is dismissed.
                        payCallback.onPayFinished(new PayResult().setPayStatus(PayExtras.PayStatus.STATUS_PROCESSING));
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 显示错误提示弹框，确认后刷新支付渠道
     */
    private void showErrorDialog(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Not cancelable, so the button is the only way out and a reload always follows.
        CustomDialog dialog = new StyleView.StyleOption(context).setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.pc_dialog_already_know, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // Reloads the channel rows, since the status check reported that the
                        // current choice cannot be used.
                        reloadChannels();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

}
