/*
 * Loads order lists one page at a time for the base list presenter. createRequest builds each
 * page's request from the status given at construction plus the optional filter, calls the order
 * list API, and folds the reply into a VisitableWrapper. parseList pulls the rows back out of that
 * wrapper. A setFilter call affects only requests built after it.
 */
package cn.com.dalnofen.dalvivik.oc.presenter;

import io.reactivex.Observable;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.oc.callback.OrderListView;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderListRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.utils.OrderListConverter;

import java.util.List;

/**
 * 订单列表分页请求
 *
 */
public class OrderListTask extends ListPresenter<OrderListView> {

    private String orderStatus;

    private OrderListReq filter;

    public OrderListTask(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setFilter(OrderListReq req) {
        this.filter = req;
    }

    @Override
    protected Observable createRequest(int page) {
        OrderListReq req = new OrderListReq();
        // With no filter, start time, end time and pay type are left unset on the request.
        if (null != filter) {
            req.setEndTime(filter.getEndTime());
            req.setStartTime(filter.getStartTime());
            req.setPayType(filter.getPayType());
        }
        // The token is read again for each page, so the next request uses whatever token the
        // provider holds then. Page size is fixed at ten rows.
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setOrderStatus(orderStatus);
        req.setPage(page);
        req.setRows(10);
        return RxTransformers.applySchedulers(OrderApiProvider
                .getInstance()
                .getApi()
                .getTerminalOrderList(req)
                .compose(RxTransformers.<OrderListRes>mapErrors())
                .map(res -> {
                    VisitableWrapper wrapper = new VisitableWrapper();
                    // Success "0" carries the converted rows, and any other non-empty code keeps
                    // the server's message. A null reply or empty code becomes failure "1" with a
                    // fixed server-error message.
                    if (null != res && !TextUtils.isEmpty(res.getSuccess())) {
                        wrapper.setSuccess(res.getSuccess());
                        if (res.getSuccess().equals("0")) {
                            wrapper.setDatas(OrderListConverter.buildItems(res));
                        } else {
                            wrapper.setRespMsg(res.getRespMsg());
                        }
                    } else {
                        wrapper.setSuccess("1");
                        wrapper.setRespMsg("服务器异常");
                    }
                    return wrapper;
                }));
    }

    @Override
    protected List parseList(BaseRes res) {
        // The cast holds because createRequest maps each reply into a VisitableWrapper.
        return ((VisitableWrapper) res).getDatas();
    }
}
