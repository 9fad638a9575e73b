/*
 * Builds the header row: the delivery address, invoice fields, and an order-wide pay type derived
 * from the pay types of all dealers. convert copies the address when one is present. It then
 * counts how many dealers accept cash on delivery and how many accept online payment, and keeps
 * those counts in an AccountPaymentType. From that it sets the pay type code; with no dealers it
 * sets "2". The price summary row later copies this pay type.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;

import java.util.List;

public class SettlementHeaderInfoModel extends TypeResolver<DefaultSettlementViewFactory> implements IConvert<SettlementInfoRes> {

    private String addressId;
    private String invoiceId;
    private String invoiceHeader;
    private String addressDetail;
    private String deliverPerson;
    private String deliverMobile;
    private String invoiceType;
    /**
     * 支付方式
     * 1、在线支付
     * 2、货到付款
     * 3、混合支付
     */
    private String payType;


    /**
     *
     * 支付内容
     *
     */
    private String paymentContent;


    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getDeliverPerson() {
        return deliverPerson;
    }

    public void setDeliverPerson(String deliverPerson) {
        this.deliverPerson = deliverPerson;
    }

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public void setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
    }

    public String getPaymentContent() {
        return paymentContent;
    }

    public void setPaymentContent(String paymentContent) {
        this.paymentContent = paymentContent;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    /**
     * 经销商支付方式是否有货到付款而且所有经销商都支持货到付款
     */
    private AccountPaymentType accountPaymentType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public int type(DefaultSettlementViewFactory typeFactory) {
        return typeFactory.getLayoutRes(this);
    }

    public AccountPaymentType getAccountPaymentType() {
        return accountPaymentType;
    }

    public void setAccountPaymentType(AccountPaymentType accountPaymentType) {
        this.accountPaymentType = accountPaymentType;
    }

    @Override
    public void convert(SettlementInfoRes httpModel) {
        SettlementInfoRes.DeliverAddressBean deliverAddressBean = httpModel.getDeliverAddress();
        if(deliverAddressBean != null) {
            setAddressDetail(deliverAddressBean.getAddressDetail());
            setAddressId(deliverAddressBean.getAddressId());
            setDeliverPerson(deliverAddressBean.getDeliverPerson());
            setDeliverMobile(deliverAddressBean.getDeliverMobile());
        }
        // Returns null when there are no dealers, and that null is what sends the pay type to "2"
        // on the next step.
        AccountPaymentType accountPaymentType = processAccountPaymentType(httpModel.getSettlementInfoModel());
        setAccountPaymentType(accountPaymentType);

        // Invoice fields and the payment content are not set here.
        setPayType(accountPaymentType != null ? processPayType(accountPaymentType) : "2");
    }

    /**
     * Sizes the counter with the dealer count, then adds one to the cash-on-delivery count for
     * each dealer with code "2" or "3" and one to the online count for each dealer with "1" or
     * "3". A mixed dealer adds to both counts, and any other code adds to neither.
     */
    private AccountPaymentType processAccountPaymentType(List<SettlementInfoRes.DealerBean> dealerBeans) {
        if(dealerBeans == null || dealerBeans.isEmpty()){
            return null;
        }
        AccountPaymentType accountPaymentType = new AccountPaymentType(dealerBeans.size());

        /**
         * 1、在线支付
         * 2、货到付款
         * 3、混合支付
         */
        for(SettlementInfoRes.DealerBean dealerBean : dealerBeans){
            if("2".equals(dealerBean.getPayType()) || "3".equals(dealerBean.getPayType())){
               accountPaymentType.addSupportCodCount(1);
            }
            if("1".equals(dealerBean.getPayType()) || "3".equals(dealerBean.getPayType())){
                accountPaymentType.addOnLinePaymentCount(1);
            }
        }
        return accountPaymentType;
    }

    /**
     * Checks run in order and the first match wins: the all-cash-on-delivery check gives "2", then
     * both counts above zero gives "3", then the all-online check gives "1", and anything else
     * falls back to "2". For example, dealers with codes "1" and "3" give counts of 1 and 2, which
     * end in "3" unless the first check already holds.
     */
    private String processPayType(AccountPaymentType accountPaymentType) {
        if(accountPaymentType.isSupportCodForAllSeller()) {
            return "2";
        } else if(accountPaymentType.getSupportCodCount() > 0 && accountPaymentType.getOnLinePaymentCount() > 0) {
            return "3";
        } else if(accountPaymentType.isOnlinePayForAllSeller()) {
            return "1";
        }
        return "2";
    }
}
