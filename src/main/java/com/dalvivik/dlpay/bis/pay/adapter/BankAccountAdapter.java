/*
 * RecyclerView adapter that shows the bound bank cards and tracks one selected row by its index.
 * Each row is bound from a BindCardListBean with a masked card number, the bank name, type labels
 * from PayConstants and an optional icon. Row clicks and checkbox changes only report the position
 * to the listener. The adapter does not move its own selection, so the owner must call
 * updateSelection or setSelectedPosition to move the check mark. setAccounts replaces the list and
 * redraws every row.
 */
package com.dalvivik.dlpay.bis.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dalvivik.dlpay.R;
import com.dalvivik.dlpay.base.image.ImageLoaderHolder;
import com.dalvivik.dlpay.bis.net.domain.res.GetBalanceAndBindCardRes;
import com.dalvivik.dlpay.bis.pay.callback.PayStepListener;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.view.BankAccountItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bound cards with at most one selected row, and reports taps to PayStepListener.onBankAccountSelected.
 */
public class BankAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty. The two-argument constructor replaces it with the caller's own list object,
     * which setAccounts later clears and refills in place.
     */
    private List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> accounts = new ArrayList<>();
    /**
     * May be null; notifyAccountSelected then drops the event.
     */
    private PayStepListener listener;

    // 当前选中的账户
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BankAccountViewHolder, whatever
        // the viewType.
        bindViewHolder((BankAccountViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    public BankAccountAdapter(PayStepListener listener) {
        this.listener = listener;
    }

    /**
     * Pass a non-null list: getItemCount calls size on it directly until setAccounts replaces it.
     */
    public BankAccountAdapter(List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> accounts, PayStepListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    public BankAccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pc_list_item_bank_card_account, parent, false);

        return new BankAccountViewHolder(view);
    }

    public void bindViewHolder(final BankAccountViewHolder holder, int position) {
        GetBalanceAndBindCardRes.DataBean.BindCardListBean bankCardData = accounts.get(position);

        // Stored on the holder so the listeners read the row this recycled holder was last bound
        // to, not a stale captured value.
        holder.position = position;
        holder.accountItemView.showCheckBox(true); // 对于新增支付方式，前面是有一个 CheckBox 的
        holder.accountItemView.showChangePayAccount(false);
        holder.accountItemView.setBankName(bankCardData.getBankName());
        // The value from getBankCardNo is appended after three masked groups, so "1234" shows as
        // "**** **** **** 1234".
        holder.accountItemView.setBankCardNo("**** **** **** " + bankCardData.getBankCardNo());
        // Both labels are derived from the same card type code.
        holder.accountItemView.setBankCardType(PayConstants.getCardTypeNameRes(bankCardData.getCardType()));
        holder.accountItemView.setAccountType(PayConstants.getAccountTypeNameRes(bankCardData.getCardType()));

        // The icon loads only when a loader is installed and a URL exists; otherwise the logo view
        // is left as it was.
        if (!ImageLoaderHolder.getInstance().isLoaderUnset() &&
                !TextUtils.isEmpty(bankCardData.getBankIconUrl())) {
            ImageLoaderHolder.getInstance().loader
                    .loadImage(holder.accountItemView.getLogoView(), bankCardData.getBankIconUrl());
        }

        // 先取消该监听事件
        holder.accountItemView.setOnCheckedChangeListener(null);
        // The listener was detached just before this, so setting the state of a recycled row does
        // not fire onCheckedChanged and report a selection the user never made.
        if (selectedPosition == position) {
            holder.accountItemView.setChecked(true);
        } else {
            holder.accountItemView.setChecked(false);
        }

        // 选中对应的账户
        holder.accountItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads holder.position at click time, so a rebound holder reports its current
                // row.
                notifyAccountSelected(holder.position);
            }
        });

        // A checkbox toggle reports just like a row click; neither changes selectedPosition here.
        holder.accountItemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                notifyAccountSelected(holder.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Only forwards the index; the listener decides whether to call updateSelection.
     */
    private void notifyAccountSelected(int position) {
        if (listener != null) {
            listener.onBankAccountSelected(position);
        }
    }

    // 判断位置是否有效
    private boolean isValidPosition(int position) {
        // Rejects -1, the no-selection value, and any index at or beyond the list size.
        return position >= 0 && position < getItemCount();
    }

    // 设置默认选中项
    public void setSelectedPosition(int position) {
        // Stores the index with no range check and no redraw, so it shows only on rows bound
        // afterwards.
        selectedPosition = position;
    }

    // 获取默认选中项
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 更新某一项
    public void refreshItem(int position) {
        if (isValidPosition(position)) {
            notifyItemChanged(position);
        }
    }

    /**
     * 选中position项
     */
    public void updateSelection(int position) {
        // Positions outside the list are ignored, and the selection stays as it was.
        if (isValidPosition(position)) {
            if (selectedPosition != position) {
                // Moving from row 2 to row 5 redraws row 2 unchecked and row 5 checked. When
                // nothing was selected (-1), refreshItem skips the old index.
                int selcted = selectedPosition;
                selectedPosition = position;
                refreshItem(selcted);
                refreshItem(selectedPosition);
            } else {
                // For the same row again, the row is only redrawn, which sets a checkbox the user
                // toggled off back to checked.
                refreshItem(selectedPosition);
            }

        }
    }

    // 清除当前的选中进度
    public void clearSelection() {
        // Runs only when the stored index lies inside the current list.
        if (isValidPosition(selectedPosition)) {
            int selcted = selectedPosition;
            selectedPosition = -1;
            refreshItem(selcted);
        }
    }

    public GetBalanceAndBindCardRes.DataBean.BindCardListBean getItem(int position) {
        // Returns null for an out-of-range position, including -1 from getSelectedPosition when
        // nothing is selected.
        if (isValidPosition(position)) {
            return accounts.get(position);
        }
        return null;
    }

    public void setAccounts(List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> accounts) {
        // Recreates the list if a null list was passed to the constructor.
        if (this.accounts == null)
            this.accounts = new ArrayList<>();
        // Clears in place, so a list given to the constructor is emptied and refilled as well.
        // selectedPosition is kept even if it now exceeds the new size.
        this.accounts.clear();
        if (accounts != null && accounts.size() > 0) {
            this.accounts.addAll(accounts);
        }
        // Redraws every row; the selection index is not reset.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changing it without a notify call leaves the view out of
     * date.
     */
    public List<GetBalanceAndBindCardRes.DataBean.BindCardListBean> getAccounts() {
        return accounts;
    }

    class BankAccountViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row index from the most recent bind, read by the click and check listeners.
         */
        private int position;
        private BankAccountItemView accountItemView;

        public BankAccountViewHolder(View itemView) {
            super(itemView);
            // The row layout must give R.id.account_item a BankAccountItemView, or this cast
            // throws.
            accountItemView = (BankAccountItemView) itemView.findViewById(R.id.account_item);
        }
    }

}
