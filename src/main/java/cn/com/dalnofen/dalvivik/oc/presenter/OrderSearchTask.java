/*
 * Runs paged order searches for the base list presenter. createRequest sends the current search
 * text and type, with the page number and token, to the search API and folds the reply into a
 * VisitableWrapper, which parseList unwraps. updateSearch replaces both search fields, and the new
 * values take effect only in requests built after the call.
 */
package cn.com.dalnofen.dalvivik.oc.presenter;

import io.reactivex.Observable;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.oc.callback.OrderListView;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderSearchReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderListRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.utils.OrderListConverter;

import java.util.List;

/**
 *
 * 订单搜索
 *
 */

public class OrderSearchTask extends ListPresenter<OrderListView> {

    private String searchContent;

    private String searchType;

    public OrderSearchTask(String content, String type) {
        this.searchContent = content;
        this.searchType = type;
    }

    public void updateSearch(String content, String type) {
        this.searchContent = content;
        this.searchType = type;
    }

    @Override
    protected Observable createRequest(int page) {
        OrderSearchReq req = new OrderSearchReq();
        // Unlike OrderListTask, no row count is set here, so page size is not chosen by this
        // class.
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setPage(page);
        req.setSearchContent(searchContent);
        req.setSearchType(searchType);
        return RxTransformers.applySchedulers(OrderApiProvider
                .getInstance()
                .getApi()
                .searchOrder(req)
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
