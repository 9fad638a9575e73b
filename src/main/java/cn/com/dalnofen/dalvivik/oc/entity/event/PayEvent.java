/*
 * Carries a payment request from an order action row: the OrderFuncBean being acted on and the
 * OrderFuncViewHolder that raised it, plus a flag for whether the request came from the search
 * page. Every field has a setter, so a handler reads the values as they stand when it handles the
 * event.
 */
package cn.com.dalnofen.dalvivik.oc.entity.event;

import cn.com.dalnofen.dalvivik.baselib.entity.event.BaseEvent;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderFuncViewHolder;

/**
 * <pre>
 *      desc   : 支付事件
 * </pre>
 */

public class PayEvent extends BaseEvent {
    private OrderFuncBean orderFuncBean;
    private OrderFuncViewHolder orderFuncViewHolder;
    /**
     * Starts as false; the constructor leaves it alone, so only setFromSearch changes it.
     */
    private boolean isFromSearch = false;

    public PayEvent(OrderFuncBean orderFuncBean, OrderFuncViewHolder orderFuncViewHolder) {
        this.orderFuncBean = orderFuncBean;
        this.orderFuncViewHolder = orderFuncViewHolder;
    }
    public OrderFuncBean getOrderFuncBean() {
        return orderFuncBean;
    }

    public void setOrderFuncBean(OrderFuncBean orderFuncBean) {
        this.orderFuncBean = orderFuncBean;
    }

    public OrderFuncViewHolder getOrderFuncViewHolder() {
        return orderFuncViewHolder;
    }

    public void setOrderFuncViewHolder(OrderFuncViewHolder orderFuncViewHolder) {
        this.orderFuncViewHolder = orderFuncViewHolder;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }
}
