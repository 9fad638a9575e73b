/*
 * Request body for category lookups: BaseReq fields plus one category code; MerchApi sends it to
 * both getRigthCategory and getFilterCategory.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class MerchCategoryListReq extends BaseReq {

    private String merchCategoryCode;    //一级商品分类code

    public String getMerchCategoryCode() {
        return merchCategoryCode;
    }

    public void setMerchCategoryCode(String merchCategoryCode) {
        this.merchCategoryCode = merchCategoryCode;
    }
}
