package cn.com.dalnofen.dalvivik.oc.constant;

/**
 *
 * 促销类型
 *
 */

public interface PromotionConstants {

    /**
     * 无
     */
    String PROMOTION_NONE = "0";

    /**
     * 折扣
     */
    String PROMOTION_DISCOUNT = "1";

    /**
     * 分摊
     */
    String PROMOTION_AVERAGE = "4";

}
