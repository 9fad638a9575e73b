/*
 * Settlement-list model for one dealer's header row. convert fills it from a server DealerBean,
 * and it is rendered through the layout the view factory chooses for it. convert sets the id, the
 * name and the two support flags; dealerPayRatio is left for callers to set through its setter.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;

public class DealerInfoModel extends SettlementModel<SettlementInfoRes.DealerBean>{

    private String dealerId;
    private String dealerName;
    private boolean isSupportVat;
    private boolean isSupportCashOnDelivery;
    /**
     * 比例
     */
    private String dealerPayRatio;

    public String getDealerPayRatio() {
        return dealerPayRatio;
    }

    public void setDealerPayRatio(String dealerPayRatio) {
        this.dealerPayRatio = dealerPayRatio;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public boolean isSupportVat() {
        return isSupportVat;
    }

    public void setSupportVat(boolean supportVat) {
        isSupportVat = supportVat;
    }

    public boolean isSupportCashOnDelivery() {
        return isSupportCashOnDelivery;
    }

    public void setSupportCashOnDelivery(boolean supportCashOnDelivery) {
        isSupportCashOnDelivery = supportCashOnDelivery;
    }

    @Override
    public int type(DefaultSettlementViewFactory factory) {
        // Hands this model to the factory, so the choice of layout resource is made there and not
        // in the model.
        return factory.getLayoutRes(this);
    }

    @Override
    public void convert(SettlementInfoRes.DealerBean dealerBean) {
        setDealerId(dealerBean.getDealerId());
        setDealerName(dealerBean.getDealerName());
        // Cash on delivery counts as supported only when payType is exactly "2" or "3". Any other
        // value, including null, gives false, because the literal is the receiver of equals.
        setSupportCashOnDelivery("2".equals(dealerBean.getPayType()) || "3".equals(dealerBean.getPayType()));
        // VAT support is true only for the string "0"; null or any other value gives false.
        setSupportVat("0".equals(dealerBean.getSupportVatInvoice()));
    }
}
