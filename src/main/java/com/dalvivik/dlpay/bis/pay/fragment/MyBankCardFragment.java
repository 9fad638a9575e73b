/*
 * Shows the user's bound bank cards in a list and hands a tapped card to the host as the next pay
 * step. newInstance stores the order number, page amount and a use-bank-card flag; onViewCreated
 * builds the adapter from them and then requests the card list from the pay API. A non-empty
 * result fills the adapter along with the logo URL prefix. An empty result shows a blocking dialog
 * whose confirm button pops this page. A failure whose success value is "2" shows a binding hint
 * dialog, and any other failure shows the server message as a toast.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.net.ResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.base.view.style.StyleView;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.res.BindBankCardListRes;
import com.dalvivik.dlpay.bis.pay.adapter.BankCardAdapter;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.entity.dto.BankCardDto;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 我的银行卡列表
 */
public class MyBankCardFragment extends BasePayFragment {

    private RecyclerView recyclerView;

    private BankCardAdapter adapter;

    /**
     * Held as a field and passed to the adapter, which calls it when a card row is chosen.
     */
    private BankCardAdapter.OnBankCardClickListener cardSelectListener;


    /**
     * The amount goes under KEY_PAY_AMOUNT_IN_PAGE, which is the same "pay_amount" key as
     * KEY_PAY_AMOUNT.
     */
    public static MyBankCardFragment newInstance(String orderNo, String payAmount, boolean isUseBankCard) {

        Bundle bundle = new Bundle();
        bundle.putString(PayConstants.KEY_ORDER_NO, orderNo);
        bundle.putString(PayConstants.KEY_PAY_AMOUNT_IN_PAGE, payAmount);
        bundle.putBoolean(PayConstants.KEY_IS_USE_BANK_CARD, isUseBankCard);

        MyBankCardFragment fragment = new MyBankCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pc_fragment_my_bank_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super must run first: it assigns toolbar, which initViews then retitles.
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }


    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // getArguments() is assumed non-null, which holds when the fragment is created through
        // newInstance.
        boolean isUseBankCard = getArguments().getBoolean(PayConstants.KEY_IS_USE_BANK_CARD);
        // When the flag is false, the title stays as the layout sets it.
        if(isUseBankCard){
            toolbar.setTitle(R.string.pc_union_pay);
        }

        cardSelectListener = new BankCardAdapter.OnBankCardClickListener() {
            @Override
            public void onCardSelected(BankCardDto card) {
                // A tapped card asks the host for page type PAY_TYPE_BANK_ACCOUNT (2) and passes
                // the card along.
                payCallback.changeFragment(PayConstants.PAY_TYPE_BANK_ACCOUNT, card);
            }
        };
        adapter = new BankCardAdapter(getContext(), isUseBankCard,
                getArguments().getString(PayConstants.KEY_ORDER_NO),
                getArguments().getString(PayConstants.KEY_PAY_AMOUNT_IN_PAGE),
                cardSelectListener);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so the response callbacks can fill it.
        loadBankCards();
    }

    private void loadBankCards() {
        // The request carries only the SDK key as appId and the current user id, both taken from
        // the PayApiProvider singleton.
        BaseRequest req = new BaseRequest();
        req.setAppId(PayApiProvider.getInstance().getSdkKey());
        req.setUserId(PayApiProvider.getInstance().getUserId());

        PayApiProvider.getInstance().getPayApi().getBankCardList(req)
                .compose(RxTransformers.<BindBankCardListRes>wrapperTransformer())
                .subscribe(new ResponseSubscriber<BaseRes>() {
                    @Override
                    protected void onFailure(BaseRes failRes) {
                        // The cast assumes the failure response is a BindBankCardListRes as well.
                        showError((BindBankCardListRes) failRes);
                    }

                    @Override
                    protected void onSuccess(BaseRes res) {
                        showCards((BindBankCardListRes) res);
                    }

                    protected void showError(BindBankCardListRes res) {
                        // A success value of "2" shows a dialog asking the user to bind a UnionPay
                        // card on the website. Any other failure shows the server's message as a
                        // toast.
                        if(TextUtils.equals("2", res.getSuccess())){
                            Context context = MyBankCardFragment.this.getContext();
                            // The context is null if the fragment was detached before the response
                            // arrived; the dialog is then skipped.
                            if(context == null){
                                return;
                            }
                            CustomDialog dialog = new StyleView.StyleOption(context)
                                    .setMessage("请您登陆网页版示例网，在我的示例-支付银行卡管理中绑定银联银行卡")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            // Only closes the dialog; this page stays open.
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            VdsAgent.showDialog(dialog);
                        }else{
                            ToastUtil.getInstance().showToast(res.getRespMsg());
                        }
                    }

                    protected void showCards(BindBankCardListRes res) {
                        List<BindBankCardListRes.CardListBean> beans = res.getCardList();
                        // A null list and an empty list both count as having no cards.
                        if (beans == null || beans.isEmpty()) {
                            showNoBankCardDialog();
                        } else {
                            // The prefix is set before the list, so it is already in place when
                            // the new cards are handed to the adapter.
                            adapter.setPicUrlPrefix(res.getLogoUrlAddress());
                            adapter.setCardList(beans);
                        }
                    }
                });

    }

    /**
     * 无绑卡信息时，弹出提示框，点击确定后关闭本页面
     */
    private void showNoBankCardDialog() {

        // Skips the dialog when the fragment is no longer attached.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Not cancelable, so the confirm button is the only way out and the page is always popped.
        CustomDialog dialog = new StyleView.StyleOption(context)
                .setCancelable(false)
                .setMessageRes(R.string.pc_no_bank_card_msg)
                .setPositiveButton(R.string.pc_btn_confirm_one_space, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // Dismisses first, then pops this page, since there is no card to choose.
                        payCallback.popFragment();
                    }
                })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
