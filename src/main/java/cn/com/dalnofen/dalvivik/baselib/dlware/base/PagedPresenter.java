package cn.com.dalnofen.dalvivik.baselib.dlware.base;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ListCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import com.dalvivik.lib.net.exception.NetError;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载：记住下一页页码，按页发请求（{@link #createObservable(int)} 返回接口的原始请求，
 * 这里统一解包、切线程），用 {@link #parseList(BaseRes)} 取出列表，结果交给 {@link ListCallback}。
 * 页码从 1 开始；某页有数据时下一页页码才加一。
 */
public abstract class PagedPresenter extends RxPresenter {

    private static final int FIRST_PAGE = 1;

    private static final String DEFAULT_ERROR = "获取失败";

    /**
     * The page the next load-more asks for.
     */
    private int nextPage = FIRST_PAGE;

    private ListCallback callback;

    private DisposableObserver runningRequest;

    /**
     * 本页响应里的列表；返回 null 按空列表处理
     */
    protected abstract List parseList(BaseRes baseRes);

    /**
     * 第 page 页的请求（接口返回的 BaseResWrapper 原始请求）
     */
    protected abstract Observable createObservable(int page);

    /**
     * true：新请求开始时取消仍在进行的上一个请求
     */
    protected boolean isSingleRequest() {
        return false;
    }

    /**
     * Sets the callback that receives the results of {@link #loadData(boolean)}.
     */
    public void addDisposable(ListCallback callback) {
        this.callback = callback;
    }

    /**
     * @param nextPageWanted true：加载下一页（上拉加载更多）；false：从第一页重新加载（首次加载、下拉刷新）
     */
    public void loadData(boolean nextPageWanted) {
        final int page = nextPageWanted ? nextPage : FIRST_PAGE;
        final boolean isNextPage = page > FIRST_PAGE;
        if (isSingleRequest() && runningRequest != null && !runningRequest.isDisposed()) {
            runningRequest.dispose();
        }
        Observable observable = createObservable(page).compose(RxTransformers.defaultTransformer());
        ResultObserver observer = new ResultObserver() {
            private boolean completed;

            @Override
            protected void onExpectedResult(BaseRes res) {
                List list = parseList(res);
                if (list == null) {
                    list = new ArrayList();
                }
                if (!list.isEmpty()) {
                    nextPage = page + 1;
                }
                if (callback != null) {
                    callback.onData(list, isNextPage);
                }
            }

            @Override
            protected void onUnexpectedResult(BaseRes res) {
                if (callback != null) {
                    String msg = res.getRespMsg();
                    callback.onError(TextUtils.isEmpty(msg) ? DEFAULT_ERROR : msg, isNextPage);
                }
            }

            @Override
            protected void handleError(NetError error) {
                if (callback != null) {
                    callback.onError(error.getShowMessage(), isNextPage);
                }
                // A network error ends the stream without onComplete.
                notifyComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                notifyComplete();
            }

            // An invalid body is reported through handleError and then completes as well; the
            // callback hears of the end once.
            private void notifyComplete() {
                if (!completed && callback != null) {
                    completed = true;
                    callback.onComplete();
                }
            }
        };
        runningRequest = (DisposableObserver) observable.subscribeWith(observer);
        addDisposable(runningRequest);
    }

    /**
     * Cancels the running requests; the next load continues from the current page.
     */
    public void clearRequests() {
        clearDisposables();
        runningRequest = null;
    }
}
