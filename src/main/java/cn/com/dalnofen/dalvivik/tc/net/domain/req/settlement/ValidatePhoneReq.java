package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Phone number whose registration state is checked before a verification code is sent.
 */
public class ValidatePhoneReq extends BaseReq {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
