/*
 * Carries a page of recommended products on top of the shared product-list response fields.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.base.BaseMerchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：普通推荐列表返回实体
 */
public class RecommendListRes extends BaseMerchResponse {

    /**
     * 推荐商品列表数据
     */
    private List<BaseMerchListBean> recommendListModel;

    /**
     * 推荐商品列表数据
     */
	public List<BaseMerchListBean> getRecommendListModel() {
		// When no list was set, every call builds a new empty ArrayList. Callers can iterate
		// without a null check, but anything they add to that list is lost.
		return recommendListModel != null ? recommendListModel : new ArrayList<BaseMerchListBean>();
	}

	/**
	 * 推荐商品列表数据
	 */
	public void setRecommendListModel(List<BaseMerchListBean> recommendListModel) {
		this.recommendListModel = recommendListModel;
	}

}
