/*
 * Binds one reactive search suggestion: it sets the keyword text and attaches a fresh
 * ReactiveClickListener for the bound bean on every bind, so a recycled row never reports a
 * previous bean. A click returns through notifyItemClicked, which forwards the constructor's
 * index, the bean and the current layout position to the ItemClickCallback when one was given.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.ItemClickCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;

public class OrderSearchReactiveViewHolder extends BaseViewHolder {

    private TextView keywordView;

    private ItemClickCallback listener;
    private int index;

    @Override
    protected void onBind(TypeResolver data) {
        bindKeyword(((OrderSearchReactiveBean) data));
    }

    public OrderSearchReactiveViewHolder(int i, View itemView, ItemClickCallback listener) {
        super(itemView);
        keywordView = itemView.findViewById(R.id.tv_search);
        this.listener = listener;
        this.index = i;
    }

    protected void bindKeyword(OrderSearchReactiveBean bean) {
        String keyword = bean.getKeyword();
        keywordView.setText(keyword);
        keywordView.setOnClickListener(new ReactiveClickListener(this, bean));
    }

    final void notifyItemClicked(OrderSearchReactiveBean bean, View v) {
        // With a null callback, the click does nothing.
        if (listener != null) {
            listener.onItemAction(index, bean, getLayoutPosition());
        }
    }
}
