package cn.com.dalnofen.dalvivik.oc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.CheckSeparateOrderListsReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelAgreeOrRefuseReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelCouponTipsReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderDetailReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderLogReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperCancelReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperReceiveReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderReactiveSearchReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderSearchReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.CheckSeparateOrderListsRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelCouponTipsRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderChangeNoteRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderListRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderLogRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderReactiveSearchRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <p>描        述：终端号接口</>
 */
public interface OrderApi {

    /**
     * <p>描  述：搜索订单</p>
     */
    @POST("orders/searchBuyerOrderList_V3.json")
    Observable<BaseResWrapper<OrderListRes>> searchOrder(@Body OrderSearchReq orderSearchReq);

    /**
     * <p>描述：查询订单待办列表</p>
     */
    @POST("orders/getBuyerOrderList_V3.json")
    Observable<BaseResWrapper<OrderListRes>> getTerminalOrderList(@Body OrderListReq orderListRequest);

    /**
     * 查询终端号“我的订单”中对应的订单数量
     */
    @POST("orders/getBuyerOrderCount.json")
    Observable<BaseResWrapper<OrderCountRes>> getTerminalOrderCount(@Body BaseReq orderCountRequest);

    /**
     * <p>描  述：查询订单详情</p>
     */
    @POST("orders/getBuyerOrderDetail_V4.json")
    Observable<BaseResWrapper<OrderDetailRes>> getTerminalOrderDetail(@Body OrderDetailReq orderDetailReq);

    /**
     * 取消订单
     */
    @POST("orders/oper/cancelByBuyer.json")
    Observable<BaseResWrapper<OrderCancelRes>> orderDealCancle(@Body OrderOperCancelReq orderOperCancelReq);

    /**
     * <p>描  述：取消订单优惠权益</p>
     */
    @POST("orders/oper/getOrderCancelRemind.json")
    Observable<BaseResWrapper<OrderCancelCouponTipsRes>> getOrderCancelRemind(@Body OrderCancelCouponTipsReq req);

    /**
     * <p>描  述：同意或拒绝卖家申请的取消订单</p>
     */
    @POST("orders/oper/answerCancelBySeller.json")
    Observable<BaseResWrapper<OrderCancelRes>> processOrderRefuseOrAgreed(@Body OrderCancelAgreeOrRefuseReq orderCancelAgreeOrRefuseReq);

    /**
     * <p>描  述：确认收货</p>
     */
    @POST("orders/oper/receiveV35.json")
    Observable<BaseResWrapper<BaseRes>> orderReceive(@Body OrderOperReceiveReq orderOperReceiveReq);

    /**
     * <p>描  述：查询订单物流跟踪</p>
     */
    @POST("orders/getOrderLog.json")
    Observable<BaseResWrapper<OrderLogRes>> getOrderTrackLog(@Body OrderLogReq orderLogReq);

    /**
     * <p>描  述：查询调价记录</p>
     */
    @POST("orders/getOrderChangePriceCommentInfo.json")
    Observable<BaseResWrapper<OrderChangeNoteRes>> getOrderChangePriceCommentInfo(@Body OrderLogReq orderLogReq);

    /**
     * 获取订单拆分列表
     */
    @POST("orders/getSeparateOrderList.json")
    Observable<BaseResWrapper<CheckSeparateOrderListsRes>> getOrderSplitList(@Body CheckSeparateOrderListsReq checkSeparateOrderListsReq);

    /**
     * 全文搜索属性|模糊搜索用户信息
     */
    @POST("orders/automatedMatchByName.json")
    Observable<BaseResWrapper<OrderReactiveSearchRes>> getReactiveSearchData(@Body OrderReactiveSearchReq orderReactiveSearchReq);

}
