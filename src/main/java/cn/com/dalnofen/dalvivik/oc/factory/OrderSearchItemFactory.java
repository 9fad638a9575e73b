/*
 * Contract for the order search page's rows: history beans and reactive beans are each mapped to
 * an int view type, and createViewHolder builds the matching holder from that int, an item view
 * and an ItemClickCallback.
 */
package cn.com.dalnofen.dalvivik.oc.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Typed;
import cn.com.dalnofen.dalvivik.oc.callback.ItemClickCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchHistoryBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;

/**
 * <pre>
 *      desc   : 订单搜索页的ViewHolder工厂
 * </pre>
 */

public interface OrderSearchItemFactory extends Typed {

    int getHistoryType(OrderSearchHistoryBean orderSearchHistoryBean);

    int getReactiveType(OrderSearchReactiveBean orderSearchReactiveBean);

    BaseViewHolder createViewHolder(int viewType, View itemView, ItemClickCallback callback);
}
