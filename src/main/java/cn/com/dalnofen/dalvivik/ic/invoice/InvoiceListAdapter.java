/*
 * Binds invoice rows in one of two modes fixed at construction: a managing list, where each row
 * has a default checkbox plus edit, delete and detail actions, and a pick list, where one row's
 * checkbox marks the chosen invoice. Small listener classes capture a row's model, holder or
 * bind-time position and call this adapter's package-private handlers, which forward user intents
 * to an InvoiceActionListener. The shared state is defaultPosition and selectedPosition, adapter
 * positions one above the item index, plus a binding flag that mutes checkbox callbacks raised
 * during binding.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;
import cn.com.dalnofen.dalvivik.ic.R;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * adapter
 */
public class InvoiceListAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {
    /**
     * Compared against the constructor's mode to choose the row layout and holder type, so every
     * row of one adapter is of the same kind.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_USE = 1;

    private Context context;
    private InvoiceActionListener listener;

    /**
     * Set only while onBindItemViewHolder runs; both checked-change handlers return at once while
     * it is true, because setChecked during binding can fire the listener a recycled row still
     * holds from its last binding.
     */
    private boolean binding = false;
    /**
     * Both hold adapter positions, with -1 meaning none; items are read at position minus one, so
     * position 3 means getItems().get(2).
     */
    private int mode, defaultPosition = -1, selectedPosition = -1;

    public InvoiceListAdapter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public void setListener(InvoiceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (MODE_NORMAL == mode) {
            return new MyInvoiceViewHolder(LayoutInflater.from(context).inflate(R.layout.ic_item_my_normal_invoice, parent, false));
        } else if (MODE_USE == mode) {
            return new UseInvoiceViewHolder(LayoutInflater.from(context).inflate(R.layout.ic_item_use_normal_invoice, parent, false));
        }
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        binding = true;
        InvoiceListRes.InvoiceListModel model = (InvoiceListRes.InvoiceListModel) getItems().get(position);

        if (holder instanceof MyInvoiceViewHolder) {
            bindItem(holder, model);
        } else if (holder instanceof UseInvoiceViewHolder) {
            bindUseInvoice(((UseInvoiceViewHolder) holder), model, holder.getAdapterPosition());
            // A tap anywhere on a pick row goes through checkUseItem, which ticks the row's
            // checkbox.
            holder.itemView.setOnClickListener(new HolderCheckClickListener(holder));
        }
        binding = false;
    }

    static final void checkUseItem(RecyclerView.ViewHolder holder, View v) {
        ((UseInvoiceViewHolder) holder).checkBox.setChecked(true);
    }

    private void bindItem(final RecyclerView.ViewHolder holder, final InvoiceListRes.InvoiceListModel model) {
        MyInvoiceViewHolder myHolder = (MyInvoiceViewHolder) holder;

        bindMyInvoice(myHolder, model, holder.getAdapterPosition());

        if (TextUtils.isEmpty(model.getInvoiceHeader())) {
            myHolder.titleView.setText("未填写");
            myHolder.titleView.setTextColor(getColorCompat(R.color.text_secondary));
        } else {
            myHolder.titleView.setTextColor("0".equals(model.getIsDefault()) ? getColorCompat(R.color.color_primary) : getColorCompat(R.color.text_primary));

            myHolder.titleView.setText(model.getInvoiceHeader());
        }

        // New listener objects are made on each bind, so they carry this row's current model and
        // holder rather than those from an earlier binding.
        myHolder.editView.setOnClickListener(new EditClickListener(this, model));
        myHolder.deleteView.setOnClickListener(new DeleteClickListener(this, model, holder));
        myHolder.container.setOnClickListener(new DetailClickListener(this, model));
    }

    final void onEditClick(InvoiceListRes.InvoiceListModel model, View v) {
        if (null != listener) {
            listener.onEdit(model);
        }
    }

