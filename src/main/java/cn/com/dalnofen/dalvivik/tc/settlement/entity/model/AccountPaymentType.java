/*
 * Tallies, for a fixed number of sellers, how many support cash on delivery and how many support
 * online payment, then answers whether every seller supports each. Callers add to the counts with
 * the add methods and can reset both tallies with ini. sellerCount is set once in the constructor
 * and has no setter.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import java.io.Serializable;

/**
 * 支付方式
 *
 */
public class AccountPaymentType implements Serializable {

    private static final long serialVersionUID = -1034059231958362326L;

    /**
     * 商家数量
     */
    private int sellerCount = 0;

    /**
     * 支持货到付款的数量
     */
    private int supportCodCount = 0;

    /**
     * 在线支付支持的数量
     */
    private int onLinePaymentCount = 0;

    /**
     * 构造
     *
     * @param sellerCount 商家数量
     */
    public AccountPaymentType(int sellerCount) {
        this.sellerCount = sellerCount;
    }

    public int getSupportCodCount() {
        return supportCodCount;
    }

    public void setSupportCodCount(int supportCodCount) {
        this.supportCodCount = supportCodCount;
    }

    public int getOnLinePaymentCount() {
        return onLinePaymentCount;
    }

    public void setOnLinePaymentCount(int onLinePaymentCount) {
        this.onLinePaymentCount = onLinePaymentCount;
    }

    /**
     * 初始化
     */
    public void ini() {
        // Clears only the two tallies; sellerCount stays as constructed, so the same object can be
        // counted again from zero.
        supportCodCount = 0;
        onLinePaymentCount = 0;
    }


    /**
     * 增加货到付款的数量
     *
     * @param supportCodCount 数量
     */
    public void addSupportCodCount(int supportCodCount) {
        // Adds to the running total instead of replacing it, so repeated calls accumulate;
        // negative arguments lower the count.
        this.supportCodCount += supportCodCount;
    }

    /**
     * 增加在线支付的数量
     *
     * @param onLinePaymentCount 数量
     */
    public void addOnLinePaymentCount(int onLinePaymentCount) {
        this.onLinePaymentCount += onLinePaymentCount;
    }

    /**
     * 是否所有商家都支持货到付款
     *
     * @return 都支持true,其他false
     */
    public boolean isSupportCodForAllSeller() {
        // With 3 sellers, three additions of 1 give true and two give false. Zero sellers always
        // gives false, even when the tally is also zero.
        return sellerCount > 0 && sellerCount == supportCodCount;
    }

    /**
     * 是否所有商家都支持在线支付
     *
     * @return 都支持true,其他false
     */
    public boolean isOnlinePayForAllSeller() {
        return sellerCount > 0 && sellerCount == onLinePaymentCount;

    }
}
