/*
 * Defines a no-argument load trigger and the view callbacks that receive either the delivery
 * address list or an error message.
 */
package cn.com.dalnofen.dalvivik.adc.address;

import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;

/**
 * 收货地址查询的Contract
 */
public interface DeliverAddressQueryContract {
    interface Callback {
        void load();
    }

    interface View2 extends ViewContract.BaseView {
        void onGetAddressSuc(DeliverAddressListRes deliverAddressListRes);

        void onGetAddressFail(String errMsg);

    }

}
