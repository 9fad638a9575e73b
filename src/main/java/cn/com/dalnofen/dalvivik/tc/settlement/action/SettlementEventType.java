/*
 * Kinds of settlement change delivered to SettlementEventListener.onEvent along with a payload.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.action;

public enum SettlementEventType {
    DealerBenefit,
    DealerCoupon,
    DlCoupon,
    UseInvoice,
    UserAddress,
    PayWay
}
