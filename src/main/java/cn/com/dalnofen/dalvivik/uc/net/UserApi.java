package cn.com.dalnofen.dalvivik.uc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CheckVerificationCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ActivatePhoneReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ActiveNewPhoneReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.AptitudeListRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.CheckAptitudeStatusRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetAcctInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetCompanyInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetPicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ModifyPasswordReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.OCRPicRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ShopSwitchReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.SubmitAptitudeRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ValidatePicValCodeReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.ActivatePhoneRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.AptitudeListResponse;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.CheckAptitudeStatusResponse;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetAcctInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetFinanceProductsRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetLakalaUrlRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetPicValCodeRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.OCRPicResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户中心相关接口
 */

public interface UserApi {
    //校验手机状态
    @POST("common/msg/validatePhone_v2.json")
    Observable<BaseResWrapper<ValidatePhoneRes>> validatePhone(@Body ValidatePhoneReq req);

    //发送短信
    @POST("common/msg/sendMsgCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendSmsWithToken(@Body ValidationBizCodeReq req);

    //发送语音验证码
    @POST("common/msg/sendVoiceCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendVoiceWithToken(@Body ValidationBizCodeReq req);

    //验证短信 + token
    @POST("common/msg/verifyCaptchaWithToken.json")
    Observable<BaseResWrapper<BaseRes>> checkVerifyCodeWithToken(@Body CheckVerificationCodeReq req);

    //激活新手机号
    @POST("mydl/account/activateNewPhone.json")
    Observable<BaseResWrapper<BaseRes>> activeNewPhone(@Body ActiveNewPhoneReq req);

    //是否有支付密码
    @POST("mydl/paymentPassword/havePayPassword.json")
    Observable<BaseResWrapper<BaseRes>> havePayPsw(@Body BaseReq req);

    //获取用户信息
    @POST("mydl/account/getAcctInfo.json")
    Observable<BaseResWrapper<GetAcctInfoRes>> getUserAccountInfo(@Body GetAcctInfoReq req);

    //开启 | 停止营业
    @POST("mydl/account/modifyAPSwitch.json")
    Observable<BaseResWrapper<BaseRes>> setShopSwitch(@Body ShopSwitchReq req);


    //获取企业信息
    @POST("mydl/account/getCompanyInfo.json")
    Observable<BaseResWrapper<GetCompanyInfoRes>> getCompanyInfo(@Body GetCompanyInfoReq req);

    //验证图片验证码
    @POST("common/pic/validatePicValCode.json")
    Observable<BaseResWrapper<BaseRes>> validatePicValCode(@Body ValidatePicValCodeReq req);

    //获取图片验证码
    @POST("common/pic/getPicValCode.json")
    Observable<BaseResWrapper<GetPicValCodeRes>> getPicValCode(@Body GetPicValCodeReq req);

    //激活手机
    @POST("mydl/account/activatePhone.json")
    Observable<BaseResWrapper<ActivatePhoneRes>> activePhone(@Body ActivatePhoneReq req);

    //修改登录密码
    @POST("mydl/password/modifyPassword.json")
    Observable<BaseResWrapper<BaseRes>> modifyPassword(@Body ModifyPasswordReq req);


    //OCR识别图片
    @POST("common/pic/picOcr.json")
    Observable<BaseResWrapper<OCRPicResponse>> ocrPic(@Body OCRPicRequest req);

    //查询企业资质列表
    @POST("aptitude/getAptitudeList.json")
    Observable<BaseResWrapper<AptitudeListResponse>> getAptitudeList(@Body AptitudeListRequest request);

    //注册企业资质认证
    @POST("aptitude/registerAptitude.json")
    Observable<BaseResWrapper<BaseRes>> submitAptitude(@Body SubmitAptitudeRequest request);

    //获取账户资质状态
    @POST("aptitude/getAptitudeStatus.json")
    Observable<BaseResWrapper<CheckAptitudeStatusResponse>> getAptitudeStatus(@Body CheckAptitudeStatusRequest request);

    //查询所有金融产品
    @POST("lkl/selectAllFinanceProducts")
    Observable<BaseResWrapper<GetFinanceProductsRes>> getFinanceProducts(@Body BaseReq request);

    //拉卡拉资质认证页面Url
    @POST("lkl/getLakalaHtml")
    Observable<BaseResWrapper<GetLakalaUrlRes>> getLakalaUrl(@Body BaseReq request);
}
