/*
 * Loads the delivery address list for one view. It builds a request carrying the session token
 * from AddressApiProvider, passes it to the repository held in model, and routes the outcome back
 * to the view. A loading dialog is shown when the request starts and dismissed when it completes.
 */
package cn.com.dalnofen.dalvivik.adc.presenter;

import cn.com.dalnofen.dalvivik.adc.address.DeliverAddressQueryContract;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.adc.repository.DeliverAddressRepository;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class AddressInfoPresenter extends BaseDalvivikPresenter<DeliverAddressQueryContract.View2,DeliverAddressRepository> implements DeliverAddressQueryContract.Callback{
    @Override
    public void load() {
        BaseReq baseReq = new BaseReq();
        baseReq.setToken(AddressApiProvider.getInstance().getToken());
        model.loadDeliveryAddressList(baseReq, new ResultCallback(){
            @Override
            protected void onSuccess(BaseRes result) {
                // The cast assumes the repository answers this request with a
                // DeliverAddressListRes; any other BaseRes subtype would throw ClassCastException
                // here.
                handleAddressList((DeliverAddressListRes) result);
            }

            @Override
            protected void onFailure(String code, String msg) {
                // Only the message reaches the view; the error code is dropped.
                view.onGetAddressFail(msg);
            }

            protected void handleAddressList(DeliverAddressListRes result){
                view.onGetAddressSuc(result);
            }
            @Override
            public void onStart() {
                super.onStart();
                // The view is used here without an isViewAttached check.
                view.processInteract(ViewContract.ViewAction.showDialog,null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog,null);
            }
        });
    }
}
