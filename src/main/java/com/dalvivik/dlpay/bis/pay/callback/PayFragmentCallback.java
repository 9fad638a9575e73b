/*
 * Contract the host context fulfils for the pay fragments. BasePayFragment casts the host to it in
 * onAttach, and the fragments call it to move between pay pages or to hand back the final
 * PayResult.
 */
package com.dalvivik.dlpay.bis.pay.callback;

import com.dalvivik.dlpay.bis.pay.entity.dto.BankCardDto;
import com.dalvivik.dlpay.sdk.domain.model.PayResult;

public interface PayFragmentCallback {

    void popFragment();

    void popAndRefresh(int type);

    void changeFragment(int type);

    void changeFragment(int type, BankCardDto card);

    void onPayFinished(PayResult payResult);

}
