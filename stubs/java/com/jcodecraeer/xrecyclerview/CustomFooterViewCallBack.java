// Stand-in for com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack of the XRecyclerView
// library (com.jcodecraeer:xrecyclerview, not served by Maven Central).
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/** Drives a footer set with XRecyclerView.setFootView(View, CustomFooterViewCallBack). */
public interface CustomFooterViewCallBack {

    /** A load-more has started. */
    void onLoadingMore(View yourFooterView);

    /** XRecyclerView.loadMoreComplete() was called. */
    void onLoadMoreComplete(View yourFooterView);

    /** XRecyclerView.setNoMore(noMore) was called (refreshComplete() calls it with false). */
    void onSetNoMore(View yourFooterView, boolean noMore);
}
