/*
 * Runs the address-list screen's network actions: set a default address, delete an address, and
 * load the list. Each action reads the session token from AddressApiProvider, sends its request
 * through the repository held in model, and reports back through the view. The dialog is shown on
 * start and dismissed on complete. The two per-address actions hand back the address id they were
 * given, so the view can tell which row a result belongs to.
 */
package cn.com.dalnofen.dalvivik.adc.presenter;

import cn.com.dalnofen.dalvivik.adc.address.AddressListContract;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.DelDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.SetDefaultDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.adc.repository.DeliverAddressRepository;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class AddressManagePresenter extends BaseDalvivikPresenter<AddressListContract.View2, DeliverAddressRepository> implements AddressListContract.Presenter {
    @Override
    public void setDefaultAddress(final String id) {
        SetDefaultDeliverAddressReq req=new SetDefaultDeliverAddressReq();
        req.setToken(AddressApiProvider.getInstance().getToken());
        req.setDeliverAddressId(id);
        model.setDefaultDeliverAddress(req, new ResultCallback() {
            @Override
            protected void onFailure(String code, String msg) {
                // The view gets the error code and the id, but not the message.
                view.onSetDefaultAddressFail(code,id);
            }

            @Override
            protected void onSuccess(BaseRes result) {
                view.onSetDefaultAddressSuc(id);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.processInteract(ViewContract.ViewAction.showDialog,null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog,null);
            }
        });
    }

    @Override
    public void deleteAddress(final String id) {
        DelDeliverAddressReq req=new DelDeliverAddressReq();
        req.setToken(AddressApiProvider.getInstance().getToken());
        req.setDeliverAddressId(id);
        model.deleteDeliverAddress(req, new ResultCallback() {
            @Override
            protected void onFailure(String code, String msg) {
                // As with setting the default, failure reports the code plus the id so the view
                // can restore that row.
                view.onDelAddressFail(code,id);
            }

            @Override
            protected void onSuccess(BaseRes result) {
                view.onDelAddressSuc(id);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.processInteract(ViewContract.ViewAction.showDialog,null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog,null);
            }
        });

    }

    @Override
    public void loadAddressList() {
        // A plain BaseReq with only the token is enough to fetch the list; the same request shape
        // is used in AddressInfoPresenter.
        BaseReq baseReq = new BaseReq();
        baseReq.setToken(AddressApiProvider.getInstance().getToken());
        // This uses the typed BaseCallback rather than ResultCallback, so the result arrives as
        // DeliverAddressListRes without a cast. Failures come through onError as a single message.
        model.loadDeliveryAddressList(baseReq, new BaseCallback<DeliverAddressListRes>(){
            @Override
            public void onResult(DeliverAddressListRes result) {
                view.onGetAddressListSuc(result);
            }

            @Override
            public void onError(String msg) {
                // The base handling runs before the view is told of the failure.
                super.onError(msg);
                view.onGetAddressListFail(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Unlike the two methods above, the dialog calls here are skipped once the view is
                // detached, so a late start or complete does not touch a gone view.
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
}
