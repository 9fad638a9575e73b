/*
 * Route path strings grouped by module in nested interfaces. Each path has the form /group/name,
 * and the first segment names the module. Interface fields are implicitly public static final, so
 * each path is a compile-time constant that is copied into the code that uses it.
 */
package cn.com.dalnofen.dalvivik.baselib.constant;

/**
 * 路由路径定义
 */
public interface RouterPaths {

    //    Login Component：登录模块路由
    interface LoginPaths {
        /**
         * The login page route uses the account group segment, not login.
         */
        String login = "/account/login";
    }

    // Merch Component:商品路由
    interface MerchPaths {
        /**
         * The snapshot, full-back product, web activity product list and favorite routes all sit
         * under the merch group, next to the product detail page.
         */
        String merchSnapshot = "/merch/snapshot";
        String fullbackMerch = "/merch/fullback-merch";
        //商品详情
        String merchDetail = "/merch/merch-detail";
        String webActivityMerchList = "/merch/web-activity-merch-list";
        String merchFavorite = "/merch/merch-favorite";
    }

    /**
     * 订单模块路由
     */
    interface OrderPaths {
        /**
         * Order list and order detail pages share the order group.
         */
        String orderList = "/order/list";
        String orderDetail = "/order/detail";
    }

    /**
     * settlement 结算页面
     */
    interface SettlementPaths {
        /**
         * This is the only route in the settlement group.
         */
        String settlementShopcar = "/settlement/shopcar";
    }

    // 营销模块路由
    interface MarketingPaths {
        //总代券
        String dalvivikEnvelop = "/marketing/dalvivik-envelop";
        //使用总代券
        String useDalvivikEnvelop = "/marketing/use-dlenvelop";
        //领取经销商券
        String obtainDealerCoupon = "/marketing/obtain-dealer-coupon";
        //个人中心经销商券
        String personalDealerCoupon = "/marketing/personal-dealer-coupon";
        //使用经销商券
        String useDealerEnvelop = "/marketing/use-dealer-envelop";
    }

    // 壳模块路由
    interface ShellPaths {
        /**
         * Main menu page of the shell module.
         */
        String mainMenu = "/shell/main-menu";
    }

    // 消息模块路由
    interface MessagePaths {
        /**
         * Container page of the message module; the group segment is used exactly as written.
         */
        String messageContainer = "/messsage/container";
    }

    /**
     * Payment pages for bank cards, the payment password and the choice of online channel, all
     * under the pay group.
     */
    interface PayPaths {
        // 我的银行卡列表
        String myBankCard = "/pay/my-bank-card";
        //支付密码
        String password = "/pay/password";
        //在线支付渠道选择
        String onlineChannel = "/pay/online-channel";
    }

    // 地址模块路由
    interface AddressPaths {
        //管理页
        String addressManage = "/address/manage";
        //新增填写页
        String addressInfo = "/address/info";
        //地图选点
        String addressMapChoose = "/address/map-choose";
    }

    /**
     * 发票模块路由
     */
    interface InvoicePaths {
        /*设置发票入口*/
        String invoiceEntrance = "/invoice/entrance";
        /*普票与专票设置*/
        String invoiceInfo = "/invoice/info";
    }

    /**
     * 用户模块路由
     */
    interface UserPaths {
        /*填写用户激活手机号*/
        String activePhone = "/user/active-phone";
        /*资质选择页面*/
        String aptitudeChoose = "/user/aptitude-choose";
        /*H5资质认证页面*/
        String aptitudeH5 = "/user/aptitude-h5";
        /*金融相关*/
        String finance = "/user/finance";
    }

    /**
     * 服务层路由定义
     */
    interface ApiPaths {
        /**
         * Service routes. Each one names a module's api, except the address area and notification
         * intent entries, and each uses the same /group/name form as the page routes.
         */
        String userApi = "/user/api";
        String notificationIntent = "/notification/intent";
        String addressArea = "/address/area";
        String accountApi = "/account/api";
        String msgApi = "/msg/api";
        String pushApi = "/push/api";
        String marketingApi = "/marketing/api";
        String shopcarApi = "/shopcar/api";
        String payApi = "/pay/api";
        String merchApi = "/merch/api";
        String orderApi = "/order/api";
    }
}
