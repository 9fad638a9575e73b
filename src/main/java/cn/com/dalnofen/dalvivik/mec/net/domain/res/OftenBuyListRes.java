/*
 * Response with the list of merchandise the user buys often; BaseMerchResponse supplies the shared
 * response fields, and the list is exposed through getOftenBuyListModel.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.base.BaseMerchResponse;

import java.util.List;

/**
 * 我经常购买列表
 */
public class OftenBuyListRes extends BaseMerchResponse {
    private List<BaseMerchListBean> oftenBuyListModel;//列表

    public List<BaseMerchListBean> getOftenBuyListModel() {
        return oftenBuyListModel;
    }

    public void setOftenBuyListModel(List<BaseMerchListBean> oftenBuyListModel) {
        this.oftenBuyListModel = oftenBuyListModel;
    }
}
