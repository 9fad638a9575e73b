/*
 * Binds a flat list of merchandise beans, one row per item, for either the promotion or the
 * recommended list. The constructor flag picks both the view type reported to the delegate adapter
 * and the ListKind handed to each holder, and the holder's bind, inherited from MerchItemHolder,
 * fills the row from the bean at that position.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.item.MerchItemHolder;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;

public class MerchConvergeAdapter extends HomeListAdapter {

    /**
     * Fixed at construction; both getViewType and createMerchHolder read it, so one instance never
     * mixes list kinds.
     */
    private boolean isPromotion;

    @Override
    protected int getViewType() {
        return isPromotion ? HomeConstants.TYPE_PROMOTION_ITEM : HomeConstants.TYPE_RECOMMEND_ITEM;
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMerchItem((MerchConvergeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMerchHolder(parent, viewType);
    }

    public MerchConvergeAdapter(boolean isPromotionList) {
        this.isPromotion = isPromotionList;
    }

    public MerchConvergeHolder createMerchHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_item_merch_converge, parent, false);
        return new MerchConvergeHolder(view, isPromotion ? ListKind.promotion : ListKind.recommended);
    }

    public void bindMerchItem(MerchConvergeHolder holder, int position) {
        // Every item is cast to BaseMerchListBean, so setItems must be given only such beans.
        holder.bind((BaseMerchListBean) items.get(position));
    }


    public class MerchConvergeHolder extends MerchItemHolder {

        public MerchConvergeHolder(View itemView, ListKind kind) {
            super(itemView, kind);
        }
    }
}
