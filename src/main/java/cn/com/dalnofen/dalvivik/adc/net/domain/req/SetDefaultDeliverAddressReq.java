/*
 * Request body for AddressApi.setDefaultDeliverAddress. It carries the BaseReq fields plus the id
 * of the address to make the default, which stays null until set.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class SetDefaultDeliverAddressReq extends BaseReq {

    private String deliverAddressId;

    public String getDeliverAddressId() {
        return deliverAddressId;
    }

    public void setDeliverAddressId(String deliverAddressId) {
        this.deliverAddressId = deliverAddressId;
    }
}
