/*
 * Request body for AddressApi.delDeliverAddress. It carries the BaseReq fields plus the id of the
 * address to delete, which stays null until set.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class DelDeliverAddressReq extends BaseReq {

    private String deliverAddressId;

    public String getDeliverAddressId() {
        return deliverAddressId;
    }

    public void setDeliverAddressId(String deliverAddressId) {
        this.deliverAddressId = deliverAddressId;
    }
}
