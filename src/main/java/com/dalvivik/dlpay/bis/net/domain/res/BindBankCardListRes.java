/*
 * Response listing a user's bound bank cards together with a logo URL address; the class has
 * getters only, no setters.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

import java.util.List;

/**
 * 查询用户绑卡列表
 */
public class BindBankCardListRes extends BaseRes {
    private String logoUrlAddress;
    /**
     * No initializer, so it stays null until filled; check before iterating.
     */
    private List<CardListBean> cardList;

    public String getLogoUrlAddress() {
        return logoUrlAddress;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * Holds one card as public string fields with no accessors.
     */
    public static class CardListBean {
        public String bankCardNo;
        public String bankAbbr;
        public String bankName;
        public String mobile;
        public String bindId;
        public String cardType;

    }
}
