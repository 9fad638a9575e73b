/*
 * Response that returns a picture verification code as a single string through a plain getter and
 * setter.
 */
package com.dalvivik.dlpay.bis.net.domain.res;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;

/**
 * 获取图形验证码
 */
public class GetPicValCodeRes extends BaseRes {
    private String picValCode;

    public String getPicValCode() {
        return picValCode;
    }

    public void setPicValCode(String picValCode) {
        this.picValCode = picValCode;
    }
}
