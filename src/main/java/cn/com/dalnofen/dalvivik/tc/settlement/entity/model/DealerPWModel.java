/*
 * Settlement-list model for one dealer block. It holds the dealer's identity, goods and promotion
 * totals, coupon count and ratio, buyer message, sample reward rows and full-return text. convert
 * copies the server DealerBean's fields and turns its reward list into TextPair key/value rows.
 * The buyer message, coupon deduction amount, full-return content and settlement init id are
 * filled only through their setters. type passes this model to DefaultSettlementViewFactory, which
 * picks its layout.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.TextPair;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家-商户- 商品
 *
 *
 */
public class DealerPWModel extends TypeResolver<DefaultSettlementViewFactory> implements
        IConvert<SettlementInfoRes.DealerBean> {

    /**
     * 商家id
     */
    private String dealerId;

    /**
     * 商家名称
     */
    private String dealerName;

    /**
     * 商品合计金额
     */
    private String merchTotalPrice;

    /**
     * 商品买家留言
     */
    private String buyerMsg;
    /**
     * 商品总优惠
     */
    private String promotionTotalPrice;
    /**
     * 可用商家优惠券数量
     */
    private String dealerCouponCnt;
    /**
     * 使用商家优惠券金额
     */
    private String dealerEnvelopDedAmt;

    /**
     * Not filled by convert; it is set and read only through its own accessors.
     */
    private String orderSettlementInitId;

    /**
     * 派样信息
     */
    private List<TextPair> activityRewardModelList;

    /**
     * 商家优惠券使用比例
     */
    private String dealerPayRatio;

    /**
     * 满返内容
     */
    private CharSequence fullReturnContent;

    public String getDealerPayRatio() {
        return dealerPayRatio;
    }

    public void setDealerPayRatio(String dealerPayRatio) {
        this.dealerPayRatio = dealerPayRatio;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this model.
     */
    public List<TextPair> getActivityRewardModelList() {
        return activityRewardModelList;
    }

    public void setActivityRewardModelList(List<TextPair> activityRewardModelList) {
        this.activityRewardModelList = activityRewardModelList;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getMerchTotalPrice() {
        return merchTotalPrice;
    }

    public void setMerchTotalPrice(String merchTotalPrice) {
        this.merchTotalPrice = merchTotalPrice;
    }

    public String getBuyerMsg() {
        return buyerMsg;
    }

    public void setBuyerMsg(String buyerMsg) {
        this.buyerMsg = buyerMsg;
    }

    public String getPromotionTotalPrice() {
        return promotionTotalPrice;
    }

    public void setPromotionTotalPrice(String promotionTotalPrice) {
        this.promotionTotalPrice = promotionTotalPrice;
    }

    public String getDealerCouponCnt() {
        return dealerCouponCnt;
    }

    public void setDealerCouponCnt(String dealerCouponCnt) {
        this.dealerCouponCnt = dealerCouponCnt;
    }

    public String getDealerEnvelopDedAmt() {
        return dealerEnvelopDedAmt;
    }

    public void setDealerEnvelopDedAmt(String dealerEnvelopDedAmt) {
        this.dealerEnvelopDedAmt = dealerEnvelopDedAmt;
    }

    public CharSequence getFullReturnContent() {
        return fullReturnContent;
    }

    /**
     * Typed as CharSequence rather than String, so styled text with spans can be stored as is.
     */
    public void setFullReturnContent(CharSequence fullReturnContent) {
        this.fullReturnContent = fullReturnContent;
    }

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    @Override
    public int type(DefaultSettlementViewFactory factory) {
        // Hands this model to the factory, so the factory and not this class decides the layout.
        return factory.getLayoutRes(this);
    }

    @Override
    public void convert(SettlementInfoRes.DealerBean dealerBean) {
        setDealerName(dealerBean.getDealerName());
        setDealerId(dealerBean.getDealerId());
        setPromotionTotalPrice(dealerBean.getActivityTotalPrice());
        setMerchTotalPrice(dealerBean.getMerchTotalPrice());
        // The ratio and the available-coupon count both come from the dealer coupon parameter
        // object nested in the bean.
        setDealerPayRatio(dealerBean.getDealerCouponParam().getDealerPayRatio());
        setDealerCouponCnt(dealerBean.getDealerCouponParam().getDealerCouponAvailableNum());
        List<SettlementInfoRes.DealerBean.ActivityRewardListBean> rewardListBeans = dealerBean.getActivityRewardList();
        // A fresh list is built on each call, so converting twice never adds to rows from an
        // earlier conversion.
        List<TextPair> listBeans = new ArrayList<>();
        // With a null or empty reward list the setter is skipped. activityRewardModelList then
        // keeps what it held before, which is null on a new instance.
        if (rewardListBeans!=null && !rewardListBeans.isEmpty()) {

            for (SettlementInfoRes.DealerBean.ActivityRewardListBean activityListBean : rewardListBeans) {
                TextPair pair = new TextPair();
                // Each reward becomes one pair with rewardType as key and rewardInfo as value. For
                // example, rewards (A, x) then (B, y) give the pairs A→x and B→y, in that order.
                pair.setKey(activityListBean.getRewardType());
                pair.setValue(activityListBean.getRewardInfo());
                listBeans.add(pair);
            }
            setActivityRewardModelList(listBeans);
        }
    }


}
