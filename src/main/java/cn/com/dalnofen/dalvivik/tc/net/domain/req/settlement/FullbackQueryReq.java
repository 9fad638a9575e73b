/*
 * Describes a query grouped by company: the request holds a list of DealerParams, each naming one
 * companyId and carrying its goods, and each GoodsBean gives one goods id with a total amount and
 * three discount amounts. All of it is plain state written through setters and read back through
 * getters; nothing is computed, checked or copied.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

public class FullbackQueryReq extends BaseReq
{
    /**
     * Null until setQueryParam is called; the setter keeps the caller's list reference, so later
     * changes to that list show up in this request.
     */
    private List<DealerParams> queryParam;

    public List<DealerParams> getQueryParam()
    {
        return queryParam;
    }

    public void setQueryParam(List<DealerParams> queryParam)
    {
        this.queryParam = queryParam;
    }

    /**
     * One entry per company; goods stays null until setGoods is called, so readers must allow for
     * a null list as well as an empty one.
     */
    public static class DealerParams
    {
        private String companyId;
        private List<GoodsBean> goods;

        public String getCompanyId()
        {
            return companyId;
        }

        public void setCompanyId(String companyId)
        {
            this.companyId = companyId;
        }

        public List<GoodsBean> getGoods()
        {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods)
        {
            this.goods = goods;
        }

        public static class GoodsBean
        {
            private String goodsId;
            /**
             * Amounts are held as strings and never parsed here, so a value such as "12.50"
             * reaches the reader exactly as written, with format and scale set by whoever fills it
             * in.
             */
            private String goodsTotalAmt;
            private String promotionDiscountAmt;
            private String dealerBenefitDiscountAmt;
            private String dealerCouponDiscountAmt;

            public String getGoodsId()
            {
                return goodsId;
            }

            public void setGoodsId(String goodsId)
            {
                this.goodsId = goodsId;
            }

            public String getGoodsTotalAmt()
            {
                return goodsTotalAmt;
            }

            public void setGoodsTotalAmt(String goodsTotalAmt)
            {
                this.goodsTotalAmt = goodsTotalAmt;
            }

            public String getPromotionDiscountAmt()
            {
                return promotionDiscountAmt;
            }

            public void setPromotionDiscountAmt(String promotionDiscountAmt)
            {
                this.promotionDiscountAmt = promotionDiscountAmt;
            }

            public String getDealerBenefitDiscountAmt()
            {
                return dealerBenefitDiscountAmt;
            }

            public void setDealerBenefitDiscountAmt(String dealerBenefitDiscountAmt)
            {
                this.dealerBenefitDiscountAmt = dealerBenefitDiscountAmt;
            }

            public String getDealerCouponDiscountAmt()
            {
                return dealerCouponDiscountAmt;
            }

            public void setDealerCouponDiscountAmt(String dealerCouponDiscountAmt)
            {
                this.dealerCouponDiscountAmt = dealerCouponDiscountAmt;
            }
        }
    }
}
