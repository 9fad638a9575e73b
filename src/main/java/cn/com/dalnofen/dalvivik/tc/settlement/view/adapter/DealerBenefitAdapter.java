/*
 * Adapter for the benefit list. It copies the given benefits and puts an entity with code "-1" at
 * position 0 as the "do not use" row. A row's text is selected when its code matches the selected
 * entity; the "-1" row is selected when nothing is selected. Row clicks reach onItemClick through
 * BenefitClickListener, and the "-1" row is reported as null.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.view.holder.DealerBenefitsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DealerBenefitAdapter extends RecyclerView.Adapter {
    private List<DealerBenefitEntity> benefits = new ArrayList<>();
    private OnItemSelectListener listener;
    private DealerBenefitEntity selected;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DealerBenefitsViewHolder dbHolder = (DealerBenefitsViewHolder) holder;
        bindHolder(dbHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The list is copied, so later changes to the caller's list do not show. With three benefits,
     * the adapter holds four rows, with the "-1" row at index 0.
     */
    public DealerBenefitAdapter(List<DealerBenefitEntity> benefits, DealerBenefitEntity selected) {
        this.benefits.addAll(benefits);
        DealerBenefitEntity entity = new DealerBenefitEntity();
        entity.setDealerBenefitCode("-1");
        this.benefits.add(0, entity); //insert notUse to first place
        this.selected = selected;
    }

    public DealerBenefitsViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dealer_benefits, parent, false);
        return new DealerBenefitsViewHolder(view);
    }

    /**
     * Each entity must carry a non-null benefit code, since equals is called on it. A real benefit
     * whose code is "-1" would be shown and reported like the "do not use" row.
     */
    public void bindHolder(DealerBenefitsViewHolder holder, int position) {
        DealerBenefitEntity entity = benefits.get(position);
        if (entity == null) return;

        if (entity.getDealerBenefitCode().equals("-1")) { // the first not use benefit
            holder.benefitsText.setText(R.string.do_not_use_benefit);
            holder.benefitsText.setSelected(selected == null); //default select
        } else {
            holder.benefitsText.setText(formatBenefit(entity));
            if (selected != null && selected.getDealerBenefitCode()
                    .equals(entity.getDealerBenefitCode())) {
                holder.benefitsText.setSelected(true);
            } else {
                holder.benefitsText.setSelected(false);
            }
        }

        // A new listener is made on each bind, so a recycled view reports the entity of its
        // current position.
        holder.benefitsText.setOnClickListener(new BenefitClickListener(this, entity));
    }
    /**
     * Nothing is reported when no listener is set.
     */
    final void onItemClick(DealerBenefitEntity entity, View view) {
        if (listener != null) {
            if (entity.getDealerBenefitCode().equals("-1")) {
                listener.onSelect(null);
            } else {
                listener.onSelect(entity);
            }
        }
    }
    @Override
    public int getItemCount() {
        return benefits == null ? 0 : benefits.size();
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        listener = selectListener;
    }
    /**
     * Appends the expiry text in parentheses only when getUneffectiveTime is non-empty. The amount
     * goes through DecimalCalculator's divide-by-hundred and fixed-string steps.
     */
    private String formatBenefit(@NonNull DealerBenefitEntity info) {
        return "优惠券: 减"
                + DecimalCalculator.ofString(info.getDealerBenefitAmt())
                .divideByHundredScaled().toFixedString() + "元"
                + (TextUtils.isEmpty(info.getUneffectiveTime()) ? "" :
                "(" + info.getUneffectiveTime() + ")");
    }

    public interface OnItemSelectListener {
        void onSelect(DealerBenefitEntity selectedInfo);
    }
}
