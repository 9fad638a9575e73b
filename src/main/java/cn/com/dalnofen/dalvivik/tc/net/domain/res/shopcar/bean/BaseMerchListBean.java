package cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean;

/**
 * Fields a cart merch row shares with the merch entries of the cart operation responses: the merch
 * id and the three prices (strings in fen). Identity is the merch id.
 */
public class BaseMerchListBean {

    private String merchId;
    private String unitPrice;
    private String costPrice;
    /**
     * Line total of the row, used for the cart sum.
     */
    private String totalPrice;

    public BaseMerchListBean() {
    }

    /**
     * Probe form used to look a row up by its merch id.
     */
    public BaseMerchListBean(String merchId) {
        this.merchId = merchId;
    }

    @Override
    public int hashCode() {
        return merchId != null ? merchId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseMerchListBean)) return false;
        BaseMerchListBean that = (BaseMerchListBean) o;
        return merchId != null ? merchId.equals(that.merchId) : that.merchId == null;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
