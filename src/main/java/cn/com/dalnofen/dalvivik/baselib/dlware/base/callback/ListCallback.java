package cn.com.dalnofen.dalvivik.baselib.dlware.base.callback;

import java.util.List;

/**
 * 分页加载结果回调（{@link cn.com.dalnofen.dalvivik.baselib.dlware.base.PagedPresenter}）
 */
public interface ListCallback {

    /**
     * @param data       本页数据（不为 null）
     * @param isNextPage true：加载更多的一页；false：第一页（首次加载或下拉刷新）
     */
    void onData(List data, boolean isNextPage);

    void onError(String msg, boolean isNextPage);

    /**
     * 一次加载结束（成功或失败后）
     */
    void onComplete();
}
