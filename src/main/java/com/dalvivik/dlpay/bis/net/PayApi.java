/*
 * Declares the Retrofit endpoints for wallet payment, balance, bound cards, order status and
 * pay-password calls on the server in PayApiProvider's value URL. The walletPay and wallet
 * endpoints return bare response objects. The clientSDK endpoints return a BaseResWrapper, so only
 * those need unwrapping in the same way as OldPayApi. Most calls post a JSON body.
 * queryOrderStatus is the one GET and sends its order number as a query parameter.
 */
package com.dalvivik.dlpay.bis.net;

import io.reactivex.Observable;

import com.dalvivik.dlpay.base.net.domain.base.BaseRequest;
import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import com.dalvivik.dlpay.bis.net.domain.req.BalanceConsumeReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckPayAndOrderStatusReq;
import com.dalvivik.dlpay.bis.net.domain.req.FastConsumeConfirmReq;
import com.dalvivik.dlpay.bis.net.domain.req.FastConsumeOrderReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetOnlinePayChannelReq;
import com.dalvivik.dlpay.bis.net.domain.req.OperatePayPswReq;
import com.dalvivik.dlpay.bis.net.domain.req.UnbindBankCardReq;
import com.dalvivik.dlpay.bis.net.domain.req.UnionPayOnlineReq;
import com.dalvivik.dlpay.bis.net.domain.res.BalanceConsumeRes;
import com.dalvivik.dlpay.bis.net.domain.res.BindBankCardListRes;
import com.dalvivik.dlpay.bis.net.domain.res.BindBankCardRes;
import com.dalvivik.dlpay.bis.net.domain.res.CheckPayAndOrderStatusRes;
import com.dalvivik.dlpay.bis.net.domain.res.FastConsumeConfirmRes;
import com.dalvivik.dlpay.bis.net.domain.res.FastConsumeOrderRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetBalanceAndBindCardRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetOnlinePayChannelRes;
import com.dalvivik.dlpay.bis.net.domain.res.QueryOrderStatusRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {

    /**
     * 获取快捷支付短信
     */
    @POST("walletPay/fastConsumeOrder")
    Observable<FastConsumeOrderRes> fastConsumeOrder(@Body FastConsumeOrderReq req);

    /**
     * Confirms the order that fastConsumeOrder created, using the SMS code that call sent.
     */
    @POST("walletPay/fastConsumeConfirm")
    Observable<FastConsumeConfirmRes> fastConsumeConfirm(@Body FastConsumeConfirmReq req);

    /**
     * 获取用户余额和银行卡信息
     */
    @POST("wallet/getBalanceAndBindCard")
    Observable<GetBalanceAndBindCardRes> getBalanceAndBindCard(@Body BaseRequest req);

    /**
     * 获取账户余额支付
     */
    @POST("walletPay/balanceConsume")
    Observable<BalanceConsumeRes> balanceConsume(@Body BalanceConsumeReq req);

    /**
     * 获取用户绑定银行卡
     */
    @POST("walletPay/getBindCards")
    Observable<BindBankCardRes> getBindBankCard(@Body BaseRequest req);

    /**
     * 获取订单支付状态
     */
    @GET("walletPay/queryOrder")
    Observable<QueryOrderStatusRes> queryOrderStatus(@Query("payNo") String payNo);

    /**
     * 获取支付密码和订单状态
     */
    @POST("walletPay/checkPayAndOrderStatus")
    Observable<CheckPayAndOrderStatusRes> checkPayInfo(@Body CheckPayAndOrderStatusReq req);

    /**
     * The wrapper carries only the basic BaseRes result, so the answer is carried by success
     * versus failure, not by data fields.
     */
    @POST("clientSDK/havePayPassword")
    Observable<BaseResWrapper<BaseRes>> havePayPsw(@Body BaseRequest req);

    /**
     * Sets or changes the pay password, with the details described by OperatePayPswReq.
     */
    @POST("clientSDK/operatePaymentPassword")
    Observable<BaseResWrapper<BaseRes>> operatePayPsw(@Body OperatePayPswReq req);

    @POST("clientSDK/haveBindBankCard")
    Observable<BaseResWrapper<BaseRes>> haveBindBankCard(@Body BaseRequest req);

    @POST("clientSDK/bindBankCardList")
    Observable<BaseResWrapper<BindBankCardListRes>> getBankCardList(@Body BaseRequest req);

    @POST("clientSDK/getDealerOnlinePayChannel")
    Observable<BaseResWrapper<GetOnlinePayChannelRes>> getDealerOnlinePayChannel(@Body GetOnlinePayChannelReq req);

    /**
     * Like the other clientSDK calls, it yields only the basic BaseRes result.
     */
    @POST("clientSDK/unionPayOnline")
    Observable<BaseResWrapper<BaseRes>> unionPayOnline(@Body UnionPayOnlineReq req);

    @POST("clientSDK/unbindBankCard")
    Observable<BaseResWrapper<BaseRes>> unbindBankCard(@Body UnbindBankCardReq req);
}
