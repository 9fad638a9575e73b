/*
 * Uses layout resource ids as view types, so one int names both a row kind and its layout. Each
 * status, data or func bean maps to its one fixed type whatever its content. createViewHolder
 * compares the incoming type with these constants to pick the holder.
 */
package cn.com.dalnofen.dalvivik.oc.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.OrderFuncCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.BaseHolderBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderFuncViewHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderItemViewHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderStatusViewHolder;

public class MyOrdersItemFactoryImpl implements MyOrdersItemFactory {

    /**
     * These are layout resource ids, so the three values are distinct, and each comparison in
     * createViewHolder matches exactly one constant.
     */
    private static final int TYPE_STATUS = R.layout.item_my_orders_status;
    private static final int TYPE_DATA = R.layout.item_my_orders_data;
    private static final int TYPE_FUNC = R.layout.item_my_orders_func;

    @Override
    public int getStatusType(OrderStatusBean orderStatusBean) {
        return TYPE_STATUS;
    }

    @Override
    public int getDataType(BaseHolderBean baseHolderBean) {
        return TYPE_DATA;
    }

    @Override
    public int getFuncType(OrderFuncBean orderFuncBean) {
        return TYPE_FUNC;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType, View itemView, OrderFuncCallback callback) {
        if (viewType == TYPE_STATUS) {
            return new OrderStatusViewHolder(itemView, callback);
        } else if (viewType == TYPE_DATA) {
            return new OrderItemViewHolder(itemView);
        } else if(viewType == TYPE_FUNC) {
            return new OrderFuncViewHolder(itemView, callback);
        } else {
            // Any viewType not produced by the three getters above yields null rather than an
            // exception.
            return null;
        }
    }

}
