/*
 * Runs the payment flow as a stack of fragments in one container, moving between numbered pages
 * and reporting the final result to its caller. init reads the trade number, order number, amount
 * and is_use_bank_card flag from the intent, then pushes the first page unless the back stack was
 * restored. Every page change adds a fragment with a back-stack entry, and every back step pops
 * one. When only the first entry is left, backing out reports STATUS_FAILED. isUnionPay is set
 * when page 2 or 3 opens and is read later when page 4 is built.
 */
package com.dalvivik.dlpay.bis.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.dalvivik.dlpay.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import com.dalvivik.dlpay.bis.pay.callback.PayFragmentCallback;
import com.dalvivik.dlpay.bis.pay.entity.dto.BankCardDto;
import com.dalvivik.dlpay.bis.pay.fragment.BasePayFragment;
import com.dalvivik.dlpay.bis.pay.fragment.MyBankCardFragment;
import com.dalvivik.dlpay.bis.pay.fragment.OnlinePayChannelFragment;
import com.dalvivik.dlpay.bis.pay.fragment.PaySuccessFragment;
import com.dalvivik.dlpay.bis.pay.fragment.UnionPayFragment;
import com.dalvivik.dlpay.bis.pay.fragment.WalletPayFragment;
import com.dalvivik.dlpay.sdk.constant.PayExtras;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PayActivity extends DalvivikMonitorActivity implements PayFragmentCallback {
    /**
     * Fragment tag and back-stack name are this prefix plus the page number, e.g. "PageIndex3";
     * popAndRefresh uses it to find a page again.
     */
    private static final String PAGE_INDEX_PREFIX = "PageIndex";
    private FrameLayout flFragmentContainer;

    private String tradeNo;
    private String orderNo;
    private String payAmount;
    private boolean isUseBankCard = false;
    /**
     * Starts true, so page 4 sees true unless page 3 was opened after the last page 2.
     */
    private boolean isUnionPay = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_pay);
        init();
    }

    private void init() {
        flFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);

        tradeNo = getIntent().getStringExtra("trade_no");
        orderNo = getIntent().getStringExtra("order_no");
        payAmount = getIntent().getStringExtra("pay_amount");
        isUseBankCard = getIntent().getBooleanExtra("is_use_bank_card", false);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The pages were restored with the activity, so no first page is added.
            return;
        }
        // is_use_bank_card true starts at page 0; otherwise the flow starts at page 1.
        if (isUseBankCard) {
            changeFragment(0);
        } else {
            changeFragment(1);
        }
    }

    @Override
    public void changeFragment(int page) {
        // Page 2 opened through this overload gets a null BankCardDto.
        changeFragment(page, null);
    }

    @Override
    public void changeFragment(int page, BankCardDto bankCardDto) {
        BasePayFragment toFragment = null;
        // Pages 0 to 4 map to fragments; any other number leaves toFragment null and nothing
        // changes.
        switch (page) {
            case 0:
                toFragment = OnlinePayChannelFragment.newInstance(tradeNo, orderNo, payAmount);
                break;
            case 1:
                toFragment = MyBankCardFragment.newInstance(orderNo, payAmount, isUseBankCard);
                break;
            case 2:
                // Recorded here because PaySuccessFragment on page 4 receives it later.
                isUnionPay = true;
                toFragment = UnionPayFragment.newInstance(bankCardDto);
                break;
            case 3:
                isUnionPay = false;
                toFragment = WalletPayFragment.newInstance(tradeNo, orderNo, payAmount);
                break;
            case 4:
                toFragment = PaySuccessFragment.newInstance(isUnionPay, orderNo, payAmount);
                break;
            default:
                break;
        }

        if (toFragment != null) {
            String fragmentTag = PAGE_INDEX_PREFIX + String.valueOf(page);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses an enter animation when a page is added and a pop-exit animation when it is
            // popped. The zeros leave the page underneath without animation.
            transaction.setCustomAnimations(R.anim.pc_push_right_in, 0, 0, R.anim.pc_push_right_out);
            // Pages are added, not replaced, so earlier pages stay in the container underneath.
            // VdsAgent receives the result of transaction.add.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_fragment_container, toFragment, fragmentTag,
                    transaction.add(R.id.fl_fragment_container, toFragment, fragmentTag));
            transaction.addToBackStack(fragmentTag);
            transaction.commit();
        }
    }

    @Override
    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first page's own entry counts, so it is never popped. Backing out of it ends the
        // activity with STATUS_FAILED.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            PayResult payResult = new PayResult()
                    .setPayStatus(PayExtras.PayStatus.STATUS_FAILED);
            onPayFinished(payResult);
        }
    }

    @Override
    public void popAndRefresh(int page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            String fragmentTag = PAGE_INDEX_PREFIX + String.valueOf(page);
            // The page to refresh is found by its number's tag before the pop. If none is found,
            // only the pop happens.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof BasePayFragment) {
                ((BasePayFragment) fragment).refresh();
            }
            fragmentManager.popBackStack();
        } else {
            PayResult payResult = new PayResult()
                    .setPayStatus(PayExtras.PayStatus.STATUS_FAILED);
            onPayFinished(payResult);
        }
    }

    @Override
    public void onPayFinished(PayResult payResult) {
        Intent intent = new Intent();
        // Even a failure is returned with RESULT_OK, so the caller must read the status inside the
        // pay_result map.
        intent.putExtra("pay_result", payResult.getResultMap());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back always goes through popFragment, so the back stack decides whether the
        // activity ends.
        popFragment();
    }

}
