/*
 * The refresh contract the list component casts its RecyclerView to, for refresh, load-more,
 * no-more and teardown signals.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import cn.com.dalnofen.dalvivik.baselib.base.callback.RefreshCallback;

public interface RefreshableView {
     void setRefreshListener(RefreshCallback refreshListener);
     void refreshSuc();
     void hasNoMore();
     void loadMoreSuc();
     void onDestroy();
     void autoRefresh();
 }
