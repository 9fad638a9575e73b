/*
 * Declares the account module's HTTP endpoints for Retrofit. Each method POSTs its argument as the
 * request body to a relative path and returns an RxJava Observable of a BaseResWrapper around the
 * typed response. The endpoints cover login, password reset, SMS and voice codes, terminal
 * registration and editing, agreements, phone checks, token refresh, street lookup and invitation
 * checks. With the RxJava adapter nothing is sent until the Observable is subscribed.
 */
package cn.com.dalnofen.dalvivik.acc.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.acc.net.domain.req.CheckParamsFirstReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.LoginRequest;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.RegistReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.ResetPwdRequest;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.TerminalReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.ValidateInvitationReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.RegistRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.ShopTypeListRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.TerminalInformationModifyRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.TerminalRegistProgressRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.UserAgreementRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.ValidateInvitationRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.CheckVerificationCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidatePhoneReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.ValidationBizCodeReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidatePhoneRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ValidationBizRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.SkipPublicParams;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc   : 账号服务Api
 * </pre>
 */
public interface AccountApi {

    @POST("login/resetPsw.json")
    Observable<BaseResWrapper<BaseRes>> resetPwd(@Body ResetPwdRequest resetPwdRequest);

    /**
     * The only endpoint here marked SkipPublicParams.
     */
    @POST("login/login.json")
    @SkipPublicParams
    Observable<BaseResWrapper<LoginRes>> login(@Body LoginRequest loginRequest);

    /**
     * Shares ValidationBizCodeReq and ValidationBizRes with sendVoiceCode; only the path differs.
     */
    @POST("common/msg/sendMessageCode_V2.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendMessageCode(@Body ValidationBizCodeReq codeReq);

    @POST("common/msg/sendVoiceCode_V2.json")
    Observable<BaseResWrapper<ValidationBizRes>> sendVoiceCode(@Body ValidationBizCodeReq codeReq);

    @POST("common/msg/verifyCaptcha.json")
    Observable<BaseResWrapper<BaseRes>> checkVerificationCode(@Body CheckVerificationCodeReq request);

    /**
     * V3 registration. registerSubmitV4 takes the same RegistReq and returns the same RegistRes on
     * the V4 path.
     */
    @POST("regist/terminalRegistApprove_V3.json")
    Observable<BaseResWrapper<RegistRes>> registerSubmit(@Body RegistReq req);


    /**
     * Queries registration progress with a LoginRequest body rather than a dedicated request type.
     */
    @POST("regist/terminalRegistProgress_V2.json")
    Observable<BaseResWrapper<TerminalRegistProgressRes>> registerProgress(@Body LoginRequest loginRequest);


    /**
     * Takes only the base request type, so no call-specific fields are sent beyond those of
     * BaseReq.
     */
    @POST("regist/getTerminalShopTypeList.json")
    Observable<BaseResWrapper<ShopTypeListRes>> getStoreTypeList(@Body BaseReq req);

    @POST("regist/terminalInformationModify_V2.json")
    Observable<BaseResWrapper<TerminalInformationModifyRes>> modifyTerminalInfo(@Body TerminalReq req);

    @POST("regist/terminalRegistApprove_V4.json")
    Observable<BaseResWrapper<RegistRes>> registerSubmitV4(@Body RegistReq req);

    /**
     * Like getStoreTypeList, this sends a bare BaseReq.
     */
    @POST("common/url/userAgreementUrl.json")
    Observable<BaseResWrapper<UserAgreementRes>> getAgreement(@Body BaseReq request);

    @POST("common/msg/validatePhone_v2.json")
    Observable<BaseResWrapper<ValidatePhoneRes>> validatePhone(@Body ValidatePhoneReq request);


    /**
     * The body is a raw String. AccountServiceImp passes a serialized JSON object, and how that
     * string is written depends on the configured converter.
     */
    @POST("login/refreshToken.json")
    Observable<BaseResWrapper<LoginRes>> refreshToken(@Body String request);

    /**
     * Called through AccountServiceImp.getStreetInfo, which returns this Observable unchanged.
     */
    @POST("regist/getStreetInfoByParentCode.json")
    Observable<BaseResWrapper<GetStreetInfoRes>> getStreetInfo(@Body GetStreetInfoReq getStreetInfoReq);

    /**
     * This and checkParamFirst both return ValidateInvitationRes but use different request types
     * and paths.
     */
    @POST("regist/checkParams.json")
    Observable<BaseResWrapper<ValidateInvitationRes>> validateInvitationCode(@Body ValidateInvitationReq request);

    @POST("regist/checkParamsFirst.json")
    Observable<BaseResWrapper<ValidateInvitationRes>> checkParamFirst(@Body CheckParamsFirstReq request);

}
