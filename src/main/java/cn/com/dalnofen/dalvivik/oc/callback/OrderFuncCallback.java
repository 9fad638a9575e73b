package cn.com.dalnofen.dalvivik.oc.callback;

import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;

/**
 * 订单状态事件回调处理
 *
 */

public interface OrderFuncCallback {

    /**
     * 选中
     */
    void onFuncSelected(OrderFuncBean bean, int groupPos, int orderPos);

}
