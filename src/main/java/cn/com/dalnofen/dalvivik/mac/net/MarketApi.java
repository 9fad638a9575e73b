package cn.com.dalnofen.dalvivik.mac.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetAdsRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.AchieveCouponReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetActivityListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetCouponCntReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetCouponListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetMyCouponCntReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetMyCouponListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.OrderSettlementReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.AchieveCouponRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponCntRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponListRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetMyCouponCntRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetMyCouponListRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.ObtainDealersCouponListRes;
import cn.com.dalnofen.dalvivik.mac.net.entity.response.GetAllCouponCntRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths are relative to the Retrofit base URL, and each request object is sent as the POST body.
 * Every call returns Observable wrapping BaseResWrapper. getPopupAdsList and getAllCouponCnt take a bare
 * BaseReq, so they send no filter fields. getEnvelopCount and getMyEnvelopList hit the coupon/
 * endpoints, which serve the generic red envelopes. orderSettlement returns the combined usable,
 * unusable and best-choice data described in MixturePreferentialRes.
 */
public interface MarketApi {

    /**
     * 获取弹屏广告
     */
    @POST("common/pic/getAdsList_V2.json")
    Observable<BaseResWrapper<GetAdsRes>> getPopupAdsList(@Body BaseReq req);

    /**
     * 经销商优惠券列表
     */
    @POST("dealerCoupon/getCouponList.json")
    Observable<BaseResWrapper<GetCouponListRes>> getCouponList(@Body GetCouponListReq req);

    /**
     * 经销商优惠券数量统计
     */
    @POST("dealerCoupon/getCouponCnt.json")
    Observable<BaseResWrapper<GetCouponCntRes>> getCouponCnt(@Body GetCouponCntReq req);

    /**
     * 领取经销商优惠券
     */
    @POST("dealerCoupon/achieveCoupon_V2.json")
    Observable<BaseResWrapper<AchieveCouponRes>> achieveCoupon(@Body AchieveCouponReq req);

    /**
     * 全部经销商优惠券数量
     */
    @POST("dealerCoupon/getAllCouponCnt.json")
    Observable<BaseResWrapper<GetAllCouponCntRes>> getAllCouponCnt(@Body BaseReq req);

    /**
     * 通用红包的数量
     */
    @POST("coupon/getMyCouponCnt.json")
    Observable<BaseResWrapper<GetMyCouponCntRes>> getEnvelopCount(@Body GetMyCouponCntReq req);

    /**
     * 获取红包列表
     */
    @POST("coupon/getMyCouponList.json")
    Observable<BaseResWrapper<GetMyCouponListRes>> getMyEnvelopList(@Body GetMyCouponListReq req);

    /**
     * 获取最优的优惠券和红包使用方式
     * 处理过的混合优惠
     */
    @POST("createOrder/release50/queryCouponDataAndBestChoice.json")
    Observable<BaseResWrapper<MixturePreferentialRes>> orderSettlement(@Body OrderSettlementReq req);

    /**
     * 获取优惠活动，代金券，大礼包列表
     */
    @POST("dealerCoupon/getActivityList.json")
    Observable<BaseResWrapper<ObtainDealersCouponListRes>> getActivityList(@Body GetActivityListReq req);

}
