/*
 * Declares the Retrofit endpoints for account, phone, captcha, SMS and voice code, and login calls
 * on the server in PayApiProvider's key URL. Each paths is relative to that base URL, and each
 * body is posted as JSON through @Body. Every response comes wrapped in BaseResWrapper.
 * PayRequestClient passes it through RxTransformers.wrapperTransformer before it reaches a
 * ResponseSubscriber, which then splits the result into success and failure.
 */
package com.dalvivik.dlpay.bis.net;

import io.reactivex.Observable;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.net.domain.base.BaseResWrapper;
import com.dalvivik.dlpay.bis.net.domain.req.ActivatePhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckPhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.CheckVerificationCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetAcctInfoReq;
import com.dalvivik.dlpay.bis.net.domain.req.GetPicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.LoginReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePhoneReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidatePicValCodeReq;
import com.dalvivik.dlpay.bis.net.domain.req.ValidationBizCodeReq;
import com.dalvivik.dlpay.bis.net.domain.res.ActivatePhoneRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetAcctInfoRes;
import com.dalvivik.dlpay.bis.net.domain.res.GetPicValCodeRes;
import com.dalvivik.dlpay.bis.net.domain.res.LoginRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidatePhoneRes;
import com.dalvivik.dlpay.bis.net.domain.res.ValidationBizRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OldPayApi {

    /**
     * Needs the token and userId that come from a successful login. PayRequestClient reads
     * telStatus from the result to decide between the pay-password page and phone activation.
     */
    @POST("mydl/account/getAcctInfo.json")
    Observable<BaseResWrapper<GetAcctInfoRes>> getAccountInfo(@Body GetAcctInfoReq req);

    @POST("mydl/account/activatePhone.json")
    Observable<BaseResWrapper<ActivatePhoneRes>> activatePhone(@Body ActivatePhoneReq req);

    /**
     * The wrapper carries only the basic BaseRes result, so success or failure is the only
     * outcome.
     */
    @POST("mydl/paymentPassword/checkPhone.json")
    Observable<BaseResWrapper<BaseRes>> checkPhone(@Body CheckPhoneReq req);

    /**
     * Fetches a picture captcha, which validatePicValCode then checks.
     */
    @POST("common/pic/getPicValCode.json")
    Observable<BaseResWrapper<GetPicValCodeRes>> getPicValCode(@Body GetPicValCodeReq req);

    @POST("common/pic/validatePicValCode.json")
    Observable<BaseResWrapper<BaseRes>> validatePicValCode(@Body ValidatePicValCodeReq req);

    /**
     * The SMS and voice variants take the same request type and return the same response type.
     * They differ only in how the code is delivered.
     */
    @POST("common/msg/sendMsgCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> getSmsWithToken(@Body ValidationBizCodeReq req);

    @POST("common/msg/sendVoiceCodeWithToken.json")
    Observable<BaseResWrapper<ValidationBizRes>> getVoiceWithToken(@Body ValidationBizCodeReq req);

    /**
     * The path ends in _v2, so it must match the server's route exactly.
     */
    @POST("common/msg/validatePhone_v2.json")
    Observable<BaseResWrapper<ValidatePhoneRes>> validatePhone(@Body ValidatePhoneReq req);

    @POST("common/msg/verifyCaptchaWithToken.json")
    Observable<BaseResWrapper<BaseRes>> checkVerifyCodeWithToken(@Body CheckVerificationCodeReq req);

    /**
     * PayRequestClient turns this response into the UserInfo whose token and userId later fill
     * GetAcctInfoReq.
     */
    @POST("login/login.json")
    Observable<BaseResWrapper<LoginRes>> login(@Body LoginReq req);
}
