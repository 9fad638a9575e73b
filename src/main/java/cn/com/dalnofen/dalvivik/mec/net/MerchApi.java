/*
 * Declares the merch module's HTTP endpoints as a Retrofit interface: each method POSTs its
 * request object as the body to a path relative to the service's base URL and returns an RxJava
 * Observable of the reply wrapped in BaseResWrapper. MerchApiProvider builds its instance through
 * RetrofitBuilder.createService, so callers reach these methods through
 * MerchApiProvider.getInstance().getApi(). Requests extend BaseReq or BasePageReq, with the paged
 * form used for favourites, promotions and recommendations. Changing a path or a parameter type
 * here changes what is sent to the server.
 */
package cn.com.dalnofen.dalvivik.mec.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetAdsRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ShoppingCartSizeRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.AddFavoriteReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.AddShoppingCartReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.DelFavoriteReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.GetActivityMerchListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.GetWithMerchReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchCategoryListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchDetailReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.OftenBuyListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.OrderMerchSnapshotReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.SellingTimeReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.AddShoppingcartRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.FavoriteListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetActivityMerchListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetBenefitCntWithMerchRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetTopicListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.LeftCategoryListResponse;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.MerchCategoryListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.ObtainDealersCouponListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.OftenBuyListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.OrderMerchSnapshotRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.PromotionListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RecommendListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RightCategoryListResponse;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.SellingTimeRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calling a method only builds an Observable; with Retrofit's RxJava adapter the POST is sent when
 * that Observable is subscribed, and again for each new subscription.
 */
public interface MerchApi {

    /**
     * 获取分类一级分类列表
     */
    @POST("merch/getAllLeftCategory.json")
    Observable<BaseResWrapper<LeftCategoryListResponse>> getLeftCategory(@Body BaseReq baseReq);

    /**
     * 获取分类属性列表
     */
    @POST("merch/getAllRightCategory.json")
    Observable<BaseResWrapper<RightCategoryListResponse>> getRigthCategory(@Body MerchCategoryListReq merchCategoryListReq);

    /**
     * 获取商品列表
     */
    @POST("merch/getMerchList_V3.json")
    Observable<BaseResWrapper<NewMerchListRes>> getMerchandisesList(@Body MerchListReq merchListReq);

    /**
     * 获取商品详情
     */
    @POST("merch/getMerchDetail_V4.json")
    Observable<BaseResWrapper<NewMerchDetailRes>> getMerchandisesDetail(@Body MerchDetailReq merchDetailReq);

    /**
     * 获取商品快照
     */
    @POST("orders/getOrderMerchSnapshot.json")
    Observable<BaseResWrapper<OrderMerchSnapshotRes>> getSnapShot(@Body OrderMerchSnapshotReq reqData);

    /**
     * 获取活动列表
     */
    @POST("merch/getActivityMerchList.json")
    Observable<BaseResWrapper<GetActivityMerchListRes>> getActivityMerchList(@Body GetActivityMerchListReq req);

    /**
     * Benefit count for the merch described in the request; the same GetWithMerchReq type also
     * feeds getActivityListWithMerch, so a field added to it reaches both dealerBenefit endpoints.
     */
    @POST("dealerBenefit/getBenefitCntWithMerch.json")
    Observable<BaseResWrapper<GetBenefitCntWithMerchRes>> getBenefitCntWithMerch(@Body GetWithMerchReq res);

    /**
     * 添加购物车商品 商品中心
     */
    @POST("shoppingcart/addShoppingcart.json")
    Observable<BaseResWrapper<AddShoppingcartRes>> addShoppingCartNew(@Body AddShoppingCartReq req);

    /**
     * 获取店铺商品选择的分类
     */
    @POST("merch/getCategoryList.json")
    Observable<BaseResWrapper<MerchCategoryListRes>> getFilterCategory(@Body MerchCategoryListReq req);

    /**
     * 获取收藏列表
     */
    @POST("mydl/favorites/getFavoriteListWithoutPromotionFlg.json")
    Observable<BaseResWrapper<FavoriteListRes>> getFavouriteList(@Body BasePageReq basePageReq);

    /**
     * 添加收藏
     */
    @POST("mydl/favorites/addFavorite.json")
    Observable<BaseResWrapper<BaseRes>> addFavourite(@Body AddFavoriteReq addFavoriteReq);

    /**
     * 取消收藏
     */
    @POST("mydl/favorites/delFavorite.json")
    Observable<BaseResWrapper<BaseRes>> delFavourite(@Body DelFavoriteReq delFavoriteReq);

    /**
     * 活动浮层
     */
    @POST("common/pic/getNewTopicList.json")
    Observable<BaseResWrapper<GetTopicListRes>> getTopicList(@Body BaseReq baseReq);

    /**
     * Ad list needs only the common BaseReq fields; its reply type GetAdsRes comes from the shared
     * base library rather than this module's res package.
     */
    @POST("common/pic/getAdsList.json")
    Observable<BaseResWrapper<GetAdsRes>> getAdsList(@Body BaseReq baseReq);

    /**
     * Often-bought merch list, taking its own OftenBuyListReq rather than a paged base request.
     */
    @POST("merch/getOftenBuyList_V3.json")
    Observable<BaseResWrapper<OftenBuyListRes>> getOftenBuyList(@Body OftenBuyListReq req);

    /**
     * Dealer activities for a merch; the reply is parsed as ObtainDealersCouponListRes.
     */
    @POST("dealerBenefit/getActivityListWithMerch.json")
    Observable<BaseResWrapper<ObtainDealersCouponListRes>> getActivityListWithMerch(@Body GetWithMerchReq req);

    /**
     * Promotion list paged by BasePageReq, so callers set paging on the base request rather than
     * on a dedicated type.
     */
    @POST("merch/getPromotionList_V3.json")
    Observable<BaseResWrapper<PromotionListRes>> getPromotionList(@Body BasePageReq req);

    /**
     * Recommendation list, paged the same way as getPromotionList.
     */
    @POST("merch/getRecommendList_V2.json")
    Observable<BaseResWrapper<RecommendListRes>> getRecommendList(@Body BasePageReq req);

    /**
     * Cart size; ShoppingCartSizeRes is shared from the base library, unlike addShoppingCartNew's
     * module-local AddShoppingcartRes.
     */
    @POST("shoppingcart/getShoppingcartSize.json")
    Observable<BaseResWrapper<ShoppingCartSizeRes>> getShoppingCartCount(@Body BaseReq baseReq);

    /**
     * Selling-time check for one merch, identified by SellingTimeReq's merchId.
     */
    @POST("merch/checkSellingTimeOfMerch.json")
    Observable<BaseResWrapper<SellingTimeRes>> checkSaleTime(@Body SellingTimeReq req);

    /**
     * Buyer order count, sent with only the common BaseReq fields.
     */
    @POST("orders/getBuyerOrderCount.json")
    Observable<BaseResWrapper<OrderCountRes>> getTerminalOrderCount(@Body BaseReq req);
}
