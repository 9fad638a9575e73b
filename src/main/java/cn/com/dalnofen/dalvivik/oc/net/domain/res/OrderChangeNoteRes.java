/*
 * Response that holds the price-change note. Its fields have getters but no setters, so their
 * values come only from parsing the response.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * Response carrying the price-change note of one order.
 */
public class OrderChangeNoteRes extends BaseRes {

    private OrderChangePriceCommentInfoBean orderChangePriceCommentInfo;

    public OrderChangePriceCommentInfoBean getOrderChangePriceCommentInfo() {
        return orderChangePriceCommentInfo;
    }

    /**
     * Static nested class, so it can exist without an enclosing OrderChangeNoteRes instance.
     */
    public static class OrderChangePriceCommentInfoBean {

        /**
         * 改价时间
         */
        private String dealDate;
        /**
         * 改价说明
         */
        private String comments;

        public String getDealDate() {
            return dealDate;
        }

        public String getComments() {
            return comments;
        }
    }
}
