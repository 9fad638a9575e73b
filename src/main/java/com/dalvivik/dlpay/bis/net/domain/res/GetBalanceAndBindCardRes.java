/*
 * Wallet response of the new pay API: beside the base status and message, data holds the total
 * wallet balance, a list of balance accounts and a list of bound bank cards. Each nested type is a
 * plain holder with getters and setters and no checks, so every field can be null except the int
 * balance, which defaults to 0.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 用户余额和绑定的银行卡 (wallet/getBalanceAndBindCard)
 */
public class GetBalanceAndBindCardRes extends BaseResponse {

    /**
     * Stays null until set and the getter returns it as is, so check it before reading balances or
     * cards.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts are in fen. The account lists are passed between screens as Intent extras, so the
     * list items are Serializable.
     */
    public static class DataBean {
        /**
         * Fen in an int, up to 2147483647 (21474836.47 yuan); MoneyCalc.of(int) takes it directly,
         * e.g. 250000 becomes "2500.00" after fromPercent and formatMoney.
         */
        private int walletBalanceAmt;
        /**
         * Either list stays null until set; an empty list simply has no entries.
         */
        private List<BalanceDetailBean> balanceDetail;
        private List<BindCardListBean> bindCardList;

        public int getWalletBalanceAmt() {
            return walletBalanceAmt;
        }

        public void setWalletBalanceAmt(int walletBalanceAmt) {
            this.walletBalanceAmt = walletBalanceAmt;
        }

        public List<BalanceDetailBean> getBalanceDetail() {
            return balanceDetail;
        }

        public void setBalanceDetail(List<BalanceDetailBean> balanceDetail) {
            this.balanceDetail = balanceDetail;
        }

        public List<BindCardListBean> getBindCardList() {
            return bindCardList;
        }

        public void setBindCardList(List<BindCardListBean> bindCardList) {
            this.bindCardList = bindCardList;
        }

        /**
         * One balance account: acc_type is the account code (PayConstants.PAY_CODE_*), avl_bal the
         * available balance in fen as a digit string.
         */
        public static class BalanceDetailBean implements Serializable {
            /**
             * The underscore names stand as they are, so the accessors are getAcc_type and
             * getAvl_bal.
             */
            private String acc_type;
            /**
             * MoneyCalc.of(String) reads it, throwing NumberFormatException on null or a non-digit
             * value; e.g. "5000" gives "50.00" after fromPercent and formatMoney.
             */
            private String avl_bal;

            public String getAcc_type() {
                return acc_type;
            }

            public void setAcc_type(String acc_type) {
                this.acc_type = acc_type;
            }

            public String getAvl_bal() {
                return avl_bal;
            }

            public void setAvl_bal(String avl_bal) {
                this.avl_bal = avl_bal;
            }
        }

        /**
         * One bound bank card.
         */
        public static class BindCardListBean implements Serializable {
            private String id;
            private String bankName;
            private String bankCardNo;
            private String cardType;
            /**
             * A url of the kind ImageLoader.loadImage takes; check
             * ImageLoaderHolder.isLoaderUnset() before loading it.
             */
            private String bankIconUrl;
            private String mobile;
            private String userBusiId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankCardNo() {
                return bankCardNo;
            }

            public void setBankCardNo(String bankCardNo) {
                this.bankCardNo = bankCardNo;
            }

            public String getCardType() {
                return cardType;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public String getBankIconUrl() {
                return bankIconUrl;
            }

            public void setBankIconUrl(String bankIconUrl) {
                this.bankIconUrl = bankIconUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUserBusiId() {
                return userBusiId;
            }

            public void setUserBusiId(String userBusiId) {
                this.userBusiId = userBusiId;
            }
        }
    }
}
