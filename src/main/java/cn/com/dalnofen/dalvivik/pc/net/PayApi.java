/*
 * Retrofit service interface declaring one POST call. The call sends a trade-number request body
 * to the online-pay endpoint and emits the wrapped response as an RxJava Observable.
 */
package cn.com.dalnofen.dalvivik.pc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.pc.net.domain.req.GetTradeNoReq;
import cn.com.dalnofen.dalvivik.pc.net.domain.res.GetTradeNoRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * 获取支付tradeno
     * @param request 请求参数
     * @return 返回tradeno
     */
    @POST("/orders/doOnlinePay.json")
    Observable<BaseResWrapper<GetTradeNoRes>> getTradeNo(@Body GetTradeNoReq request);

}
