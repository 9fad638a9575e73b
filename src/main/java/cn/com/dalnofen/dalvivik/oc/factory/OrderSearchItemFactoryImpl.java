/*
 * Maps every search-history bean and every reactive bean to its row layout id, which doubles as
 * the view type. createViewHolder then compares the type with those two ids and builds the
 * matching holder, handing it the type as well as the view and callback.
 */
package cn.com.dalnofen.dalvivik.oc.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.ItemClickCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchHistoryBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderSearchHistoryViewHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderSearchReactiveViewHolder;

/**
 * <pre>
 *      desc   : 订单搜索页的ViewHolder工厂实现类
 * </pre>
 */

public class OrderSearchItemFactoryImpl implements OrderSearchItemFactory {

    /**
     * Public so other code can compare a view type against these ids directly; both values are
     * layout resource ids.
     */
    public static final int ITEM_SEARCH_HISTORY_TYPE = R.layout.item_order_search_history;
    public static final int ITEM_SEARCH_REACTIVE_TYPE = R.layout.item_order_search_reactive;

    @Override
    public int getHistoryType(OrderSearchHistoryBean orderSearchHistoryBean) {
        return ITEM_SEARCH_HISTORY_TYPE;
    }

    @Override
    public int getReactiveType(OrderSearchReactiveBean orderSearchReactiveBean) {
        return ITEM_SEARCH_REACTIVE_TYPE;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType, View itemView, ItemClickCallback callback) {
        if (viewType == ITEM_SEARCH_HISTORY_TYPE) {
            return new OrderSearchHistoryViewHolder(viewType, itemView, callback);
        } else if(viewType == ITEM_SEARCH_REACTIVE_TYPE) {
            return new OrderSearchReactiveViewHolder(viewType, itemView, callback);
        } else {
            // Unknown view types produce null.
            return null;
        }
    }
}
