/*
 * Adapter for the fullback merch list. Every position uses the same item layout and a
 * FullbackMerchViewHolder tagged ListKind.fullback, and binding hands the BaseMerchListBean at
 * that position to the holder's bind.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.fullback;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.bis.list.item.MerchItemHolder;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;

public class FullbackMerchListAdapter extends BaseListAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FullbackMerchViewHolder
        // instances, whatever the viewType.
        bindMerchViewHolder((FullbackMerchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMerchViewHolder(parent, viewType);
    }

    public FullbackMerchViewHolder createMerchViewHolder(ViewGroup parent, int viewType) {
        View itemMerchView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mec_item_merch_converge, parent, false);
        return new FullbackMerchViewHolder(itemMerchView, ListKind.fullback);
    }

    public void bindMerchViewHolder(FullbackMerchViewHolder holder, int position) {
        // Every item must be a BaseMerchListBean, or this cast throws.
        holder.bind((BaseMerchListBean) getItem(position));
    }

    public static class FullbackMerchViewHolder extends MerchItemHolder {

        public FullbackMerchViewHolder(View itemView, ListKind listKind) {
            super(itemView, listKind);
        }
    }
}
