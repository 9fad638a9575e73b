/*
 * Fetches home data for HomePresenter and reports it through callbacks or consumers, tracking each
 * RxJava subscription with addDisposable. Topics and ads are requested together and zipped into
 * one wrapper. Promotions are fetched from the network once and cached, then served locally four
 * at a time in rotation. Recommendations are fetched from the server page by page, cycling back to
 * page 1 after the last page. Order and unread-message counts come from services that ARouter
 * injects in the constructor.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.entity.wrap.TopicAdsWrapper;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.PromotionListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RecommendListRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@ServiceScope
public class HomeRepository extends RxPresenter {

    /**
     * Batch size for both promotion rotation and recommendation paging.
     */
    private static final int PAGE_SIZE = 4;

    @Autowired(name = "/msg/api")
    MsgService msgService;
    @Autowired(name = "/order/api")
    OrderService orderService;

    /**
     * Every promotion from the first successful fetch; once this is non-empty, loadPromotions no
     * longer calls the network.
     */
    private final List<BaseMerchListBean> promotionItems = new ArrayList<>();
    /**
     * Start index of the next cached promotion batch; it steps by PAGE_SIZE and wraps to 0 once it
     * reaches the end.
     */
    private int promotionCursor = 0;
    /**
     * The 1-based recommendation page to request next, advanced after each success.
     */
    private int recommendPage = 1;


    public HomeRepository() {
        // Must run before any count method, since msgService and orderService are filled only by
        // this injection.
        ARouter.getInstance().inject(this);
    }

    public void loadTopicAds(final BaseCallback<TopicAdsWrapper> callback) {
        final BaseReq baseReq = new BaseReq();
        baseReq.setToken(MerchApiProvider.getInstance().getToken());
        // zip waits for both requests and emits one combined value; if either stream errors, zip
        // errors and the combiner never runs.
        addDisposable(Observable.zip(
                MerchApiProvider.getInstance().getApi().getTopicList(baseReq).compose(RxTransformers.defaultTransformer()),
                MerchApiProvider.getInstance().getApi().getAdsList(baseReq).compose(RxTransformers.defaultTransformer()),
                (getTopicListRes, getAdsRes) -> {
                    TopicAdsWrapper adsWrapper = new TopicAdsWrapper(getAdsRes, getTopicListRes);
                    // A null reply counts as a failure, just like a success value other than "0",
                    // so "0" is set only when both replies report "0".
                    if (getTopicListRes == null || !TextUtils.equals(getTopicListRes.getSuccess(), "0") ||
                            (getAdsRes == null || !TextUtils.equals(getAdsRes.getSuccess(), "0")))
                        adsWrapper.setSuccess("1");//1表示有一个请求失败
                    else {
                        adsWrapper.setSuccess("0");
                    }
                    return adsWrapper;
                }).subscribeWith(new ViewObserver<TopicAdsWrapper>(callback)));
    }

    public void loadPromotions(BaseCallback<PromotionListRes> callback) {
        BasePageReq basePageReq = new BasePageReq();
        basePageReq.setToken(MerchApiProvider.getInstance().getToken());
        if (!promotionItems.isEmpty()) {
            // With a non-empty cache no request is made: the next rotated batch is posted to the
            // main thread via Observable.just, so the callback runs later, just as it would for a
            // network reply.
            Observable.just(HomeRepository.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> callback.onResult(buildPromotionResult()));
            return;
        }
        // The cursor resets so that rotation over the freshly fetched items starts at the first
        // one.
        promotionCursor = 0;
        addDisposable(MerchApiProvider.getInstance().getApi().getPromotionList(basePageReq).compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ResultObserver<PromotionListRes>() {
                    @Override
                    protected void onUnexpectedResult(PromotionListRes promotionListRes) {
                        handleError(new NetError("获取促销列表失败"));
                    }

                    @Override
                    protected void onExpectedResult(PromotionListRes promotionListRes) {
                        // Items are cached before the callback, so the next call serves from the
                        // cache; this first reply is passed on whole, not cut to PAGE_SIZE.
                        if (promotionListRes.getPromotionListModel() != null)
                            promotionItems.addAll(promotionListRes.getPromotionListModel());
                        if (callback != null)
                            callback.onResult(promotionListRes);
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError e) {
                        if (callback != null)
                            callback.onError(e.getShowMessage());
                    }
                }));
    }

    /**
     * In this built reply totalRecord is the cache size, so with 9 cached items the presenter sees
     * 9 > 4 and keeps offering refresh.
     */
    private PromotionListRes buildPromotionResult() {
        PromotionListRes promotionListRes = new PromotionListRes();
        promotionListRes.setPromotionListModel(nextPromotionBatch());
        promotionListRes.setTotalRecord("" + promotionItems.size());
        promotionListRes.setSuccess("0");
        return promotionListRes;
    }

    public void loadRecommendations(BaseCallback<RecommendListRes> callback) {
        BasePageReq basePageReq = new BasePageReq();
        basePageReq.setPage(recommendPage);
        basePageReq.setRows(PAGE_SIZE);
        basePageReq.setToken(MerchApiProvider.getInstance().getToken());
        addDisposable(MerchApiProvider.getInstance().getApi().getRecommendList(basePageReq).compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ResultObserver<RecommendListRes>() {
                    @Override
                    protected void onUnexpectedResult(RecommendListRes recommendListRes) {
                        handleError(new NetError("获取推荐列表失败"));
                    }

                    @Override
                    protected void onExpectedResult(RecommendListRes recommendListRes) {
                        int totalCount = Integer.valueOf(recommendListRes.getTotalRecord());
                        advanceRecommendPage(totalCount);
                        callback.onResult(recommendListRes);
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError e) {
                        callback.onError(e.getShowMessage());
                    }
                }));
    }

    private void advanceRecommendPage(int totalCount) {
        // Ceiling division, then wrap. With 10 records, totalPages = 10 / 4 + 1 = 3, so pages go
        // 1, 2, 3, 1. With 0 records totalPages is 0 and the page returns to 1.
        int totalPages = totalCount % PAGE_SIZE == 0 ? totalCount / PAGE_SIZE : totalCount / PAGE_SIZE + 1;
        recommendPage++;
        if (recommendPage > totalPages)
            recommendPage = 1;
    }

    public void getUnreadMsgCount(Consumer<Integer> consumer) {
        // Errors are only logged, so the consumer is not called on failure.
        addDisposable(msgService.getTotalUnreadMsgCount().subscribe(consumer,
                throwable -> Logger.warn("get unreadmsg error = " + throwable)));
    }

    public void getOrderCount(Consumer<OrderCountRes> consumer) {
        addDisposable(orderService.getTerminalOrderCount().subscribe(consumer,
                throwable -> Logger.warn("getOrderCount error = " + throwable)));
    }

    /**
     * Returns up to PAGE_SIZE items from the cursor, then moves the cursor on by PAGE_SIZE. With 9
     * items it returns indices 0–3, then 4–7, then item 8 alone (endIndex capped at 9); the cursor
     * is then 12, which is at least 9, so it wraps to 0.
     */
    private List nextPromotionBatch() {
        List batch = new ArrayList<>();
        int size = promotionItems.size();
        if (size == 0)
            return batch;
        if (promotionCursor >= size)
            promotionCursor = 0;
        int endIndex = promotionCursor + PAGE_SIZE <= size ? promotionCursor + PAGE_SIZE : size;
        List<BaseMerchListBean> page = promotionItems.subList(promotionCursor, endIndex);
        promotionCursor += PAGE_SIZE;
        // The items are copied into a new list because subList is a view backed by the cache.
        batch.addAll(page);
        return batch;
    }
}
