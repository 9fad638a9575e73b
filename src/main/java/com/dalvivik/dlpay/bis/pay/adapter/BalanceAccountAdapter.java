/*
 * Shows balance accounts in a RecyclerView, each row with a logo and title chosen by account type,
 * a formatted available balance and a check box. The adapter holds one selected index, and
 * bindItem checks only the row at that index and disables rows whose available balance is below
 * minAmount. Clicking a row or toggling its check box does not move the selection: it reports the
 * row's position to PayStepListener. The caller then calls selectPosition or clearSelection, which
 * update selectedPosition and rebind only the affected rows.
 */
package com.dalvivik.dlpay.bis.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.util.MoneyCalc;
import com.dalvivik.dlpay.bis.net.domain.res.GetBalanceAndBindCardRes;
import com.dalvivik.dlpay.bis.pay.callback.PayStepListener;
import com.dalvivik.dlpay.bis.pay.constants.PayConstants;
import com.dalvivik.dlpay.bis.pay.view.BalanceAccountItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BalanceAccountAdapter extends RecyclerView.Adapter {

    /**
     * Row data in display order; its indices are the positions used by selectedPosition, getItem
     * and the listener callback.
     */
    private List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceList = new ArrayList<>();
    /**
     * -1 means no selection; every bound position is 0 or above, so no row is checked while it
     * holds -1.
     */
    private int selectedPosition = -1;
    /**
     * Rows whose available balance is below this are disabled; the second constructor leaves it at
     * 0.
     */
    private int minAmount;
    private PayStepListener listener;

    public BalanceAccountAdapter(PayStepListener listener, int minAmount) {
        this.listener = listener;
        this.minAmount = minAmount;
    }

    /**
     * Keeps the caller's list object itself, so a later setBalanceList clears and refills that
     * same list. minAmount stays 0, so a row is disabled only if its balance parses below zero.
     */
    public BalanceAccountAdapter(List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> myAccountList, PayStepListener listener) {
        this.balanceList = myAccountList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return balanceList.size();
    }


    @Override
    public BalanceAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pc_list_item_balance_account, parent, false);
        return new BalanceAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BalanceAccountViewHolder) holder, position);
    }

    public void bindItem(final BalanceAccountViewHolder holder, final int position) {
        final GetBalanceAndBindCardRes.DataBean.BalanceDetailBean data = balanceList.get(position);
        // The click listeners read holder.position when the click happens, so it must be updated
        // on every bind of a recycled holder.
        holder.position = position;
        holder.accountItemView.showCheckBox(true);
        holder.accountItemView.showChangePayAccount(false);
        if (PayConstants.isAccountCode(data.getAcc_type())) {
            holder.accountItemView.setLogo(R.drawable.pc_icon_personal_account);
            holder.accountItemView.setTitle(R.string.pc_personal_account_balance);
        } else {
            holder.accountItemView.setLogo(R.drawable.pc_icon_company_account);
            holder.accountItemView.setTitle(R.string.pc_company_account_balance);
        }

        // Detaching the listener first stops the setChecked call below from firing a listener left
        // from an earlier bind and reporting a click nobody made.
        holder.accountItemView.setOnCheckedChangeListener(null);
        if (selectedPosition == position) {
            holder.accountItemView.setChecked(true);
        } else {
            holder.accountItemView.setChecked(false);
        }
        // An empty avl_bal counts as 0, and a non-numeric one makes Integer.valueOf throw
        // NumberFormatException. Example: minAmount 500 and avl_bal "300" gives avlFen 300, so the
        // row is disabled, while "800" leaves it enabled.
        int avlFen = 0;
        if (!TextUtils.isEmpty(data.getAvl_bal())) {
            avlFen = Integer.valueOf(data.getAvl_bal());
        }
        if (minAmount > avlFen) {
            holder.accountItemView.setEnabled(false);
        } else {
            holder.accountItemView.setEnabled(true);
        }
        holder.accountItemView.setBalance(
                MoneyCalc.of(avlFen).fromPercent().formatGrouped());
        // The row click and the check box change both go to notifyAccountClick, and neither
        // changes selectedPosition here.
        holder.accountItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                notifyAccountClick(holder.position);
            }
        });
        holder.accountItemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                notifyAccountClick(holder.position);
            }
        });
    }

    /**
     * Does nothing when the adapter was built with a null listener.
     */
    private void notifyAccountClick(int position) {
        if (listener != null) {
            listener.onBalanceAccountSelected(position);
        }
    }


    class BalanceAccountViewHolder extends RecyclerView.ViewHolder {
        private BalanceAccountItemView accountItemView;
        int position;

        public BalanceAccountViewHolder(View itemView) {
            super(itemView);

            accountItemView = (BalanceAccountItemView) itemView.findViewById(R.id.account_item);
        }
    }

    /**
     * Guards the indexes passed to notifyItemChanged and balanceList.get, so -1 and indexes past
     * the end are ignored.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    /**
     * Sets the field without notifying, so the shown check marks change only when rows are next
     * bound; selectPosition refreshes them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void refreshItem(int position) {
        if (isValidPosition(position)) {
            notifyItemChanged(position);
        }
    }

    // 选中新的位置，如果是已选中的就刷新当前
    public void selectPosition(int position) {
        if (isValidPosition(position)) {
            if (selectedPosition != position) {
                // Example: with row 2 selected, selectPosition(5) rebinds rows 2 and 5, unchecking
                // 2 and checking 5. Starting from -1, refreshItem(-1) is skipped and only the new
                // row rebinds.
                int old = selectedPosition;
                selectedPosition = position;
                // move
                refreshItem(old);
                refreshItem(selectedPosition);
            } else {
                refreshItem(selectedPosition);
            }
        }
    }

    /**
     * If the selection is already out of range, for example after the list shrank, the field is
     * left unchanged and nothing is refreshed.
     */
    public void clearSelection() {
        if (isValidPosition(selectedPosition)) {
            int old = selectedPosition;
            selectedPosition = -1;
            refreshItem(old);
        }
    }

    /**
     * Returns null for any out-of-range position instead of throwing.
     */
    public GetBalanceAndBindCardRes.DataBean.BalanceDetailBean getItem(int position) {
        if (isValidPosition(position)) {
            return balanceList.get(position);
        }
        return null;
    }

    /**
     * Replaces the contents of the held list with the argument's entries, leaving it empty for
     * null or empty input. selectedPosition is kept, so the same index stays checked after the
     * reload.
     */
    public void setBalanceList(List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> balanceList) {
        if (this.balanceList == null) {
            this.balanceList = new ArrayList<>();
        }
        this.balanceList.clear();
        if (balanceList != null && balanceList.size() > 0) {
            this.balanceList.addAll(balanceList);
        }
        notifyDataSetChanged();
    }

    public List<GetBalanceAndBindCardRes.DataBean.BalanceDetailBean> getBalanceList() {
        return balanceList;
    }

}
