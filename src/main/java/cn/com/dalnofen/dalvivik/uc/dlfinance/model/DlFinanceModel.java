/*
 * Fetches company info, aptitude status, finance products and the Lakala page URL, one method per
 * request, each through UserApiProvider's UserApi. Every method follows the same chain: call the
 * API, apply RxTransformers.defaultTransformer(), then subscribe with a ViewObserver that wraps
 * the caller's BaseCallback. The resulting disposable is handed to addDisposable, inherited from
 * RxPresenter. Results and errors reach the caller only through that callback; no method returns a
 * value.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.model;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.CheckAptitudeStatusRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetCompanyInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

public class DlFinanceModel extends RxPresenter {
    public void requestCompanyInfo(GetCompanyInfoReq req, BaseCallback callback){
        addDisposable(UserApiProvider.getInstance().getUserApi().getCompanyInfo(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback)));
    }

    public void requestAptitudeStatus(CheckAptitudeStatusRequest request,BaseCallback callback){
        addDisposable(UserApiProvider.getInstance().getUserApi().getAptitudeStatus(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback)));
    }

    public void requestFinanceProducts(BaseCallback callback){
        // The two parameterless requests build their BaseReq from whatever token UserApiProvider
        // holds at call time; nothing here checks that token.
        addDisposable(UserApiProvider.getInstance().getUserApi().getFinanceProducts(new BaseReq(UserApiProvider.getInstance().getToken()))
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback)));
    }

    public void requestLakalaUrl(BaseCallback callback){
        addDisposable(UserApiProvider.getInstance().getUserApi().getLakalaUrl(new BaseReq(UserApiProvider.getInstance().getToken()))
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback)));
    }
}
