/*
 * Turns a list of BaseMerchListBean items into MerchItemHolder rows for the always-buy tabs. The
 * sale flag given at construction picks the ListKind for every holder this adapter creates.
 * Binding casts the item at each position and hands it to the holder.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.bis.list.item.MerchItemHolder;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;

public class AlwaysBuyAdapter extends BaseListAdapter {
    private int saleFlag;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AlwaysBuyItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public AlwaysBuyAdapter(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public AlwaysBuyItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_item_merch_converge, parent, false);
        // Flag 0 gives hotSole. Any other value, such as 1 for the second tab, gives
        // undercarriage, which stops rows from opening the detail page.
        return new AlwaysBuyItemHolder(itemView, saleFlag == 0 ? ListKind.hotSole : ListKind.undercarriage);
    }

    public void bindItem(AlwaysBuyItemHolder holder, int position) {
        holder.bind((BaseMerchListBean)getItem(position));
    }

    public static class AlwaysBuyItemHolder extends MerchItemHolder {
        public AlwaysBuyItemHolder(View itemView, ListKind listKind) {
            super(itemView, listKind);
        }
    }
}
