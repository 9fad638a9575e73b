/*
 * Base row type for the order list, resolved through MyOrdersItemFactory, whose subclasses each
 * supply an order number.
 */
package cn.com.dalnofen.dalvivik.oc.utils;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;

public abstract class OrderListItem extends TypeResolver<MyOrdersItemFactory> {
    public abstract String getImpOrderNo();
}
