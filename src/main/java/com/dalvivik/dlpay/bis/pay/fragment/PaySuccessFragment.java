/*
 * Confirmation page shown after a successful payment. It displays the formatted amount and the
 * grouped order number from its arguments. Both the confirm button and the toolbar back button
 * report STATUS_SUCCESS to the host rather than popping the page.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.util.MoneyCalc;
import com.dalvivik.dlpay.base.util.StringUtil;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.sdk.constant.PayExtras;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;

/**
 * 支付成功后的页面
 */
public class PaySuccessFragment extends BasePayFragment {

    private TextView orderNoText;
    private TextView payAmountText;
    private Button confirmButton;


    /**
     * One listener shared by the confirm button and the toolbar back button, so both exits end the
     * flow with STATUS_SUCCESS.
     */
    private View.OnClickListener payDoneListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            payCallback.onPayFinished(new PayResult().setPayStatus(PayExtras.PayStatus.STATUS_SUCCESS));
        }
    };


    /**
     * The union-pay flag only picks the toolbar title. The amount must be a numeric string,
     * because initViews parses it.
     */
    public static PaySuccessFragment newInstance(boolean isUnionPay, String orderNo, String payAmount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PayConstants.KEY_IS_UNION_PAY, isUnionPay);
        bundle.putString(PayConstants.KEY_ORDER_NO, orderNo);
        bundle.putString(PayConstants.KEY_PAY_AMOUNT, payAmount);

        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pc_fragment_pay_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so toolbar is assigned and its default back listener set before
        // initViews overrides them.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View rootView) {

        orderNoText = rootView.findViewById(R.id.tv_order_no);
        payAmountText = rootView.findViewById(R.id.tv_pay_amount);
        confirmButton = rootView.findViewById(R.id.btn_confirm);

        // new BigDecimal throws if the amount argument is null or not numeric. The parsed value
        // goes through MoneyCalc's fromPercent and then formatMoney before display.
        String amount = MoneyCalc.of(new BigDecimal(getArguments().getString(PayConstants.KEY_PAY_AMOUNT)))
                .fromPercent().formatMoney();
        payAmountText.setText(getString(R.string.pc_amount, amount));
        // The order number goes through StringUtil.groupByFour before being placed into the
        // pc_order_no string.
        orderNoText.setText(getString(R.string.pc_order_no,
                StringUtil.groupByFour(getArguments().getString(PayConstants.KEY_ORDER_NO))));

        confirmButton.setOnClickListener(payDoneListener);
        // Replaces the back listener that super.onViewCreated wired to popFragment, so back also
        // finishes the flow with success.
        toolbar.setBackListener(payDoneListener);
        // Defaults to true when the key is missing, so a missing flag shows the union-pay title.
        if (getArguments().getBoolean(PayConstants.KEY_IS_UNION_PAY, true)) {
            toolbar.setTitle(R.string.pc_union_pay);
        } else {
            toolbar.setTitle(R.string.pc_dl_pay_title);
        }
    }
}
