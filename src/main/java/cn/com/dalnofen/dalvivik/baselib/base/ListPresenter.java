/*
 * Drives a paged list: loadData asks the subclass's createRequest for one page, turns the response
 * into a list with parseList and reports it to the view's onSuccess or onError, along with the
 * refresh direction. pageIndex holds the next page for load-more, and the loading flag lets only
 * one request run at a time. setupRecyclerView gives an XRecyclerView a vertical layout and a
 * footer whose state follows the load-more callbacks.
 */
package cn.com.dalnofen.dalvivik.baselib.base;

import io.reactivex.Observable;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListResultCallback;
import cn.com.dalnofen.dalvivik.baselib.base.callback.RefreshCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.PullRefreshFooter;

import com.dalvivik.lib.net.exception.NetError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表展示逻辑类
 */
public abstract class ListPresenter<ViewBridge extends ListResultCallback> extends BasePresenter2<ViewBridge> implements RefreshCallback {
    /**
     * Protected so subclasses can send it with createRequest.
     */
    protected int pageSize = 20;
    private int pageIndex = 1; //初始为1，在请求成功并有数据后+1
    private boolean loading = false;

    @Override
    public void onRefresh(boolean direction) {
        loadData(direction);
    }

    protected abstract Observable createRequest(int pageIndex);
    protected abstract List parseList(BaseRes data);

    /**
     * @param direction 刷新方向 true：下拉刷新 false:上拉加载更多
     */
    public void loadData(final boolean direction) {
        // A call made while a request is running is dropped, not queued; a pull-to-refresh during
        // load-more does nothing.
        if (loading) return; //防止重复请求
        loading = true;

        // With pageIndex at 3, load-more asks for page 3 and refresh asks for page 1.
        int index = pageIndex; //上拉加载更多的时候使用当前页码，下拉刷新使用第一页
        if (direction) {
            //下拉刷新
            index = 1;
        }

        Observable observer = createRequest(index);

        ResultObserver subscriber = new ResultObserver() {
            @Override
            protected void onUnexpectedResult(BaseRes baseRes) {
                //正常请求了，但是出现业务性错误
                view.onError("获取失败", direction);
                loading = false;
            }

            @Override
            protected void onExpectedResult(BaseRes res) {
                List list = parseList(res);
                // A null result becomes an empty list, so onSuccess never gets null.
                if (list == null) list = new ArrayList();

                // A refresh with items sets pageIndex to 2, and each non-empty load-more adds 1.
                // An empty page leaves it unchanged, so the next load-more asks for the same page
                // again.
                if (!list.isEmpty()) {
                    if (direction) {
                        pageIndex = 2; //下次请求数据页码加一
                    } else {
                        pageIndex++;
                    }
                }

                view.onSuccess(list, direction);
                loading = false;
            }

            @Override
            protected void handleError(NetError error) {
                // Network errors pass the error's own message, while business errors get a fixed
                // text.
                view.onError(error.getShowMessage(), direction);
                loading = false;
            }
        };

        // Added to the base container, so detachView cancels a page load still in flight.
        addDisposable((io.reactivex.observers.DisposableObserver) observer.subscribeWith(subscriber));
    }

    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // The footer state follows three callbacks: loading more, load finished and no more data.
        recyclerView.setFootView(new PullRefreshFooter(recyclerView.getContext()), new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View footer) {
                ((PullRefreshFooter) footer).setState(0);
            }

            @Override
            public void onLoadMoreComplete(View footer) {
                ((PullRefreshFooter) footer).setState(1);
            }

            @Override
            public void onSetNoMore(View footer, boolean canReset) {
                ((PullRefreshFooter) footer).setState(2);
            }
        });

        recyclerView.setArrowImageView(R.drawable.icon_arrow_down_gray);
    }
}
