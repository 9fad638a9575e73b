package cn.com.dalnofen.dalvivik.baselib.util;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;

/**
 * Addresses of the H5 pages shown in WebViewActivity. Pages live on the mobile site
 * ({@link RetrofitBuilder#getMobileUrl()}); a relative page path is resolved against it.
 */
public class WebUrls {

    /**
     * 活动中心（优惠券）页面，相对路径，使用前经 {@link #buildUrl(String)} 拼接
     */
    public static String couponUrl = "activity/coupon.html";

    /**
     * 经销商优惠券使用说明
     */
    public static String instructionUrl = buildUrl("activity/couponInstruction.html");

    /**
     * 经销商红包使用说明
     */
    public static String packetInstructionUrl = buildUrl("activity/packetInstruction.html");

    /**
     * 银联扫码支付优惠说明
     */
    public static final String UNION_PAY_URL = buildUrl("activity/unionPay.html");

    /**
     * 资质说明页面
     */
    private static final String QUALIFICATION_PATH = "qualification/index.html";

    private WebUrls() {
    }

    /**
     * A full address (http/https) is returned as it is; anything else is taken as a page path on
     * the mobile site.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        return RetrofitBuilder.getInstance().getMobileUrl() + path;
    }

    /**
     * 资质说明页面地址
     *
     * @param destination 说明的业务（店管通、支付管理、理财）
     * @param buttonMode  页面是否显示申请按钮
     */
    public static String buildQualificationUrl(QualificationType destination, QualificationType buttonMode) {
        return buildUrl(QUALIFICATION_PATH) + "?type=" + destination.getValue()
                + "&button=" + buttonMode.getValue();
    }

    /**
     * Parameters of the qualification page: the business it explains and whether its apply
     * button is shown.
     */
    public enum QualificationType {
        SHOPMANAGE("shopManage"),
        DANLUWALLET("dalvivikWallet"),
        DANLUFINANCE("dalvivikFinance"),
        SHOWBUTTON("1"),
        HIDEBUTTON("0");

        private final String value;

        QualificationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
