/*
 * Repository for the add/modify delivery address page: each method sends one request, runs it
 * through RxTransformers.defaultTransformer, delivers the result to the given BaseCallback through
 * a ViewObserver, and hands the subscription to RxPresenter's addDisposable. Four calls go to the
 * AddressApiProvider API and the street info call goes through the injected AccountService, so
 * injection in the constructor must have filled that field before loadStreetInfo is called.
 */
package cn.com.dalnofen.dalvivik.adc.repository;

import cn.com.dalnofen.dalvivik.adc.net.domain.req.AddDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetAreaReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetTerminalAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.ModifyDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 邮寄地址(添加/修改)页 数据仓库
 */
@ServiceScope
public class AddressModifyRepository extends RxPresenter {

    /**
     * Set by ARouter from the "/account/api" route during construction; left package-private so
     * the generated Autowired class in this package can assign it directly.
     */
    @Autowired(name = "/account/api")
    AccountService accountService;

    public AddressModifyRepository() {
        // Runs the generated AddressModifyRepository$$ARouter$$Autowired, which fills
        // accountService; without this call loadStreetInfo would dereference null.
        ARouter.getInstance().inject(this);
    }

    /**
     * Each call creates a new subscription, so calling again before the first request completes
     * runs both requests and both report to their own callbacks.
     */
    public void loadStoreAddress(GetTerminalAddressReq baseReq, BaseCallback baseCallback) {
        addDisposable(
                AddressApiProvider.getInstance().getApi()
                        .getStoreAddress(baseReq)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    public void loadAreaList(GetAreaReq baseReq, BaseCallback baseCallback) {
        addDisposable(
                AddressApiProvider.getInstance().getApi()
                        .getAreaList(baseReq)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    public void modifyDeliverAddress(ModifyDeliverAddressReq baseReq, BaseCallback baseCallback) {
        addDisposable(
                AddressApiProvider.getInstance().getApi()
                        .modifyDeliverAddress(baseReq)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    public void addDeliverAddress(AddDeliverAddressReq baseReq, BaseCallback baseCallback) {
        addDisposable(
                AddressApiProvider.getInstance().getApi()
                        .addDeliverAddress(baseReq)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

    public void loadStreetInfo(GetStreetInfoReq baseReq, BaseCallback baseCallback) {
        // Uses the account service rather than AddressApiProvider, so a null accountService makes
        // this throw NullPointerException before any request is sent.
        addDisposable(
                accountService
                        .getStreetInfo(baseReq)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

}
