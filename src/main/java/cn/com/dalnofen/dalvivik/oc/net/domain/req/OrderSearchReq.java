package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request body of the order search (result pages).
 */
public class OrderSearchReq extends BaseReq {

    private int page;
    /**
     * 搜索内容
     */
    private String searchContent;
    /**
     * 搜索类型 1商品名 2订单号 3交易号
     */
    private String searchType;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
