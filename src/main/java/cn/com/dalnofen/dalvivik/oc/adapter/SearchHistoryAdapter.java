/*
 * Adapter for the order search screen's history and reactive rows. Each item supplies its layout
 * as the view type through OrderSearchItemFactoryImpl, and the holders call back into this
 * adapter. The adapter forwards a tap as the row's keyword, and a view action as the item and
 * position, to OnSearchItemListener.
 */
package cn.com.dalnofen.dalvivik.oc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.callback.ItemClickCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchHistoryBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;
import cn.com.dalnofen.dalvivik.oc.factory.OrderSearchItemFactoryImpl;

public class SearchHistoryAdapter extends BaseListAdapter implements ItemClickCallback {


    private OrderSearchItemFactoryImpl viewHolderFactory = new OrderSearchItemFactoryImpl();
    private OnSearchItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * The listener may be null; each callback checks it before use.
     */
    public SearchHistoryAdapter(OnSearchItemListener listener) {
        this.listener = listener;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Holders receive this adapter as their ItemClickCallback.
        return viewHolderFactory.createViewHolder(viewType, view, this);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bindData((TypeResolver) getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        TypeResolver resolver = (TypeResolver) getItem(position);
        // The returned type is the layout id that createHolder inflates.
        return resolver.type(viewHolderFactory);
    }

    @Override
    public void onItemAction(int type, TypeResolver resolver, int position) {
        String keyword = null;
        // Both known types forward the bean's keyword. Any other type is ignored, and the listener
        // is not called.
        if (type == OrderSearchItemFactoryImpl.ITEM_SEARCH_HISTORY_TYPE) {
            OrderSearchHistoryBean bean = (OrderSearchHistoryBean) resolver;
            keyword = bean.getKeyword();
            if (listener != null) {
                listener.onItemClick(keyword);
            }
        } else if (type == OrderSearchItemFactoryImpl.ITEM_SEARCH_REACTIVE_TYPE) {
            OrderSearchReactiveBean bean = (OrderSearchReactiveBean) resolver;
            keyword = bean.getKeyword();
            if (listener != null) {
                listener.onItemClick(keyword);
            }
        }

    }

    @Override
    public void onItemViewAction(View parent, int type, TypeResolver resolver, int position) {
        if (listener != null) {
            listener.onItemLongClick(resolver, position);
        }
    }

    /**
     * Receives the keyword of a tapped row, or the item and adapter position of a long-pressed
     * one.
     */
    public interface OnSearchItemListener {

        void onItemClick(String keyword);

        void onItemLongClick(TypeResolver target, int position);
    }
}
