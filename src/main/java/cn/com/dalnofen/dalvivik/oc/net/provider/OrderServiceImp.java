/*
 * Registers as the OrderService implementation under the ARouter path /order/api and fetches the
 * terminal order count through the shared OrderApiProvider.
 */
package cn.com.dalnofen.dalvivik.oc.net.provider;

import io.reactivex.Observable;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/order/api")
public class OrderServiceImp implements OrderService {


    @Override
    public Observable<OrderCountRes> getTerminalOrderCount() {
        // The request carries only the session token from the provider. The result passes through
        // RxTransformers.defaultTransformer before reaching the subscriber.
        BaseReq req = new BaseReq();
        req.setToken(OrderApiProvider.getInstance().getToken());
        return OrderApiProvider.getInstance().getApi().getTerminalOrderCount(req)
                .compose(RxTransformers.defaultTransformer());
    }

    @Override
    public void init(Context context) {

    }
}