    /**
     * The positive button forwards this model and holder to confirmDelete; the negative button
     * uses the one shared CancelDeleteListener, which only dismisses.
     */
    final void showDeleteDialog(final InvoiceListRes.InvoiceListModel model, final RecyclerView.ViewHolder holder, View v) {
        CustomDialog dialog = new DialogBuilder(context)
                .setMessageRes(R.string.ic_noraml_invoice_dialog_del_msg)
                .setPositiveButton(R.string.confirm_half_space, new ConfirmDeleteListener(this, model, holder))
                .setNegativeButton(R.string.cancel_half_space, CancelDeleteListener.cancelListener)
                .create();

        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * The holder's position is read now, at confirm time, so any shifts since binding are
     * reflected; the item itself is not removed here, and the dialog is dismissed whether or not a
     * listener is set.
     */
    final void confirmDelete(InvoiceListRes.InvoiceListModel model, RecyclerView.ViewHolder holder, DialogInterface dialog, int which) {
        if (null != listener) {
            listener.onDelete(model.getInvoiceId(), holder.getAdapterPosition());
        }

        dialog.dismiss();
    }

    static final void cancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final void onDetailClick(InvoiceListRes.InvoiceListModel model, View v) {
        if (null != listener) {
            listener.onDetail(model);
        }
    }

    /**
     * Besides setting the default checkbox, this records defaultPosition whenever the row flagged
     * "0" is bound; binding a non-default row leaves defaultPosition as it was.
     */
    private void bindMyInvoice(MyInvoiceViewHolder myHolder, final InvoiceListRes.InvoiceListModel model, final int adapterPosition) {
        // 默认发票 定位
        if ("0".equals(model.getIsDefault())) {
            myHolder.defaultCheckBox.setChecked(true);
            myHolder.defaultCheckBox.setEnabled(false);
            defaultPosition = adapterPosition;
        } else {
            myHolder.defaultCheckBox.setChecked(false);
            myHolder.defaultCheckBox.setEnabled(true);
        }

        myHolder.defaultCheckBox.setText(R.string.ic_default_invoice_header_1);

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_selector_invoice);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        drawable.setBounds(0, 0, dimen, dimen);
        myHolder.defaultCheckBox.setCompoundDrawables(drawable, null, null, null);

        // The listener is attached after the setChecked calls above, so those calls reach whatever
        // listener a recycled view still had, and the binding flag turns that call into a no-op.
        myHolder.defaultCheckBox.setOnCheckedChangeListener(new MyCheckedListener(this, adapterPosition, model));
    }

    /**
     * Ticking a row other than the current default only asks the listener to change the default;
     * no flags or positions change here, so the box stays ticked until setDefaultInvoice or
     * restoreDefaultInvoice rebinds the rows.
     */
    final void onMyCheckedChanged(int adapterPosition, InvoiceListRes.InvoiceListModel model, CompoundButton buttonView, boolean isChecked) {
        if (binding) {
            return;
        }

        if (isChecked && defaultPosition != adapterPosition && null != listener) {
            listener.onDefaultChanged(model.getInvoiceId());
        }
    }

    /**
     * In pick mode the label marks the row flagged "0" and the checkbox marks the row at
     * defaultPosition, which here changes only through setDefaultPosition and removeInvoice.
     */
    private void bindUseInvoice(UseInvoiceViewHolder holder, final InvoiceListRes.InvoiceListModel model, int adapterPosition) {
        // 默认发票 角标
        if ("0".equals(model.getIsDefault())) {
            // The first default row bound claims selectedPosition and shows the label: with
            // selectedPosition -1, binding it at position 2 sets selectedPosition to 2, and
            // another row flagged "0" at position 4 then has its label hidden.
            if (-1 == selectedPosition || selectedPosition == adapterPosition) {
                holder.defaultLabel.setVisibility(View.VISIBLE);
                selectedPosition = adapterPosition;
            } else {
                holder.defaultLabel.setVisibility(View.GONE);
            }
        } else {
            if (selectedPosition != adapterPosition) {
                holder.defaultLabel.setVisibility(View.GONE);
            }

            holder.checkBox.setChecked(false);
        }

        // 已选发票 定位
        if (-1 != defaultPosition && adapterPosition == defaultPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_selector_invoice);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
        drawable.setBounds(0, 0, dimen, dimen);
        holder.checkBox.setCompoundDrawables(drawable, null, null, null);

        holder.checkBox.setText(TextUtils.isEmpty(model.getInvoiceHeader()) ? "未填写" : model.getInvoiceHeader());

        holder.checkBox.setOnCheckedChangeListener(new UseCheckedListener(this, adapterPosition, model));
    }

    /**
     * Ticking another row moves the choice through setDefaultPosition; unticking the chosen row
     * ticks it again, so once a row is chosen one stays chosen. Unticking any other row needs no
     * action.
     */
    final void onUseCheckedChanged(int adapterPosition, InvoiceListRes.InvoiceListModel model, CompoundButton buttonView, boolean isChecked) {
        if (binding) {
            return;
        }

        if (isChecked && defaultPosition != adapterPosition) {
            setDefaultPosition(model, adapterPosition);
        } else if (!isChecked && defaultPosition == adapterPosition) {
            buttonView.setChecked(true);
        }
    }

