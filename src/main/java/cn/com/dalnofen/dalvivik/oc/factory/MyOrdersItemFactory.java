/*
 * Contract for the order list's view types: each get*Type method maps one kind of bean to an int
 * view type, and createViewHolder turns such an int back into a holder, passing the shared
 * OrderFuncCallback to the holders that need it.
 */
package cn.com.dalnofen.dalvivik.oc.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Typed;
import cn.com.dalnofen.dalvivik.oc.callback.OrderFuncCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.BaseHolderBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;

public interface MyOrdersItemFactory extends Typed {
    int getStatusType(OrderStatusBean orderStatusBean);

    int getDataType(BaseHolderBean baseHolderBean);

    int getFuncType(OrderFuncBean orderFuncBean);

    BaseViewHolder createViewHolder(int viewType, View itemView, OrderFuncCallback callback);

}
