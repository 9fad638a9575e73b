package com.dalvivik.dlpay.bis.net.domain.req;

import com.dalvivik.dlpay.base.net.domain.base.BaseReq;

/**
 * 获取图片验证码; only the token is sent.
 */
public class GetPicValCodeReq extends BaseReq {
}
