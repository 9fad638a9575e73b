/*
 * Holds three string keys, for a payment type, a payment-checked flag and an order amount.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.constants;

public class PaymentKeys {
    public static final String accountPaymentTypeKey = "accountPaymentType";
    public static final String paymentCheckedKey = "paymentChecked";
    public static final String orderAmountKey = "orderAmount";
}
