/*
 * String constants for the mec module, grouped in nested interfaces so every field is implicitly
 * public static final. They cover a merchandise id key, two category codes with liquor category
 * names in Chinese, delivery-type codes, order-status codes, a zero status, and the "#" separator.
 */
package cn.com.dalnofen.dalvivik.mec.constant;

public interface MecConstants {

    interface GoodsCategory {
        String MERCHANDISE_ID_KEY = "merchandiseId";
        String CATEGORY_CODE_A = "C01L0102";
        String CATEGORY_CODE_B = "C01L0101";
        String HEALTH_WINE = "保健酒";
        String FRUIT_WINE = "果露酒";
        String YELLOW_WINE = "黄酒";
        String FOREIGN_LIQUOR = "洋酒";
        String BEER = "啤酒";
        String GRAPE_WINE = "葡萄酒";
        String BAIJIU = "白酒";
    }


    interface DeliveryType {
        String DELIVERY_2 = "2";
        String DELIVERY_3 = "3";
        String DELIVERY_4 = "4";
    }


    interface OrderStatus {
        String STATUS_0 = "0";
        String STATUS_1 = "1";
        String STATUS_2 = "2";
        String STATUS_3 = "3";
        String STATUS_4 = "4";
        String STATUS_6 = "6";
    }


    interface Status {

        String ZERO = "0";

    }

    //分割符
     String SEPARATOR = "#";

}
