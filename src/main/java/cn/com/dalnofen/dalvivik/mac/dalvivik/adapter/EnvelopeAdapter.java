/*
 * Shows GetCouponListResponse coupons as cards through BaseListAdapter, whose create and bind
 * hooks delegate to createItemHolder and bindItem. The mode fixed at construction picks the look:
 * 0 gives an enabled card whose selection icon follows each item's checked flag, and any other
 * value gives a disabled card without the icon. Each holder routes clicks through
 * ItemClickListener back into onItemClicked and on to the registered OnItemClickListener.
 * checkCoupons sets checked flags on held items and rebinds all rows.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponListResponse;

import java.util.List;

public class EnvelopeAdapter extends BaseListAdapter {
    private Context context;
    /**
     * 0 selects the enabled, selectable style in bindItem; every other value selects the disabled
     * style.
     */
    private int mode;

    private OnItemClickListener listener;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public EnvelopeAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_envelopable, parent, false);
        return new ItemHolder(view);
    }

    public void bindItem(ItemHolder holder, int position) {
        GetCouponListResponse.CouponListModel item = (GetCouponListResponse.CouponListModel) getItems().get(position);
        if (mode == 0) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            // Because the icon follows the checked flag, rows marked by checkCoupons switch to the
            // selected icon on the next rebind.
            if (item.isChecked()) {
                holder.stateIcon.setImageResource(R.drawable.icon_envelop_sel);
            } else {
                holder.stateIcon.setImageResource(R.drawable.icon_envelop_nor);
            }
            holder.backgroundIcon.setImageResource(R.drawable.icon_envelop_enable);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.color_primary));
            holder.dayLeftText.setTextColor(context.getResources().getColor(R.color.color_primary));
        } else {
            holder.stateIcon.setVisibility(View.GONE);
            holder.backgroundIcon.setImageResource(R.drawable.icon_envelop_disable);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.text_secondary));
            holder.dayLeftText.setTextColor(context.getResources().getColor(R.color.text_secondary));
        }

        String signLabel = context.getString(R.string.rmb_unit_label);
        // The amount string goes through DecimalCalculator's divideByHundredScaled and
        // toIntegerString before the currency label is prefixed.
        holder.moneyText.setText(signLabel + DecimalCalculator.ofString(item.getCouponAmt())
                .divideByHundredScaled().toIntegerString());

        // TextUtils.isEmpty covers both null and empty, so a missing time left is shown as zero
        // days rather than as the text null inside the message.
        if (TextUtils.isEmpty(item.getTimeLeft())) {
            holder.dayLeftText.setText("还有0天过期");
        } else {
            holder.dayLeftText.setText("还有" + item.getTimeLeft() + "天过期");
        }

        holder.titleText.setText(item.getCouponName());
        holder.numberText.setText(context.getString(R.string.envelope_identifier) + item.getCouponCode());

        String limitLabel = context.getString(R.string.category_limit);
        // An empty or null kinds limit means no category restriction, so the label is followed by
        // the can-use-anywhere text.
        String limitText = TextUtils.isEmpty(item.getKindsLimit())
                ? limitLabel + context.getString(R.string.can_use_anywhere)
                : limitLabel + item.getKindsLimit();

        holder.limitText.setText(limitText);
        holder.endTimeText.setText(context.getString(R.string.deadline) + item.getExpireDay());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView backgroundIcon;
        ImageView stateIcon;
        TextView moneyText;
        TextView dayLeftText;
        TextView titleText;
        TextView numberText;
        TextView limitText;
        TextView endTimeText;

        ItemHolder(View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(R.id.iv_item);
            backgroundIcon = itemView.findViewById(R.id.iv_useenvelop_bg);
            moneyText = itemView.findViewById(R.id.tv_money);
            dayLeftText = itemView.findViewById(R.id.tv_dayleft);
            titleText = itemView.findViewById(R.id.tv_envelop_title);
            numberText = itemView.findViewById(R.id.tv_envelop_num);
            limitText = itemView.findViewById(R.id.tv_limit);
            endTimeText = itemView.findViewById(R.id.tv_end_time);

            itemView.setOnClickListener(new ItemClickListener(this));
        }

        final void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            // the first adapter position is not a data item
            int index = adapterPosition - 1;
            // Example: adapter position 3 reads item index 2, and position 0 gives -1 and is
            // dropped. A row whose position is not yet known reports -1, which gives -2 and is
            // also dropped.
            if (index < 0) return;
            GetCouponListResponse.CouponListModel data = (GetCouponListResponse.CouponListModel) getItem(index);
            // Without a registered listener the click is silently ignored.
            if (listener != null) {
                listener.onItemClick(data);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GetCouponListResponse.CouponListModel data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * For each coupon in the argument, the first held item equal to it by equals is marked
     * checked. Nothing is cleared, so earlier checks stay. Example: held A, B, C with argument [B]
     * checks only B in addition to any already checked.
     */
    @Deprecated
    public void checkCoupons(List<GetCouponListResponse.CouponListModel> coupons) {
        for (GetCouponListResponse.CouponListModel coupon : coupons) {
            for (GetCouponListResponse.CouponListModel item : (List<GetCouponListResponse.CouponListModel>) getItems()) {
                if (item.equals(coupon)) {
                    item.setChecked(true);
                    break;
                }
            }
        }
        // Rebinds every row so the new flags redraw the selection icons; this also runs for an
        // empty argument.
        notifyDataSetChanged();
    }
}
