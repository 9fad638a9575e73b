/*
 * Data source for the profile screen. Order, unread message and coupon counts come from services
 * that ARouter injects into the package-private fields, while company info and pay-password status
 * go through the user API with the default transformer. Every subscription is handed to
 * addDisposable from RxPresenter, and results reach callers only through the Consumer or
 * BaseCallback they pass in.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import io.reactivex.functions.Consumer;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetCompanyInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

@ServiceScope
public class MyselfRepository extends RxPresenter {

    @Autowired(name = "/order/api")
    OrderService orderService;

    @Autowired(name = "/msg/api")
    MsgService msgService;

    @Autowired(name = "/marketing/api")
    MarketService marketService;

    /**
     * Injection has to run here, before any getter, because the three count methods dereference
     * the service fields directly and would throw NullPointerException on a null field.
     */
    public MyselfRepository() {
        ARouter.getInstance().inject(this);
    }

    public void getOrderCount(Consumer<OrderCountRes> callback) {
        // Failures are only logged as a warning; the callback is not invoked on error, so the
        // caller simply receives no value.
        addDisposable(orderService.getTerminalOrderCount().subscribe(callback, err -> Logger.warn("getOrderCnt error : " + err)));
    }

    public void getUnreadMsgCount(Consumer<Integer> callback) {
        addDisposable(msgService.getTotalUnreadMsgCount().subscribe(callback, err -> Logger.warn("getUnreadMsgCnt error : " + err)));
    }

    public void getCouponCount(Consumer<String[]> callback) {
        addDisposable(marketService.getAllCouponCnt().subscribe(callback, err -> Logger.warn("getEnvelopCnt error : " + err)));
    }

    /**
     *获取企业信息。
     */
    public void getCompanyInfo(GetCompanyInfoReq request, BaseCallback callback){
        // The request is sent exactly as given; the result and any error are routed to the
        // BaseCallback through a ViewObserver.
        addDisposable(UserApiProvider.getInstance()
                .getUserApi()
                .getCompanyInfo(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback))
        );
    }

    /**
     * 查询支付密码
     */
    public void checkPayPassword(BaseCallback callback) {
        // Only the session token is filled in, read from UserApiProvider at call time, so the
        // check reflects whoever is signed in when it is called.
        BaseReq request = new BaseReq();
        request.setToken(UserApiProvider.getInstance().getToken());

        addDisposable(UserApiProvider.getInstance()
                .getUserApi()
                .havePayPsw(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback))
        );
    }

}
