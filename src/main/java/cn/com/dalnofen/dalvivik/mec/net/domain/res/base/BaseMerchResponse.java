/*
 * Base for product-list responses, adding a total count held as text to the common response
 * fields.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res.base;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 普通商品列表返回基类
 */
public class BaseMerchResponse extends BaseRes {

    /**
     * 序列化
     */
    private static final long serialVersionUID = -3274413223652686500L;

    /**
     *总页数
     */
    private String totalRecord;

    /**
     * 获取总页数
     * @return String
     */
    public String getTotalRecord() {
        // Returned as set and possibly null, so callers parse it and must handle empty or
        // non-numeric text.
        return totalRecord;
    }

    /**
     * 设置总页数
     * @param totalRecord String
     */
    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }

}
