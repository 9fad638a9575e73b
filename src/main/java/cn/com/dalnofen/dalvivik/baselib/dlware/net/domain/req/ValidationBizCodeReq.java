/*
 * Request body for sending an SMS or voice verification code. It pairs the phone number with a
 * business-type code and an optional signature.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：发送短信/语音验证码接口请求
 */
public class ValidationBizCodeReq extends BaseReq {

    private String phone;/*手机号*/

    /**
     * The codes are two-digit strings rather than numbers, so keep the leading zero when setting
     * one, for example "01" and not "1".
     */
    private String bizCode;/*业务类型：01 注册，02 忘记密码，04 激活手机，05 解绑/更换手机*/

    private String sign;/*签名（未登录时的接口需要）*/

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
