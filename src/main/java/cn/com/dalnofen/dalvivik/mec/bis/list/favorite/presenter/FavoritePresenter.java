/*
 * Supplies the favorites list to the shared list-paging base class. It builds each page request,
 * pulls the item list out of the response, and notifies the view before each refresh runs.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.favorite.presenter;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.mec.bis.list.favorite.view.FavoriteView;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.FavoriteListRes;

import java.util.List;

public class FavoritePresenter extends ListPresenter<FavoriteView> {

    private static final int PAGE_SIZE = 10;

    @Override
    public void onRefresh(boolean isFirstPage) {
        // Notifies the attached view before the base class handles the refresh, so attachView must
        // already have been called.
        view.beforeRefresh();
        super.onRefresh(isFirstPage);
    }

    @Override
    protected Observable createRequest(int page) {
        BasePageReq req = new BasePageReq();
        // Each page request carries the current token, the page number and a fixed page size of 10
        // rows.
        req.setToken(MerchApiProvider.getInstance().getToken());
        req.setPage(page);
        req.setRows(PAGE_SIZE);
        return MerchApiProvider.getInstance().getApi()
                .getFavouriteList(req)
                .compose(RxTransformers.<FavoriteListRes>defaultTransformer());
    }

    @Override
    protected List parseList(BaseRes baseRes) {
        // Assumes the response is a FavoriteListRes, matching the transformer's type in
        // createRequest.
        return ((FavoriteListRes) baseRes).getFavoriteList();
    }
}
