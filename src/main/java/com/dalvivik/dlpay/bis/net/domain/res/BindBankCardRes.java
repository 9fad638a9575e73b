package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

/**
 * 绑定的银行卡 (walletPay/getBindCards); the call has no caller, so no fields are read.
 */
public class BindBankCardRes extends BaseResponse {
}
