package cn.com.dalnofen.dalvivik.tc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ShoppingCartSizeRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.CreateOrderReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.FullbackQueryReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.InitSettlementReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.MinDeliveryAndCouponReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.QueryBestChoiceReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.MerchDeleteReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.MerchOperationReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.ModifyShopcarCountReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.PreviewOrderReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.CreateOrderRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.FullbackQueryRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.MinDeliveryAndCouponRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SwitchInfoRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.ValidationBizRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.MerchOperationRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.PreviewOrderRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.ShopCarRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 结算api
 */
public interface SettlementApi {

    /**
     * 根据商品id从购物车获取商品信息
     *
     * @param request BaseRequest
     */
    @POST("shoppingcart/toShoppingcart_V3.json")
    Observable<BaseResWrapper<ShopCarRes>> toShoppingCart(@Body BaseReq request);

    /**
     * 根据商品id从购物车获取商品信息
     *
     * @param getPreViewOrderRequest 请求数据
     */
    @POST("shoppingcart/getPreViewOrderByShoppingcart_V4.json")
    Observable<BaseResWrapper<PreviewOrderRes>> getPreViewOrderByShoppingCart(@Body PreviewOrderReq getPreViewOrderRequest);

    /**
     * 根据商品，地址，选中优惠券的改变重新获取预下单信息
     *
     * @param request request
     */
    @POST(value = "shoppingcart/getOnChangedPromotionInfo_V2.json")
    Observable<BaseResWrapper<MerchOperationRes>> getOnChangedPromotionInfo(@Body MerchOperationReq request);

    /**
     * 获取购物车数量
     *
     * @param request request
     */
    @POST(value = "shoppingcart/getShoppingcartSize.json")
    Observable<BaseResWrapper<ShoppingCartSizeRes>> getShoppingCartCount(@Body BaseReq request);

    /**
     * 删除购物车商品
     */
    @POST(value = "shoppingcart/delShoppingcartByProductIds_V2.json")
    Observable<BaseResWrapper<MerchOperationRes>> delShoppingCartByProductId(@Body MerchDeleteReq item);

    /**
     * 设置购物车中商品改变（切换选中状态/批量切换选中状态）
     */
    @POST(value = "shoppingcart/chooseMerch.json")
    Observable<BaseResWrapper<MerchOperationRes>> chooseMerch(@Body MerchOperationReq request);

    /**
     * 修改购物车中商品数量
     */
    @POST(value = "shoppingcart/modifyShoppingcartCount_V2.json")
    Observable<BaseResWrapper<MerchOperationRes>> modifyShoppingCartCount(@Body ModifyShopcarCountReq req);

    /**
     * init settlement info
     */
    @POST(value = "shoppingcart/initSettlementPage.json")
    Observable<BaseResWrapper<SettlementInfoRes>> initSettlementInfo(@Body InitSettlementReq initSettlementReq);

    /**
     * check the min delivery amount and delivery and coupons
     */
    @POST(value = "/shoppingcart/getMinDeliveryAmtAndBigCoupon.json")
    Observable<BaseResWrapper<MinDeliveryAndCouponRes>> checkMinDeliveryAndCoupon(
            @Body MinDeliveryAndCouponReq getMinDeliveryAmtAndBigCouponRequest);

    /**
     * 创建订单
     */
    @POST(value = "/shoppingcart/createOrder.json")
    Observable<BaseResWrapper<CreateOrderRes>> createOrder(@Body CreateOrderReq createOrderRequest);

    /**
     * 获取当前支付方式
     *
     * @param switchName 支付方式下标
     */
    @GET(value = "shoppingcart/getInfoBySwitchName.json")
    Observable<BaseResWrapper<SwitchInfoRes>> getSwitchInfo(@Query("switchName") String switchName);

    /**
     * 验证body中的手机号
     */
    @POST(value = "common/msg/validatePhone_v2.json")
    Observable<BaseResWrapper<ValidatePhoneRes>> validatePhone(@Body ValidatePhoneReq body);

    /**
     * 短信验证码获取
     */
    @POST(value = "common/msg/sendMsgCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendSMSWithToken(@Body ValidationBizCodeReq request);

    /**
     * 短信语音验证码
     */
    @POST(value = "common/msg/sendVoiceCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendVoiceWithToken(@Body ValidationBizCodeReq request);

    /**
     * 查询满返搭赠信息
     */
    @POST(value = "createOrder/release27/queryFullbackInfo.json")
    Observable<BaseResWrapper<FullbackQueryRes>> queryFullbackInfo(@Body FullbackQueryReq request);

    /**
     * Query order best choice
     */
    @POST("createOrder/release50/queryCouponDataAndBestChoice.json")
    Observable<BaseResWrapper<MixturePreferentialRes>> orderSettlement(@Body QueryBestChoiceReq queryBestChoiceRequest);
}
