/*
 * Maps each settlement list model type to a layout resource, and maps that layout id back to the
 * matching view holder. createHolder compares the id it receives with the same constants that
 * getLayoutRes returns. Adding a model type therefore needs a new overload that returns its own
 * layout and a new branch in createHolder.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.DealerInfoViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.DealerPromotionViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.MerchViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.PriceGatherViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.SettlementHeaderViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.SettlementViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;

public class DefaultSettlementViewFactory implements SettlementViewFactory {
    /**
     * These ids are the keys that createHolder checks. Every getLayoutRes overload ignores its
     * model instance and returns one of these constants.
     */
    private static final int headerLayoutId = R.layout.item_settlement_header_info;
    private static final int dealerInfoLayoutId = R.layout.item_settlement_dealer_info;
    private static final int merchInfoLayoutId = R.layout.item_settlement_merch_info;
    private static final int dealerPwLayoutId = R.layout.item_settlement_dealer_pw;
    private static final int priceGatherLayoutId = R.layout.item_settlement_price_gather;

    @Override
    public int getLayoutRes(SettlementHeaderInfoModel model) {
        return headerLayoutId;
    }

    @Override
    public int getLayoutRes(DealerInfoModel model) {
        return dealerInfoLayoutId;
    }

    @Override
    public int getLayoutRes(MerchInfoModel model) {
        return merchInfoLayoutId;
    }

    @Override
    public int getLayoutRes(DealerPWModel model) {
        return dealerPwLayoutId;
    }

    @Override
    public int getLayoutRes(PriceGatherModel model) {
        return priceGatherLayoutId;
    }

    @Override
    public SettlementViewHolder createHolder(int layoutResId, View parent, SettlementEventListener eventListener) {
        if (layoutResId == headerLayoutId) {
            return new SettlementHeaderViewHolder(parent, eventListener);
        } else if (layoutResId == dealerInfoLayoutId) {
            return new DealerInfoViewHolder(parent);
        } else if (layoutResId == merchInfoLayoutId) {
            return new MerchViewHolder(parent, eventListener);
        } else if (layoutResId == dealerPwLayoutId) {
            return new DealerPromotionViewHolder(parent, eventListener);
        } else if (layoutResId == priceGatherLayoutId) {
            return new PriceGatherViewHolder(parent, eventListener);
        }
        return null;
    }
}
