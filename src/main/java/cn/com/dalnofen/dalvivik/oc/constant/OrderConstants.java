/*
 * Shared string codes for order, pay and delivery states, business result codes and order event
 * codes, plus one display label. The values are Strings, so they must be compared with equals
 * rather than ==. Several hold the same text: ORDER_STATE_1, PAY_STATE_1 and DELIVERY_STATE_1 are
 * all "1".
 */
package cn.com.dalnofen.dalvivik.oc.constant;

/**
 * 订单相关常量
 *
 */

public interface OrderConstants {

    // 订单状态
    String ORDER_STATE_1 = "1";

    String ORDER_STATE_2 = "2";

    String ORDER_STATE_3 = "3";

    String ORDER_STATE_4 = "4";

    String ORDER_STATE_5 = "5";

    String ORDER_STATE_12 = "12";

    String ORDER_STATE_0 = "0";

    String PAY_STATE_1 = "1";

    String DELIVERY_STATE_1 = "1";

    // 业务结果码
    String RESULT_CODE_00 = "00";

    String RESULT_CODE_01 = "01";

    String RESULT_CODE_02 = "02";

    String RESULT_CODE_03 = "03";

    String RESULT_CODE_04 = "04";

    String RESULT_CODE_05 = "05";

    // 订单操作事件编码
    String ORDER_EVENT_CODE_011 = "C011";

    String ORDER_EVENT_CODE_012 = "C012";

    String ORDER_EVENT_CODE_013 = "C013";

    String ORDER_EVENT_CODE_017 = "C017";

    String ORDER_EVENT_CODE_019 = "C019";

    String ORDER_EVENT_CODE_020 = "C020";

    String ORDER_EVENT_CODE_015 = "C015";

    String ORDER_EVENT_CODE_025 = "C025";

    String ORDER_CANCELLING_LABEL = "交易取消中";

}
