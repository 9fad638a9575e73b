/*
 * String codes that are compared as text: short digit strings at the top level, order status
 * codes, a default code and a none code, and inventory type codes. The values are strings, so "0"
 * and "00" are different codes.
 */
package cn.com.dalnofen.dalvivik.tc.constant;

public interface Constants {
    String ZERO = "0";
    String ZERO_NINE = "09";
    String ONE = "1";
    String TWO = "2";
    String THREE = "3";

    interface StatusConstants {
        /**
         * 默认状态
         */
        String ZERO = "0";
        /**
         * 销售订单成功状态
         */
        String ONE = "1";
        /**
         * 已关闭状态
         */
        String TWO = "2";
        /**
         * 销售订单创建失败
         */
        String THREE = "3";
        /**
         * 已申请取消
         */
        String FOUR = "4";
    }

    interface CodeConstants {

        /**
         * 默认code
         */
        String DEFAULT = "00";

        String NONE = "-1";
    }

    interface TypeConstants {

        /**
         * 普通库存
         */
        String FIRST = "0";
        /**
         * 定销库存
         */
        String SECOND = "0";

        String THIRD = "0";
    }
}
