/*
 * Contract that pairs a layout resource for each of the five settlement list model types with
 * creation of a holder from that layout id. The overload that runs is chosen by the static type of
 * the model argument.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Typed;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.SettlementViewHolder;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;

public interface SettlementViewFactory extends Typed {

    int getLayoutRes(SettlementHeaderInfoModel model);

    int getLayoutRes(DealerInfoModel model);

    int getLayoutRes(MerchInfoModel model);

    int getLayoutRes(DealerPWModel model);

    int getLayoutRes(PriceGatherModel model);

    /**
     * layoutResId should be a value that one of the getLayoutRes overloads returned. Which holders
     * receive eventListener is decided by the implementation.
     */
    SettlementViewHolder createHolder(int layoutResId, View parent, SettlementEventListener eventListener);

}
