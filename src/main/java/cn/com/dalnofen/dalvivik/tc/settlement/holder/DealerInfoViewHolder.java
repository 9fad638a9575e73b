/*
 * Shows a dealer's header row in the settlement list. initViews runs from the base constructor and
 * looks up the name text and two icons. Each bind fills in the name and shows or hides the
 * cash-on-delivery and VAT icons from the model's flags.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerInfoModel;

/**
 * 卖家信息的viewHolder
 * 卖家名称
 * 货到付款、增值税专票
 */

public class DealerInfoViewHolder extends SettlementViewHolder {
    private TextView storeNameView;
    private ImageView codIcon;
    private ImageView vatIcon;

    @Override
    public void bindData(TypeResolver data) {
        // The cast assumes the adapter gives this holder only DealerInfoModel items; any other
        // type throws ClassCastException.
        bindDealerInfo((DealerInfoModel) data);

    }

    public DealerInfoViewHolder(View itemView) {
        super(itemView);
    }

    public void bindDealerInfo(DealerInfoModel model) {
        if (model == null) {
            return;
        }
        storeNameView.setText(model.getDealerName());
        // GONE, not INVISIBLE, so a hidden icon takes up no space in the row.
        codIcon.setVisibility(model.isSupportCashOnDelivery() ? View.VISIBLE : View.GONE);
        vatIcon.setVisibility(model.isSupportVat() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews(View itemView) {
        storeNameView = (TextView) itemView.findViewById(R.id.tv_store_name);
        codIcon = (ImageView) itemView.findViewById(R.id.iv_cod);
        vatIcon = (ImageView) itemView.findViewById(R.id.iv_vat);
    }
}
