/*
 * Request body for the phone-number validation call, adding a single phone field to whatever
 * BaseReq carries.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：手机号校验接口请求
 */
public class ValidatePhoneReq extends BaseReq {

    private String phone;/*手机号*/

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
