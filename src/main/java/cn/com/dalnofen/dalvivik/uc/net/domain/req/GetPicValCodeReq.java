package cn.com.dalnofen.dalvivik.uc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Asks for a new picture verification code; only the token is sent.
 */
public class GetPicValCodeReq extends BaseReq
{
}
