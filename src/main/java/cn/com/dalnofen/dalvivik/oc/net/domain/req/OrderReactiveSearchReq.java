package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request body of the live suggestions while typing a search.
 */
public class OrderReactiveSearchReq extends BaseReq {

    /**
     * 搜索类型 1商品名 2订单号 3交易号
     */
    private String searchType;
    /**
     * 当前输入的关键字
     */
    private String keyword;

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
