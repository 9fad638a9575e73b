/*
 * Binds delivery addresses to the rows of an address-management list that offers edit, delete and
 * set-default controls. The default row is highlighted and its set-default control is disabled,
 * while other rows get a listener on it. Four small listener classes capture the adapter and the
 * row position, then call the matching notify method. That method looks up the model at the
 * position and forwards it to ManageAddressListener. The adapter reads the list it was given on
 * every bind and click, so changes reach the screen only after rows are rebound.
 */
package cn.com.dalnofen.dalvivik.adc.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;

import java.util.List;

public class ManageAddressAdapter extends BaseListAdapter{

    private Context context;
    private List<DeliverAddressListRes.DeliverAddressListModel> addresses;
    /**
     * Receives all four row actions; clicks are ignored while it is null.
     */
    private ManageAddressListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ManageViewHolder) holder, position);
    }

    public ManageAddressAdapter(Context context, List<DeliverAddressListRes.DeliverAddressListModel> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public ManageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ManageViewHolder(LayoutInflater.from(context).inflate(R.layout.adc_item_address_manage, parent, false));
    }

    /**
     * Both branches of the default check set the same six views, because a recycled holder would
     * otherwise keep the colors and icon of its previous address.
     */
    public void bindItem(final ManageViewHolder holder, int position) {
        // Returns when there is no list at all.
        if (addresses == null || addresses.size() < 0) return;
        // The first row hides its top divider; every later row shows it.
        if (position == 0) {
            holder.lineTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        // "0" marks the default address
        if ("0".equals(addresses.get(position).getIsDefault())) {
            // A default row gets the primary color for name, phone and choose label, plus the
            // selected icon and the colorful strip, and it has no bottom divider.
            holder.nameView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.color_primary));
            holder.phoneView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.color_primary));
            holder.chooseIcon.setBackgroundResource(R.drawable.icon_address_sel);
            holder.chooseLabel.setTextColor(resolveColor(holder.itemView.getContext(), R.color.color_primary));
            holder.colorfulLine.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            // Other rows use the regular text colors and the unselected icon, and show the bottom
            // divider.
            holder.nameView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.text_primary));
            holder.phoneView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.text_primary));
            holder.chooseIcon.setBackgroundResource(R.drawable.icon_address_nor);
            holder.chooseLabel.setTextColor(resolveColor(holder.itemView.getContext(), R.color.text_secondary));
            holder.colorfulLine.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(addresses.get(position).getDeliverPerson());
        holder.phoneView.setText(addresses.get(position).getDeliverMobile());
        holder.addressView.setText(addresses.get(position).getFullAddress());
        // Each bind creates fresh listeners that hold this position, so a click reports the model
        // at the index the row had when it was last bound.
        holder.itemLayout.setOnClickListener(new ManageItemClickListener(this, position));
        holder.editView.setOnClickListener(new ManageEditClickListener(this, position));
        holder.deleteView.setOnClickListener(new ManageDeleteClickListener(this, position));

        // the current default address cannot be chosen as default again
        if (!"0".equals(addresses.get(position).getIsDefault())) {
            // For a non-default row, tapping the choose area asks the listener to make this
            // address the default.
            holder.chooseLayout.setOnClickListener(new ManageDefaultClickListener(this, position));
        } else {
            // The listener is cleared rather than left in place, because this holder may earlier
            // have been bound to a non-default row.
            holder.chooseLayout.setOnClickListener(null);
        }
    }

    /**
     * Each notify method does nothing without a listener, and it needs the position to still be in
     * range for the list.
     */
    final void notifyItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(v, addresses.get(position));
        }
    }

    final void notifyEditClick(int position, View v) {
        if (listener != null) {
            listener.onEditClick(v, addresses.get(position));
        }
    }

    final void notifyDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onDeleteClick(v, addresses.get(position));
        }
    }

    /**
     * Reached only from rows that were not the default when bound. Updating the flags and
     * rebinding is left to the listener.
     */
    final void notifyDefaultChoose(int position, View v) {
        if (listener != null) {
            listener.onDefaultAddressChoose(v, addresses.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    public void setListener(ManageAddressListener listener) {
        this.listener = listener;
    }

    @ColorInt
    private int resolveColor(Context context, @ColorRes int colorResId) {
        // Context.getColor exists from API 23; older versions fall back to Resources.getColor. For
        // example, API 22 takes the fallback.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorResId);
        } else {
            return context.getResources().getColor(colorResId);
        }
    }

    public List<DeliverAddressListRes.DeliverAddressListModel> getAddresses() {
        return addresses;
    }

    public interface ManageAddressListener{
        void onItemClick(View view, DeliverAddressListRes.DeliverAddressListModel model);
        void onEditClick(View view, DeliverAddressListRes.DeliverAddressListModel model);
        void onDeleteClick(View view, DeliverAddressListRes.DeliverAddressListModel model);
        void onDefaultAddressChoose(View view, DeliverAddressListRes.DeliverAddressListModel model);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class ManageViewHolder extends RecyclerView.ViewHolder {
        private ViewStub stubView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private ImageView chooseIcon;
        private TextView chooseLabel;
        private LinearLayout chooseLayout;
        private TextView editView;
        private TextView deleteView;
        private ImageView colorfulLine;
        private View lineTop;
        private View lineBottom;
        private LinearLayout itemLayout;

        ManageViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
            chooseLabel = (TextView) itemView.findViewById(R.id.tv_choose);
            chooseLayout = (LinearLayout) itemView.findViewById(R.id.layout_choose);
            editView = (TextView) itemView.findViewById(R.id.tv_edit_address);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_address);
            colorfulLine = (ImageView) itemView.findViewById(R.id.iv_colorful_line);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);
        }
    }
}
