/*
 * Pairs a view callback interface with a presenter interface for an address edit screen. Presenter
 * calls start the terminal-address load, street lookup, add and modify requests, and the view
 * receives a success or failure callback for each. The add and modify failure callbacks carry a
 * second string beside the message.
 */
package cn.com.dalnofen.dalvivik.adc.address;

import cn.com.dalnofen.dalvivik.adc.net.domain.req.AddDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.ModifyDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.GetTerminalAddressRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;

public interface AddressEditContract {
    interface View2 extends ViewContract.BaseView {
        void onGetTerminalAddressSuc(GetTerminalAddressRes getTerminalAddressRes);

        void onGetTerminalAddressFail(String msg);

        void onAddAddressSuc();

        void onAddAddressFail(String string,String msg);

        void onModifyAddressSuc();

        void onModifyAddressFail(String addressId,String msg);

        /**
         * Street info has only this success callback in the view, with no matching failure method.
         */
        void onStreetInfoObtained(GetStreetInfoRes responseData);
    }

    interface Presenter {
        void loadTerminalAddress();

        void getStreetInfo(GetStreetInfoReq model);

        void addAddress(AddDeliverAddressReq.AddDeliverAddressModel model);

        void modifyAddress(ModifyDeliverAddressReq.ModifyDeliverAddressModel model);

        /**
         * Returns its verdict directly as a boolean, with no view callback.
         */
        boolean validateAddress(String consigneeName, String mobile, String areaCode, String detailAddress);
    }
}