    /**
     * Example with 5 items and defaultPosition 2: ticking position 3 passes the 1 to 5 range
     * check, sets item index 1 to "-1" and the new model to "0", asks for rows 3 and 2 to rebind,
     * and sets defaultPosition to 3. The rebinds run on a later layout pass, after that
     * assignment, so row 2 binds unchecked. With defaultPosition -1, only the assignment happens.
     */
    private void setDefaultPosition(InvoiceListRes.InvoiceListModel model, int adapterPosition) {
        if (adapterPosition < 1 || adapterPosition > getItems().size()) {
            return;
        }

        if (-1 != defaultPosition) {
            ((InvoiceListRes.InvoiceListModel) getItems().get(defaultPosition - 1)).setIsDefault("-1");
            model.setIsDefault("0");
            notifyItemChanged(adapterPosition);

            notifyItemChanged(defaultPosition);
        }

        defaultPosition = adapterPosition;
    }

    /**
     * 设置默认发票id
     */
    public void setDefaultInvoice(String defaultId) {
        // Marks the item whose id equals defaultId with "0" and all others with "1", then rebinds
        // every row; in managing mode defaultPosition is picked up again as the default row binds.
        for (InvoiceListRes.InvoiceListModel model : (List<InvoiceListRes.InvoiceListModel>) getItems()) {
            if (defaultId.equals(model.getInvoiceId())) {
                model.setIsDefault("0");
            } else {
                model.setIsDefault("1");
            }
        }

        notifyDataSetChanged();
    }

    /**
     * After a failed set-default: the flags were not changed, so rebinding every row unchecks the
     * box the user ticked and checks the current default again.
     */
    public void restoreDefaultInvoice() {
        notifyDataSetChanged();
    }

    /**
     * Removes the item at adapterPosition - 1 and keeps defaultPosition on the same item: with
     * defaultPosition 4, removing 2 gives 3, removing 4 gives -1, and removing 5 leaves 4.
     */
    public void removeInvoice(int adapterPosition) {
        getItems().remove(adapterPosition - 1);
        if (adapterPosition == defaultPosition) {
            defaultPosition = -1;
        } else if (adapterPosition < defaultPosition) {
            defaultPosition--;
        }
        notifyItemRemoved(adapterPosition);
        // Later rows rebind because their listeners hold bind-time positions; with 5 items,
        // removing position 2 leaves 4, so 4 - 2 + 1 = 3 rows, positions 2 to 4, refresh.
        notifyItemRangeChanged(adapterPosition, getItems().size() - adapterPosition + 1);
    }

    /**
     * 获取默认发票的ID
     */
    public String getDefaultInvoiceId() {
        // An empty string means no default is known; otherwise the id comes from the item at
        // defaultPosition - 1, and getDefaultInvoiceHeader follows the same rule.
        if (-1 == defaultPosition) {
            return "";
        }

        return ((InvoiceListRes.InvoiceListModel) getItems().get(defaultPosition - 1)).getInvoiceId();
    }

    public String getDefaultInvoiceHeader() {
        if (-1 == defaultPosition) {
            return "";
        }

        return ((InvoiceListRes.InvoiceListModel) getItems().get(defaultPosition - 1)).getInvoiceHeader();
    }

    private int getColorCompat(int id) {
        // Context.getColor exists only from API 23 (M); older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    public interface InvoiceActionListener {
        void onDefaultChanged(String invoiceId);

        void onEdit(InvoiceListRes.InvoiceListModel model);

        void onDelete(String invoiceId, int adapterPosition);

        void onDetail(InvoiceListRes.InvoiceListModel model);
    }

    private class MyInvoiceViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView titleView, editView, deleteView;
        private CheckBox defaultCheckBox;

        MyInvoiceViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.rl_to_normal_invoice_detail);
            titleView = (TextView) itemView.findViewById(R.id.tv_invoice_title);
            defaultCheckBox = (CheckBox) itemView.findViewById(R.id.cb_my_invoice);
            editView = (TextView) itemView.findViewById(R.id.tv_edit_invoice);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_invoice);
        }
    }

    private class UseInvoiceViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView defaultLabel;

        UseInvoiceViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_use_invoice);
            defaultLabel = (TextView) itemView.findViewById(R.id.tv_default_invoice);
        }
    }
}
