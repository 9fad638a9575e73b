/*
 * Repository for the delivery address list page: it loads the list, sets the default address and
 * deletes an address. Each is one network call from AddressApiProvider, passed through
 * RxTransformers.defaultTransformer and reported to a BaseCallback through a ViewObserver. Every
 * subscription is handed to RxPresenter's addDisposable.
 */
package cn.com.dalnofen.dalvivik.adc.repository;

import cn.com.dalnofen.dalvivik.adc.net.domain.req.DelDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.SetDefaultDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 邮寄地址页 数据仓库
 */
public class DeliverAddressRepository extends RxPresenter {

    public void loadDeliveryAddressList(BaseReq addressReq, BaseCallback baseCallback) {
        addDisposable(
                AddressApiProvider.getInstance().getApi()
                        .getDeliveryAddressList(addressReq)
                        .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    /**
     * This only changes server state; the list is not reloaded here, so a caller that shows the
     * new default must call loadDeliveryAddressList once the callback reports the result.
     */
    public void setDefaultDeliverAddress(SetDefaultDeliverAddressReq defaultDeliverAddressReq, BaseCallback baseCallback) {
        addDisposable(AddressApiProvider.getInstance().getApi()
                        .setDefaultDeliverAddress(defaultDeliverAddressReq)
                        .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    /**
     * Same as setting the default: the deletion is sent alone and no refreshed list follows from
     * this method.
     */
    public void deleteDeliverAddress(DelDeliverAddressReq delDeliverAddressReq, BaseCallback baseCallback) {
        addDisposable(AddressApiProvider.getInstance().getApi()
                .delDeliverAddress(delDeliverAddressReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }
}
