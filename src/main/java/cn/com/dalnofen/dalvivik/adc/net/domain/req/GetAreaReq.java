package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 获取行政区域
 */
public class GetAreaReq extends BaseReq {
}
