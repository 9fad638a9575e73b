/*
 * Loads pages of coupons from the market API. The view builds the request, this presenter sets the
 * page size, page number and token, and each response yields that page's coupon list.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.presenter;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.FetchRequestProvider;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetCouponListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponListRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.util.List;

public class CouponListPresenter extends ListPresenter<FetchRequestProvider> {

    @Override
    protected Observable createRequest(int page) {

        // The view must return a GetCouponListReq, or this cast throws ClassCastException.
        GetCouponListReq req = (GetCouponListReq) view.createFetchReqParams();
        req.setRows(pageSize);
        req.setPage(page);
        req.setToken(MarketApiProvider.getInstance().getToken());
        // The token comes from the shared MarketApiProvider instance on every page request, and
        // defaultTransformer is composed onto the API observable before it is returned.
        return MarketApiProvider.getInstance().getMarketApi().getCouponList(req).compose(RxTransformers.defaultTransformer());
    }

    @Override
    protected List parseList(BaseRes res) {
        // The response must be a GetCouponListRes, whose coupon list becomes the page's rows.
        return ((GetCouponListRes) res).getCouponList();
    }
}
