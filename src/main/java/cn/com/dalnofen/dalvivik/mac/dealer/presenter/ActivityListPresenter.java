/*
 * Loads pages of activities from the market API. The view builds the request, this presenter fills
 * in the page number, page size and token, and each response yields that page's activity list.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.presenter;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.FetchRequestProvider;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetActivityListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.ObtainDealersCouponListRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.util.List;

public class ActivityListPresenter extends ListPresenter<FetchRequestProvider> {


    @Override
    protected Observable createRequest(int page) {
        // The view must return a GetActivityListReq, or this cast throws ClassCastException.
        GetActivityListReq req = (GetActivityListReq) view.createFetchReqParams();
        req.setPage(page);
        req.setRows(pageSize);
        req.setToken(MarketApiProvider.getInstance().getToken());
        // The token is read from the shared MarketApiProvider instance on every page request, and
        // defaultTransformer is composed onto the API observable before it is returned.
        return MarketApiProvider.getInstance().getMarketApi().getActivityList(req).compose(RxTransformers.defaultTransformer());
    }

    @Override
    protected List parseList(BaseRes res) {
        // The response must be an ObtainDealersCouponListRes; its activity list becomes the page's
        // rows.
        return ((ObtainDealersCouponListRes) res).getActivityList();
    }
}
