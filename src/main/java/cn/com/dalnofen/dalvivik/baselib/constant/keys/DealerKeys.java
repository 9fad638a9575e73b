/*
 * Key names for passing dealer coupon data between pages: coupons, vouchers and selected vouchers,
 * the highest deduction, the usable ticket count, the previous selection, the initial settlement
 * id, the dealer id and a product list.
 */
package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 公共参数,经销商相关Key。
 */
public interface DealerKeys {
    String type = "type";
    /**
     * 赠券
     */
    String dealersCoupon = "dealers_coupon";
    /**
     * 通用代金券
     */
    String dealersEnvelop = "dealers_envelop";

    /**
     * 通用代金券（已经选中）
     */
    String dealersEnvelopUse = "dealers_envelop_use";

    /**
     * 最高可用额度key值
     */
    String highestDeduction = "mHighestDeduction";

    //允许用的券总张数
    String maxTicketUseNum = "maxTicketUseNum";

    //上次已经确认过的已经选中的优惠券列表
    String lastSelect = "lastSelect";

    //结算页面进入时候的最初Id
    String orderSettlementInitId = "orderSettlementInitId";

    /**
     * 经销商id
     */
    String dealerId = "dealerId";

    String merchListJson = "merchListJson";
}
