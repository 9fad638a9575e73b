package cn.com.dalnofen.dalvivik.baselib.service;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 订单模块对外服务（ARouter 路径 "/order/api"）
 */
public interface OrderService extends IProvider {

    /**
     * 终端店各状态的订单数
     */
    Observable<OrderCountRes> getTerminalOrderCount();
}
