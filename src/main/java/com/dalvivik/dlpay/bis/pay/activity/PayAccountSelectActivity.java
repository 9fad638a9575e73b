/*
 * Shows the payer's balance accounts and bound bank cards as two selectable lists and returns the
 * chosen account to the caller. The caller passes the pay amount, the current selection (type and
 * index) and both lists through getIntents. init reads them back, and updateAccounts decides which
 * sections show and which row starts selected. Tapping a row updates both adapters, then after 200
 * ms sets a result and finishes; back returns the current selection. The add-card row opens
 * AddBankCardActivity, and an add status of 0 triggers a reload whose refreshData keeps the old
 * selection where it can. Every result carries both lists plus pay_account_type and account_index.
 */
package com.dalvivik.dlpay.bis.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivik.dlpay.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import com.dalvivik.dlpay.base.net.BaseResponseSubscriber;
import com.dalvivik.dlpay.base.net.RxTransformers;
import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.dlpay.bis.net.PayApiProvider;
import com.dalvivik.dlpay.bis.net.domain.res.GetBalanceAndBindCardRes;
import com.dalvivik.dlpay.bis.pay.adapter.BalanceAccountAdapter;
import com.dalvivik.dlpay.bis.pay.adapter.BankAccountAdapter;
import com.dalvivik.dlpay.bis.pay.callback.PayStepListener;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.lib.jsbridge.entity.model.PopWindowModel;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.List;

public class PayAccountSelectActivity extends DalvivikBaseActivity implements View.OnClickListener {

    /**
     * Request code for AddBankCardActivity, checked again in onActivityResult.
     */
    private static final int ADD_BANK_CARD_REQUEST_CODE = 100;

    private TextView tvWalletBalance;
    private RecyclerView rvWalletBalance;

    private TextView tvBankCard;
    private RecyclerView rvBankCard;

    private RelativeLayout rlAddBankCard;

    /**
     * Created on the main thread; used only for the 200 ms delayed finish after a row is tapped.
     */
    private Handler handler = new Handler();

    /**
     * Compared directly with each balance's parsed avl_bal in refreshData.
     */
    private int payAmount;
    /**
     * The current selection: type -1 means nothing is selected; the index points into the list
     * that matches the type.
     */
    private int selectedAccType;
    private int selectedAccIndex;

    private BalanceAccountAdapter walletBalanceAdapter;
    private BankAccountAdapter bankCardAdapter;

    public static void startSelfForResult(Activity activity, int payAmount, int requestCode, int payAccountType, int accountIndex,
                                          List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceAccounts,
                                          List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bankAccounts) {
        Intent intent = getIntents(activity, payAmount, payAccountType, accountIndex, balanceAccounts, bankAccounts);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both lists are put as Serializable, so the List objects passed in must really be
     * Serializable, or the casts fail.
     */
    public static Intent getIntents(Context context, int payAmount, int payAccountType, int accountIndex,
                                    List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceAccounts,
                                    List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bankAccounts) {
        Intent intent = new Intent(context, PayAccountSelectActivity.class);
        intent.putExtra("pay_amount", payAmount);
        intent.putExtra("pay_account_type", payAccountType);
        intent.putExtra("account_index", accountIndex);
        intent.putExtra("balance_account", (Serializable) balanceAccounts);
        intent.putExtra("bank_account", (Serializable) bankAccounts);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_select_pay_account);
        init();
    }

