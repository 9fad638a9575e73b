/*
 * Declares the delivery-address endpoints as a Retrofit interface. Each method names a POST path,
 * sends its one argument as the request body and returns an RxJava Observable of the reply wrapped
 * in BaseResWrapper. The read calls fetch administrative areas, the area a store sits in, and the
 * list of delivery addresses. The write calls add, modify or delete an address, or set the default
 * one, and each of them replies with a plain BaseRes. All request types extend BaseReq and come
 * from the domain.req package.
 */
package cn.com.dalnofen.dalvivik.adc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.adc.net.domain.req.AddDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.DelDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetAreaReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetTerminalAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.GetUpdatedAreaListReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.ModifyDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.SetDefaultDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.GetTerminalAddressRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.AreaRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from this interface, so the annotations, paths and parameter
 * types form the whole contract. No path starts with a slash, so each one is resolved under the
 * base URL's path, not from the host root. getAreaList and getUpdatedAreaList share a doc comment
 * but call different paths and return different types. getDeliveryAddressList takes a bare BaseReq
 * because it sends no extra fields.
 */
public interface AddressApi {

    /**
     * 获取行政区域
     */
    @POST("regist/getArea.json")
    Observable<BaseResWrapper<AreaRes>> getAreaList(@Body GetAreaReq getAreaReq);

    /**
     * 查询门店所在区域
     */
    @POST("mydl/deliverAddress/getTerminalAddress.json")
    Observable<BaseResWrapper<GetTerminalAddressRes>> getStoreAddress(@Body GetTerminalAddressReq getTerminalAddressReq);



    /**
     * 获取行政区域
     */
    @POST("common/area/getUpdatedAreaList.json")
    Observable<BaseResWrapper<AreaListRes>> getUpdatedAreaList(@Body GetUpdatedAreaListReq getUpdatedAreaListReq);


    /**
     * 查询收货地址列表
     */
    @POST("mydl/deliverAddress/getDeliverAddressList.json")
    Observable<BaseResWrapper<DeliverAddressListRes>> getDeliveryAddressList(@Body BaseReq baseReq);


    /**
     * 添加收货地址
     */
    @POST("mydl/deliverAddress/addDeliverAddress.json")
    Observable<BaseResWrapper<BaseRes>> addDeliverAddress(@Body AddDeliverAddressReq addDeliverAddressReq);

    /**
     * 修改收货地址
     */
    @POST("mydl/deliverAddress/modifyDeliverAddress.json")
    Observable<BaseResWrapper<BaseRes>> modifyDeliverAddress(@Body ModifyDeliverAddressReq modifyDeliverAddressReq);

    /**
     * 删除配送地址
     */
    @POST("mydl/deliverAddress/delDeliverAddress.json")
    Observable<BaseResWrapper<BaseRes>> delDeliverAddress(@Body DelDeliverAddressReq delDeliverAddressReq);

    /**
     * 设置默认地址
     */
    @POST("mydl/deliverAddress/setDefaultDeliverAddress.json")
    Observable<BaseResWrapper<BaseRes>> setDefaultDeliverAddress(@Body SetDefaultDeliverAddressReq setDefaultDeliverAddressReq);
}
