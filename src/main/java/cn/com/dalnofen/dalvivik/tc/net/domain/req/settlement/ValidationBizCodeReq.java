package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request for an SMS or voice verification code; bizCode names the business the code is for.
 */
public class ValidationBizCodeReq extends BaseReq {
    private String phone;
    private String bizCode;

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
}
