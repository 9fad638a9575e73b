/*
 * Binds a list of delivery addresses to RecyclerView rows, styles the default address differently,
 * and marks the row whose id matches selectedAddressId. Each bound row gets three small click
 * listeners that hold the adapter and the row position. They call the package-private notify
 * methods, which look up the model at that position and pass it to the AddressItemListener. The
 * arrow and the row body both end in onItemClick, and the choose icon ends in
 * onItemChooseListener.
 */
package cn.com.dalnofen.dalvivik.adc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;

import java.util.List;

public class DeliverAddressAdapter extends BaseListAdapter{

    private AddressItemListener itemListener;
    /**
     * Compared with each row's address id in bindItem. The setter does not rebind rows, so callers
     * must refresh the adapter afterwards for the icons to change.
     */
    private String selectedAddressId = "";
    private Context context;
    /**
     * The list reference passed in, shared with callers through getAddresses. Changes to it show
     * only after the affected rows are rebound.
     */
    private List<DeliverAddressListRes.DeliverAddressListModel> addresses;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AddressViewHolder) holder, position);
    }

    public DeliverAddressAdapter(Context context, List<DeliverAddressListRes.DeliverAddressListModel> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.adc_item_address_info, parent, false));
    }

    /**
     * Both branches below set the same six views, because RecyclerView reuses holders and a row
     * must not keep the look of the address bound there before.
     */
    public void bindItem(AddressViewHolder holder, int position) {
        if (addresses == null || addresses.isEmpty()){
            return;
        }

        // Only the first row drops its top divider; any other position, for example 3, shows it.
        if (position == 0) {
            holder.lineTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        // "0" marks the default address
        if ("0".equals(addresses.get(position).getIsDefault())) {
            // A default row uses the primary color for name and phone, shows the colorful strip
            // and the default label, and replaces the bottom divider with the middle one.
            holder.nameView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.color_primary));
            holder.phoneView.setTextColor(resolveColor(holder.itemView.getContext(), R.color.color_primary));
            holder.colorfulLine.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.lineMiddle.setVisibility(View.VISIBLE);
            holder.defaultLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(Color.BLACK);
            holder.phoneView.setTextColor(Color.BLACK);
            holder.colorfulLine.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.VISIBLE);
            holder.lineMiddle.setVisibility(View.GONE);
            holder.defaultLabel.setVisibility(View.GONE);
        }
        // The icon state depends only on the id match and is independent of the default flag
        // above.
        if (!addresses.get(position).getAddressId().equals(selectedAddressId)){
            holder.chooseIcon.setBackgroundResource(R.drawable.icon_address_nor);
        }else{
            holder.chooseIcon.setBackgroundResource(R.drawable.icon_address_sel);
        }
        holder.nameView.setText(addresses.get(position).getDeliverPerson());
        holder.phoneView.setText(addresses.get(position).getDeliverMobile());
        holder.addressView.setText(addresses.get(position).getFullAddress());
        // New listeners are created on each bind and carry this position, so a click reports the
        // model at the index the row had when it was last bound.
        holder.arrowIcon.setOnClickListener(new ItemClickListener(this, position));
        holder.itemLayout.setOnClickListener(new ItemTextClickListener(this, position));
        holder.chooseIcon.setOnClickListener(new ItemChooseClickListener(this, position));
    }

    /**
     * Called from ItemClickListener and does nothing when no listener is set. The position must
     * still be in range for the list, or get throws.
     */
    final void notifyItemClick(int position, View v) {
        if (itemListener != null) {
            itemListener.onItemClick(v, addresses.get(position));
        }
    }

    /**
     * Called from ItemTextClickListener and ends in the same onItemClick callback as a click on
     * the arrow.
     */
    final void notifyItemTextClick(int position, View v) {
        if (itemListener != null) {
            itemListener.onItemClick(v, addresses.get(position));
        }
    }

    /**
     * Called from ItemChooseClickListener. The choice is only reported; updating selectedAddressId
     * is left to the caller.
     */
    final void notifyItemChoose(int position, View v) {
        if (itemListener != null) {
            itemListener.onItemChooseListener(v, addresses.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    @ColorInt
    private int resolveColor(Context context, @ColorRes int colorResId) {
        // From API 23, Context.getColor resolves the color against the context theme; older
        // versions use the Resources lookup. A device at API 21 takes the second path.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.getColor(colorResId);
        } else {
            return context.getResources().getColor(colorResId);
        }
    }

    public void setItemListener(AddressItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public List<DeliverAddressListRes.DeliverAddressListModel> getAddresses() {
        return addresses;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public interface AddressItemListener {
        void onItemClick(View view, DeliverAddressListRes.DeliverAddressListModel model);

        void onItemChooseListener(View view, DeliverAddressListRes.DeliverAddressListModel model);
    }

    /**
     * Caches the row's views once per inflated row, so binding needs no further findViewById
     * lookups.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private ImageView chooseIcon;
        private TextView defaultLabel;
        private ImageView colorfulLine;
        private View lineTop;
        private View lineBottom;
        private View lineMiddle;
        private LinearLayout itemLayout;
        private ImageView arrowIcon;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
            defaultLabel = (TextView) itemView.findViewById(R.id.tv_default_address);
            colorfulLine = (ImageView) itemView.findViewById(R.id.iv_colorful_line);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            lineMiddle = itemView.findViewById(R.id.line_middle);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
