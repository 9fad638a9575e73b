/*
 * Supplies a list component with a request observable for each page and a parser for its response,
 * then receives the parsed items to update the adapter; onLoadMore is invoked when a request
 * completes.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import io.reactivex.Observable;

import android.support.v7.widget.RecyclerView;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public interface ListInteraction {
    /**
     * 更新列表
     */
    void updateAdapter(RecyclerView.Adapter adapter, List attr, boolean isNextPage);

    /**
     * 加载更多
     */
    void onLoadMore();

    /**
     * 创建被观察者
     */
    Observable createObservable(int page);

    /**
     * 解析列表
     */
    List parseList(BaseRes res);
}
