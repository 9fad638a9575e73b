/*
 * Holds the order-wide price summary row: the product total, the activity discount, the dealer
 * benefit and coupon discounts, the platform coupon limits and amount, the amount to pay, and a
 * zero-order flag. convert fills in the coupon limits, the settlement id, the product total summed
 * over every dealer, and the activity total. The three discount amounts have their own setters.
 * setFactPayAmt takes no arguments and works from the fields already stored, so it must be called
 * only after all five amounts it reads have been set.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;

import java.math.BigDecimal;
import java.util.List;

public class PriceGatherModel extends TypeResolver<DefaultSettlementViewFactory> implements IConvert<SettlementInfoRes> {

    /**
     * 单笔订单商品总价
     */
    private String merchTotalPrice;
    /**
     * 全场活动总活动价
     */
    private String activityOrderTotalPrice;
    /**
     * 商家优惠折扣
     */
    private String dealerBenefitAmt;
    /**
     * 经销商店铺券折扣
     */
    private String dealerCouponAmt;
    /**
     * 平台券可用张数
     */
    private String dlCouponAvailableNum;
    /**
     * 平台券最多可使用张数
     */
    private String dlCouponMaxTicketUseNum;
    /**
     * 平台优惠券支付比例
     */
    private String dlCouponPayRatio;
    /**
     * 平台券优惠金额
     */
    private String dlCouponAmt;
    /**
     * 满返金额
     */
    private String fullReturnAmt;
    /**
     * 实付款
     */
    private String factPayAmt;
    /**
     * 配送方式以及支付方式
     */
    private String payType;


    /**
     * 零元订单标识符
     */
    private boolean isZeroOrder;



    public String getDlCouponAvailableNum() {
        return dlCouponAvailableNum;
    }

    public void setDlCouponAvailableNum(String dlCouponAvailableNum) {
        this.dlCouponAvailableNum = dlCouponAvailableNum;
    }


    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFactPayAmt() {
        return factPayAmt;
    }

    /**
     * Subtracts, in this order, the activity total, the dealer benefit, the dealer coupon and the
     * platform coupon from the product total. For example, 100 - 20 - 10 - 5 - 30 gives 35, which
     * is stored as "35" and leaves the zero-order flag false.
     */
    public void setFactPayAmt() {
        BigDecimal factPayAmt = DecimalCalculator
                .of(DecimalCalculator
                        .of(DecimalCalculator
                                .of(DecimalCalculator.ofString(merchTotalPrice).subtract(activityOrderTotalPrice).getValue())
                                .subtract(dealerBenefitAmt).getValue())
                        .subtract(dealerCouponAmt).getValue())
                .subtract(dlCouponAmt)
                .getValue();
        // A negative result is clamped to 0. For example, 100 - 20 - 10 - 5 - 80 gives -15, which
        // becomes 0.
        if(DecimalCalculator.of(factPayAmt).compareTo(0) == -1){
            factPayAmt = new BigDecimal(0);
        }
        // The zero-order flag is set from the clamped value, so it is true exactly when the amount
        // to pay ends up at zero, whether it was zero from the start or was clamped.
        int comparison = DecimalCalculator.of(factPayAmt).compareTo(0);
        setZeroOrder(comparison == 0 || comparison == -1);
        // Stored with toPlainString so large or small values are not written in exponent form.
        this.factPayAmt = factPayAmt.toPlainString();
    }

    public boolean isZeroOrder() {
        return isZeroOrder;
    }

    public void setZeroOrder(boolean zeroOrder) {
        isZeroOrder = zeroOrder;
    }

    public String getMerchTotalPrice() {
        return merchTotalPrice;
    }

    public void setMerchTotalPrice(String merchTotalPrice) {
        this.merchTotalPrice = merchTotalPrice;
    }

    public String getActivityOrderTotalPrice() {
        return activityOrderTotalPrice;
    }

    public void setActivityOrderTotalPrice(String activityOrderTotalPrice) {
        this.activityOrderTotalPrice = activityOrderTotalPrice;
    }

    public String getDealerBenefitAmt() {
        return dealerBenefitAmt;
    }

    public void setDealerBenefitAmt(String dealerBenefitAmt) {
        this.dealerBenefitAmt = dealerBenefitAmt;
    }

    public String getDealerCouponAmt() {
        return dealerCouponAmt;
    }

    public void setDealerCouponAmt(String dealerCouponAmt) {
        this.dealerCouponAmt = dealerCouponAmt;
    }

    public String getDlCouponAmt() {
        return dlCouponAmt;
    }

    public void setDlCouponAmt(String dlCouponAmt) {
        this.dlCouponAmt = dlCouponAmt;
    }

    public String getFullReturnAmt() {
        return fullReturnAmt;
    }

    public void setFullReturnAmt(String fullReturnAmt) {
        this.fullReturnAmt = fullReturnAmt;
    }

    public String getDlCouponPayRatio() {
        return dlCouponPayRatio;
    }

    public void setDlCouponPayRatio(String dlCouponPayRatio) {
        this.dlCouponPayRatio = dlCouponPayRatio;
    }

    public String getDlCouponMaxTicketUseNum() {
        return dlCouponMaxTicketUseNum;
    }

    public void setDlCouponMaxTicketUseNum(String dlCouponMaxTicketUseNum) {
        this.dlCouponMaxTicketUseNum = dlCouponMaxTicketUseNum;
    }

    private String orderSettlementInitId;

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    @Override
    public int type(DefaultSettlementViewFactory typeFactory) {
        return typeFactory.getLayoutRes(this);
    }


    @Override
    public void convert(SettlementInfoRes httpModel) {
        SettlementInfoRes.CouponParamBean couponParamBean = httpModel.getCouponParam();
        // Without coupon parameters the three platform coupon fields stay as they were.
        if(couponParamBean != null) {
            setDlCouponPayRatio(couponParamBean.getCouponPayRatio());
            setDlCouponMaxTicketUseNum(couponParamBean.getCouponMaxTicketUseNum());
            setDlCouponAvailableNum(couponParamBean.getCouponAvailableNum());
        }
        setOrderSettlementInitId(httpModel.getOrderSettlementInitId());
        List<SettlementInfoRes.DealerBean> dealerList = httpModel.getSettlementInfoModel();
        // Starts from "0" and adds each dealer's product total, turning the sum back into a plain
        // string at every step. Dealers at 10.5 and 4.5 give a sum of 15. The dealer list must be
        // non-null, and an empty list leaves "0".
        String intialPrice = "0";
        for(SettlementInfoRes.DealerBean dealerBean : dealerList) {
            intialPrice = DecimalCalculator.ofString(intialPrice).add(dealerBean.getMerchTotalPrice()).getValue().toPlainString();
        }
        setMerchTotalPrice(intialPrice);
        setActivityOrderTotalPrice(httpModel.getActivityOrderTotalPrice());
    }
}
