/*
 * On every scroll-state change, finds the last visible adapter position from a linear or staggered
 * layout manager. When the list is idle and that position is the last item, it calls onLoadMore.
 * GridLayoutManager extends LinearLayoutManager, so grids take the linear branch. The managers are
 * cached in fields and reused on later calls.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisible;
    private LinearLayoutManager linearManager;
    private StaggeredGridLayoutManager staggeredManager;
    private int[] lastPositions;
    private int itemCount;
    private int scrollState;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggeredManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // One entry per span, refreshed on each call.
            lastPositions = staggeredManager.findLastVisibleItemPositions(null);
        }

        int visibleItem = recyclerView.getChildCount();
        if (linearManager != null) {
            itemCount = linearManager.getItemCount();
            lastVisible = linearManager.findLastVisibleItemPosition();
        } else if (staggeredManager != null) {
            itemCount = staggeredManager.getItemCount();
            // For staggered grids, the largest entry of lastPositions is compared.
            lastVisible = lastPositions[0];
            for (int position : lastPositions) {
                lastVisible = Math.max(lastVisible, position);
            }
        }


        // Example: with 20 items, position 19 visible and the list idle, a load is triggered.
        if (visibleItem > 0 && itemCount - 1 == lastVisible && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            onLoadMore();
            // Position itemCount is one past the last item seen, which is where LoadMoreAdapter
            // inserts a newly shown footer.
            recyclerView.scrollToPosition(itemCount);
        }
    }


    public abstract void onLoadMore();
}
