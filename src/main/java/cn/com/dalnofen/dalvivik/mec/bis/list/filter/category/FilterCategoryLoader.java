/*
 * Requests the filter categories for a MerchCategoryListReq from the shared merchant API and
 * passes the result to the given BaseCallback through a ViewObserver. The subscription is
 * registered with the RxPresenter base, so it can be disposed together with the presenter.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.category;

import io.reactivex.observers.DisposableObserver;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchCategoryListReq;

public class FilterCategoryLoader extends RxPresenter {
    public void loadFilterCategories(MerchCategoryListReq request, final BaseCallback callback) {
        DisposableObserver disposable = MerchApiProvider.getInstance()
                .getApi()
                .getFilterCategory(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));
        addDisposable(disposable);
    }
}
