package com.dalvivik.dlpay.bis.pay.callback;

/**
 * Told which account row was tapped, by position: a balance account row or a bank account row.
 */
public interface PayStepListener {

    void onBalanceAccountSelected(int position);

    void onBankAccountSelected(int position);

}
