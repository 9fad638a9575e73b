package cn.com.dalnofen.dalvivik.ic.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class SetDefaultInvoiceReq extends BaseReq {

    /**
     * The only field added to BaseReq; it names the invoice header to make default.
     */
    private String invoiceId;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
