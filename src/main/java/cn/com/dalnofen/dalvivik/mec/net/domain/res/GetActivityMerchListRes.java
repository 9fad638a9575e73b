/*
 * Response holding the list of promotional merchandise, on top of BaseMerchResponse; the service
 * fills merchData and the screen reads it back through getMerchData.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.base.BaseMerchResponse;

import java.util.List;

/**
 * 获取促销商品列表
 */
public class GetActivityMerchListRes extends BaseMerchResponse {
    private List<BaseMerchListBean> merchData;//商品列表

    public List<BaseMerchListBean> getMerchData() {
        return merchData;
    }

    public void setMerchData(List<BaseMerchListBean> merchData) {
        this.merchData = merchData;
    }
}
