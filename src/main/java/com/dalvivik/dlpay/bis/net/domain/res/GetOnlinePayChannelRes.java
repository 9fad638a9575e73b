/*
 * Response listing the online pay channels on offer as code strings. Compare entries with the
 * constants; a list holding "01" offers UnionPay.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

import java.util.List;

/**
 * 获取在线支付渠道
 */
public class GetOnlinePayChannelRes extends BaseRes {

    public static final String CHANNEL_WALLET = "05"; //钱包支付
    public static final String CHANNEL_UNION = "01"; //银联支付

    private List<String> onlinePayChannel;

    public List<String> getOnlinePayChannel() {
        return onlinePayChannel;
    }
}
