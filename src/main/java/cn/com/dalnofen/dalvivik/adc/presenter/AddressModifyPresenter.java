/*
 * Backs the add/edit address screen. It sends modify and add requests carrying the session token,
 * loads the store address for the logged-in user, and fetches street info for a region. It also
 * checks the form fields before a save. Network results go to the view through ResultCallback
 * overrides. The add and modify calls also show a dialog while running, and skip it when the view
 * is detached.
 */
package cn.com.dalnofen.dalvivik.adc.presenter;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.address.AddressEditContract;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.AddDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetTerminalAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.ModifyDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.GetTerminalAddressRes;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.adc.repository.AddressModifyRepository;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;

public class AddressModifyPresenter extends BaseDalvivikPresenter<AddressEditContract.View2, AddressModifyRepository> implements AddressEditContract.Presenter {

    @Override
    public void modifyAddress(ModifyDeliverAddressReq.ModifyDeliverAddressModel deliverAddress) {
        // The caller supplies the full address model; the presenter only adds the token.
        ModifyDeliverAddressReq req=new ModifyDeliverAddressReq();
        req.setToken(AddressApiProvider.getInstance().getToken());
        req.setDeliverAddress(deliverAddress);
        model.modifyDeliverAddress(req, new ResultCallback() {
            @Override
            protected void onFailure(String code, String msg) {
                // Both code and message go to the view, unlike the list presenter's failure paths.
                view.onModifyAddressFail(code,msg);
            }

            @Override
            protected void onSuccess(BaseRes result) {
                view.onModifyAddressSuc();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    view.processInteract(ViewContract.ViewAction.showDialog, null);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isViewAttached()) {
                    view.processInteract(ViewContract.ViewAction.dismissDialog, null);
                }
            }
        });
    }

    @Override
    public void addAddress(AddDeliverAddressReq.AddDeliverAddressModel deliverAddress) {
        // This mirrors modifyAddress, but uses the add request type and the repository's add call.
        AddDeliverAddressReq req=new AddDeliverAddressReq();
        req.setToken(AddressApiProvider.getInstance().getToken());
        req.setDeliverAddress(deliverAddress);
        model.addDeliverAddress(req, new ResultCallback() {
            @Override
            protected void onFailure(String code, String msg) {
                view.onAddAddressFail(code,msg);
            }

            @Override
            protected void onSuccess(BaseRes result) {
                view.onAddAddressSuc();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    view.processInteract(ViewContract.ViewAction.showDialog, null);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isViewAttached()) {
                    view.processInteract(ViewContract.ViewAction.dismissDialog, null);
                }
            }
        });
    }

    @Override
    public void loadTerminalAddress() {
        // The terminal customer id is the userId field that AddressApiProvider reads from
        // UserPreferences, so this request depends on a stored login.
        GetTerminalAddressReq req=new GetTerminalAddressReq();
        req.setToken(AddressApiProvider.getInstance().getToken());
        req.setTerminalCustomerId(AddressApiProvider.getInstance().getUserId());
        // No onStart/onComplete overrides here, so this load shows no dialog.
        model.loadStoreAddress(req, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes result) {
                // The cast assumes the repository returns GetTerminalAddressRes for this call.
                handleTerminalAddress((GetTerminalAddressRes) result);
            }

            @Override
            protected void onFailure(String code, String msg) {
                // Only the error code is passed on; the message is dropped.
                view.onGetTerminalAddressFail(code);
            }

            protected void handleTerminalAddress(GetTerminalAddressRes result){
                view.onGetTerminalAddressSuc(result);
            }
        });
    }

    @Override
    public boolean validateAddress(String name, String phone, String province, String address) {
        if (TextUtils.isEmpty(name)) {
            ToastHelper.getInstance().showToast(R.string.adc_consignee_name_not_null);
        } else if (!ValidatorUtil.isPhone(phone)) {
            ToastHelper.getInstance().showToast(R.string.adc_consignee_tel_not_right);
        } else if (TextUtils.isEmpty(province)) {
            ToastHelper.getInstance().showToast(R.string.adc_consignee_city_not_null);
        } else if (TextUtils.isEmpty(address)) {
            ToastHelper.getInstance().showToast(R.string.adc_consignee_detail_add_not_null);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void getStreetInfo(GetStreetInfoReq getStreetReq) {
        // The request is sent as given; no token is added here, unlike the other calls.
        model.loadStreetInfo(getStreetReq, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes result) {
                handleStreetInfo((GetStreetInfoRes) result);
            }

            @Override
            protected void onFailure(String code, String msg) {
                // Failure is reported through the success method with null, so
                // onStreetInfoObtained must handle a null result.
                view.onStreetInfoObtained(null);
            }

            protected void handleStreetInfo(GetStreetInfoRes result){
                view.onStreetInfoObtained(result);
            }
        });
    }
}
