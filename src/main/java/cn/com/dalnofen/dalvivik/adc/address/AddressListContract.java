/*
 * Declares the address list screen's presenter actions and the view callbacks that report their
 * results. The delete and set-default callbacks carry back the address id given to the presenter,
 * so each outcome is tied to one address.
 */
package cn.com.dalnofen.dalvivik.adc.address;

import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;

public interface AddressListContract {
    interface View2 extends ViewContract.BaseView {
        void onGetAddressListSuc(DeliverAddressListRes deliverAddressListRes);

        void onGetAddressListFail(String msg);

        void onDelAddressFail(String addressId,String msg);

        void onDelAddressSuc(String addressId);

        void onSetDefaultAddressFail(String addressId, String msg);

        void onSetDefaultAddressSuc(String addressId);

    }

    interface Presenter {
        void loadAddressList();

        void deleteAddress(String addressId);

        void setDefaultAddress(String addressId);
    }
}
