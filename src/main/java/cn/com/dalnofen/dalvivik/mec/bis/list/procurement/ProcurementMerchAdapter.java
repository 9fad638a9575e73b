/*
 * Adapter for procurement merchandise rows. onCreateViewHolder builds only MerchViewHolder from
 * mec_item_merch_converge for any viewType and marks it ListKind.procurement. onBindViewHolder
 * casts both the holder and the item at that position and hands the bean to MerchItemHolder.bind.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.bis.list.item.MerchItemHolder;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;

public class ProcurementMerchAdapter extends BaseListAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MerchViewHolder.
        bindMerchItem((MerchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMerchViewHolder(parent, viewType);
    }

    public MerchViewHolder createMerchViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_item_merch_converge, parent, false);
        return new MerchViewHolder(view, ListKind.procurement);
    }

    public void bindMerchItem(MerchViewHolder itemViewHolder, final int position) {
        // Every item in the list must be a BaseMerchListBean, or this cast fails.
        BaseMerchListBean dlMerchants = (BaseMerchListBean) getItem(position);
        itemViewHolder.bind(dlMerchants);
    }

    public static class MerchViewHolder extends MerchItemHolder {
        public MerchViewHolder(View itemView, ListKind listKind) {
            super(itemView, listKind);
        }
    }
}
