/*
 * Request body for AddressApi.getStoreAddress. It carries the BaseReq fields plus
 * terminalCustomerId; the reply comes back as GetTerminalAddressRes.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class GetTerminalAddressReq extends BaseReq {

    private String terminalCustomerId;

    public String getTerminalCustomerId() {
        return terminalCustomerId;
    }

    public void setTerminalCustomerId(String terminalCustomerId) {
        this.terminalCustomerId = terminalCustomerId;
    }
}
