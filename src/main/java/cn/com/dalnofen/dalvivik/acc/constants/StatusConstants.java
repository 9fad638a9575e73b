package cn.com.dalnofen.dalvivik.acc.constants;

/**
 * 状态常量接口
 */

public interface StatusConstants {

    /** 审核通过 */
    String STATUS_2 = "2";
    /** 审核未通过 */
    String STATUS_3 = "3";
    /** 待开通 */
    String STATUS_4 = "4";
    /** 开通失败 */
    String STATUS_5 = "5";
}
