/*
 * Binds one search-history row: it shows the keyword, styles it by layout position and routes
 * clicks and long clicks to an ItemClickCallback. Clicks go through HistoryClickListener back to
 * notifyItemClicked, while long clicks use a lambda that returns true only when a callback exists.
 * Both report the constructor's index, the bean and the layout position read at event time.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.ItemClickCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchHistoryBean;

public class OrderSearchHistoryViewHolder extends BaseViewHolder {

    private TextView keywordView;

    private ItemClickCallback listener;
    private int index;

    @Override
    protected void onBind(TypeResolver data) {
        bindKeyword(((OrderSearchHistoryBean) data));
    }

    public OrderSearchHistoryViewHolder(int i, View itemView, ItemClickCallback listener) {
        super(itemView);
        keywordView = itemView.findViewById(R.id.tv_search);
        this.listener = listener;
        this.index = i;
    }

    protected void bindKeyword(OrderSearchHistoryBean bean) {
        String keyword = bean.getKeyword();
        keywordView.setText(keyword);
        // Position 1 gets black bold text and no listeners. Clearing them stops a recycled holder
        // from keeping listeners left by an earlier bind.
        if (getLayoutPosition() == 1) {
            keywordView.setTextColor(Color.BLACK);
            keywordView.getPaint().setFakeBoldText(true);
            keywordView.setOnClickListener(null);
            keywordView.setOnLongClickListener(null);
        } else {
            // Resets the colour and bold setting, which may remain from a bind at position 1.
            keywordView.setTextColor(getContext().getResources().getColor(R.color.text_primary));
            keywordView.getPaint().setFakeBoldText(false);
            keywordView.setOnClickListener(new HistoryClickListener(this, bean));

            keywordView.setOnLongClickListener((view) -> {
                if (listener != null) {
                    listener.onItemViewAction(view, index, bean, getLayoutPosition());
                    return true;
                }
                return false;
            });
        }
    }

    final void notifyItemClicked(OrderSearchHistoryBean bean, View v) {
        if (listener != null) {
            listener.onItemAction(index, bean, getLayoutPosition());
        }
    }
}