    private void init() {
        tvWalletBalance = (TextView) findViewById(R.id.tv_wallet_balance);
        rvWalletBalance = (RecyclerView) findViewById(R.id.rv_wallet_balance);
        tvBankCard = (TextView) findViewById(R.id.tv_bank_card);
        rvBankCard = (RecyclerView) findViewById(R.id.rv_bank_card);
        rlAddBankCard = (RelativeLayout) findViewById(R.id.rl_add_bank_card);
        rvWalletBalance.setLayoutManager(new LinearLayoutManager(this));
        // A change duration of zero makes rows whose selection was notified redraw without a fade.
        rvWalletBalance.getItemAnimator().setChangeDuration(0L);
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        rvBankCard.getItemAnimator().setChangeDuration(0L);
        rlAddBankCard.setOnClickListener(this);
        // Toolbar back returns the current selection with RESULT_OK, the same as onBackPressed.
        mToolbar.setBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setResult(selectedAccType, selectedAccIndex);
                finish();
            }
        });
        // Defaults to 0. In that case any balance with a non-negative avl_bal passes the amount
        // check in refreshData.
        payAmount = getIntent().getIntExtra("pay_amount", 0);
        walletBalanceAdapter = new BalanceAccountAdapter(onCheckListener, payAmount);
        bankCardAdapter = new BankAccountAdapter(onCheckListener);
        rvWalletBalance.setAdapter(walletBalanceAdapter);
        rvBankCard.setAdapter(bankCardAdapter);
        // Defaults to -1 when the caller passes no selection.
        selectedAccType = getIntent().getIntExtra("pay_account_type", -1);
        selectedAccIndex = getIntent().getIntExtra("account_index", 0);
        List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceDetailBeans = (List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean>) getIntent().getSerializableExtra("balance_account");
        List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bindCardListBeans = (List<GetBalanceAndBindCardRes.DataBean.BindCardListBean>) getIntent().getSerializableExtra("bank_account");
        updateAccounts(balanceDetailBeans, bindCardListBeans);
    }

    /**
     * Hides the balance section when its list is empty; otherwise it scans the list for
     * bank-card-code and account-code entries. Whichever adapter matches selectedAccType gets
     * selectedAccIndex before it receives its data.
     */
    private void updateAccounts(List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceDetailBeans,
                                List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bindCardListBeans) {
        boolean hasBankCard = false;
        boolean hasAccount = false;
        if (isListEmpty(balanceDetailBeans)) {
            showBalanceAccount(View.GONE);
        } else {
            for (int i = 0; i < balanceDetailBeans.size(); i++) {
                GetBalanceAndBindCardRes.DataBean.BalanceDetailBean bean = balanceDetailBeans.get(i);
                if (PayConstants.isBankCardCode(bean.getAcc_type())) {
                    hasBankCard = true;
                } else if (PayConstants.isAccountCode(bean.getAcc_type())) {
                    hasAccount = true;
                }
            }
            // The selected position is set before the list is handed to the adapter.
            if (PayConstants.isBalanceType(selectedAccType)) {
                walletBalanceAdapter.setSelectedPosition(selectedAccIndex);
            }
            walletBalanceAdapter.setBalanceList(balanceDetailBeans);
            showBalanceAccount(View.VISIBLE);
        }

        // The whole bound-card section, add row included, is hidden only when a bank-card code is
        // present and no account code is. For example, balances [bank-card code] alone hide it,
        // while [bank-card code, account code] or an empty balance list show it.
        if (hasBankCard && !hasAccount) {
            showBankCardAccount(View.GONE);
        } else {
            if (isListEmpty(bindCardListBeans)) {
                // With no bound cards only the list is hidden; the title and add row keep their
                // current visibility, so a card can still be added.
                rvBankCard.setVisibility(View.GONE);
            } else {
                if (PayConstants.isBankAccountType(selectedAccType)) {
                    bankCardAdapter.setSelectedPosition(selectedAccIndex);
                }
                bankCardAdapter.setAccounts(bindCardListBeans);
                showBankCardAccount(View.VISIBLE);
            }
        }
    }

    private void showBalanceAccount(int visibility) {
        tvWalletBalance.setVisibility(visibility);
        rvWalletBalance.setVisibility(visibility);
    }

    private void showBankCardAccount(int visibility) {
        tvBankCard.setVisibility(visibility);
        rvBankCard.setVisibility(visibility);
        rlAddBankCard.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with the current selection, not a cancel, so the caller still
        // gets both lists.
        setResult(selectedAccType, selectedAccIndex);
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_add_bank_card) {
            // The add-card URL comes from PayApiProvider; its answer returns through
            // onActivityResult under ADD_BANK_CARD_REQUEST_CODE.
            AddBankCardActivity.startSelfForResult(this, PayApiProvider.getInstance().getAddBankCardUrl(), ADD_BANK_CARD_REQUEST_CODE);
        }
    }

    private boolean isListEmpty(List list) {
        // Treats null and empty the same way, so intent and server lists need no separate null
        // check.
        return list == null || list.size() <= 0;
    }

    /**
     * Each callback posts the adapter changes to the RecyclerViews' message queues, then finishes
     * 200 ms later so the new selection shows briefly before the screen closes.
     */
    private PayStepListener onCheckListener = new PayStepListener() {
        @Override
        public void onBalanceAccountSelected(final int position) {
            rvWalletBalance.post(new Runnable() {
                @Override
                public void run() {
                    walletBalanceAdapter.selectPosition(position);
                }
            });
            rvBankCard.post(new Runnable() {
                @Override
                public void run() {
                    bankCardAdapter.clearSelection();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The row is read from the adapter at run time. Result type is 1 for an
                    // account-code entry and 0 for any other balance.
                    GetBalanceAndBindCardRes.DataBean.BalanceDetailBean balanceDetailBean = walletBalanceAdapter.getItem(position);
                    int resultType = PayConstants.isAccountCode(balanceDetailBean.getAcc_type()) ? 1 : 0;
                    setResult(resultType, position);
                    finish();
                }
            }, 200);
        }

        @Override
        public void onBankAccountSelected(final int position) {
            rvBankCard.post(new Runnable() {
                @Override
                public void run() {
                    bankCardAdapter.updateSelection(position);
                }
            });
            rvWalletBalance.post(new Runnable() {
                @Override
                public void run() {
                    walletBalanceAdapter.clearSelection();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Bound-card picks always report type 2, with the position in the bound-card
                    // list.
                    setResult(2, position);
                    finish();
                }
            }, 200);
        }
    };

    /**
     * Builds the result from the adapters' current lists, so lists reloaded by refreshData are the
     * ones the caller gets back. For example, setResult(2, 0) returns the first bound card with
     * type 2.
     */
    private void setResult(int payType, int payAccountIndex) {
        Intent intent = new Intent();
        intent.putExtra("balance_account", (Serializable) walletBalanceAdapter.getBalanceList());
        intent.putExtra("bank_account", (Serializable) bankCardAdapter.getAccounts());
        intent.putExtra("pay_account_type", payType);
        intent.putExtra("account_index", payAccountIndex);
        setResult(RESULT_OK, intent);
    }

    private void refreshUI() {
        // Only starts the reload; the screen changes later, in refreshData, if the request
        // succeeds.
        getBalanceAndBindCard();
    }

    // Keeps the previous selection while it is still usable, otherwise falls back to a default account
    private void refreshData(List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceDetailBeans,
                             List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bindCardListBeans) {
        // -1/-1 means nothing is chosen yet; each step below only fills these in under its own
        // condition.
        int selectType = -1;
        int selectIndex = -1;
        // A balance selection survives only if the new list still has an entry whose acc_type
        // equals the code for that type and whose avl_bal covers payAmount; the first such entry
        // wins. avl_bal goes through Integer.valueOf, so it must be a whole-number string.
        if (PayConstants.isBalanceType(selectedAccType) && !isListEmpty(balanceDetailBeans)) {
            String accountCode = PayConstants.codeForType(selectedAccType);
            for (int i = 0; i < balanceDetailBeans.size(); i++) {
                GetBalanceAndBindCardRes.DataBean.BalanceDetailBean balance = balanceDetailBeans.get(i);
                int accAmount = Integer.valueOf(balance.getAvl_bal());
                if (accountCode.equals(balance.getAcc_type()) && accAmount >= payAmount) {
                    selectType = selectedAccType;
                    selectIndex = i;
                    break;
                }
            }
        }
        if (PayConstants.isBankAccountType(selectedAccType) && !isListEmpty(bindCardListBeans)) {
            // A bound-card selection is matched by id. The card is read from the adapter, which
            // still holds the old list, and searched for in the new one. For example, old index 1
            // holding card X with new list [Y, X] keeps index 1, and new list [X] moves it to 0.
            GetBalanceAndBindCardRes.DataBean.BindCardListBean selectedBankCard = bankCardAdapter.getItem(selectedAccIndex);
            for (int i = 0; i < bindCardListBeans.size(); i++) {
                GetBalanceAndBindCardRes.DataBean.BindCardListBean bankCard = bindCardListBeans.get(i);
                if (selectedBankCard.getId().equals(bankCard.getId())) {
                    selectType = selectedAccType;
                    selectIndex = i;
                    break;
                }
            }
        }

        // This fallback has no break, so the last qualifying balance wins. With payAmount 500 and
        // balances [bank-card code 600, account code 800], it ends at index 1 with type 1.
        if (selectType == -1 && !isListEmpty(balanceDetailBeans)) {
            for (int i = 0; i < balanceDetailBeans.size(); i++) {
                GetBalanceAndBindCardRes.DataBean.BalanceDetailBean balance = balanceDetailBeans.get(i);
                int accAmount = Integer.valueOf(balance.getAvl_bal());
                if (PayConstants.isBankCardCode(balance.getAcc_type()) && accAmount >= payAmount) {
                    selectIndex = i;
                    selectType = 0;
                } else if (PayConstants.isAccountCode(balance.getAcc_type()) && accAmount >= payAmount) {
                    selectType = 1;
                    selectIndex = i;
                }
            }
        }

        // The last fallback picks the first bound card as type 2. If every list is empty, the
        // selection stays -1/-1.
        if (selectType == -1 && !isListEmpty(bindCardListBeans)) {
            selectType = 2;
            selectIndex = 0;
        }

        selectedAccType = selectType;
        selectedAccIndex = selectIndex;
        // updateAccounts applies the new selection and lists to the adapters and section
        // visibility.
        updateAccounts(balanceDetailBeans, bindCardListBeans);
    }

    private void getBalanceAndBindCard() {
        // The request carries the SDK key as app id, plus the user and company from
        // PayApiProvider.
        BaseRequest request = new BaseRequest();
        request.setAppId(PayApiProvider.getInstance().getSdkKey());
        request.setUserId(PayApiProvider.getInstance().getUserId());
        request.setCompanyId(PayApiProvider.getInstance().getCompanyId());
        PayApiProvider.getInstance().getPayApi().getBalanceAndBindCard(request)
                .compose(RxTransformers.<GetBalanceAndBindCardRes>responseTransformer())
                .subscribe(new BaseResponseSubscriber<GetBalanceAndBindCardRes>(this) {
                    @Override
                    protected void onSuccess(GetBalanceAndBindCardRes res) {
                        // Both lists are taken from the response data and passed to refreshData.
                        List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceDetailBeans = res.getData().getBalanceDetail();
                        List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> bindCardListBeans = res.getData().getBindCardList();
                        refreshData(balanceDetailBeans, bindCardListBeans);
                    }

                    @Override
                    protected void onFailure(GetBalanceAndBindCardRes res) {
                        // On failure only a toast is shown; the lists and selection on screen stay
                        // as they were.
                        ToastUtil.getInstance().showToast(R.string.pc_get_pay_account_failed_try_again);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add-card request with a non-empty "data" extra is parsed.
        // Every other result goes straight to super.
        if (resultCode == RESULT_OK && requestCode == ADD_BANK_CARD_REQUEST_CODE && data != null) {
            String result = data.getStringExtra("data");
            if (!TextUtils.isEmpty(result)) {
                // The JSON is read as a PopWindowModel, and only addBankCardStatus 0 reloads the
                // accounts.
                PopWindowModel model = new Gson().fromJson(result, PopWindowModel.class);
                if (model.getData().getAddBankCardStatus() == 0) {
                    refreshUI();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
