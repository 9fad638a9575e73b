/*
 * Carries a page of promotion products on top of the shared product-list response fields.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.base.BaseMerchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：商品促销列表返回实体
 */
public class PromotionListRes extends BaseMerchResponse {

    /**
     * 促销商品列表数据
     */
    private List<BaseMerchListBean> promotionListModel;

    /**
     * 促销商品列表数据
     */
	public List<BaseMerchListBean> getPromotionListModel() {
		// A missing list yields a new empty ArrayList on each call, so callers never see null.
		// Items added to that returned list are not kept.
		return promotionListModel != null ? promotionListModel : new ArrayList<BaseMerchListBean>();
	}

	/**
	 *促销商品列表数据
	 */
	public void setPromotionListModel(List<BaseMerchListBean> promotionListModel) {
		this.promotionListModel = promotionListModel;
	}

}
