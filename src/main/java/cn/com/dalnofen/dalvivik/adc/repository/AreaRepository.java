/*
 * Repository that requests the updated province, city and district list and delivers the result to
 * a BaseCallback through a ViewObserver.
 */
package cn.com.dalnofen.dalvivik.adc.repository;

import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetUpdatedAreaListReq;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;

/**
 * 省市区 数据仓库
 */
public class AreaRepository extends RxPresenter {

    public void loadUpdatedAreaList(GetUpdatedAreaListReq request, BaseCallback baseCallback) {
        // The observeOn(Schedulers.io()) placed after defaultTransformer is the last one in the
        // chain, so the ViewObserver callbacks run on an RxJava io thread, not on whatever thread
        // the transformer chose.
        addDisposable(AddressApiProvider.getInstance().getApi()
                        .getUpdatedAreaList(request)
                        .compose(RxTransformers.defaultTransformer())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribeWith(new ViewObserver<>(baseCallback))
        );
    }

}
