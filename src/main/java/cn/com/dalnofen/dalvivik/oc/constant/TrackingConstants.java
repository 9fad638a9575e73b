/*
 * String keys used for tracking: an order-detail page marker and two notice codes.
 */
package cn.com.dalnofen.dalvivik.oc.constant;

/**
 * 埋点常量类
 */
public interface TrackingConstants {

    // 订单详情页埋点标识
    String ORDER_DETAIL_KEY = "orderDetail";

    String NOTICE_CODE_011 = "N011";

    String NOTICE_CODE_012 = "N012";
}
