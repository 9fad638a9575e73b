/*
 * Helpers for full-width rows in wrapping adapters: applySpanLookup chains a span lookup on a
 * GridLayoutManager, and setFullSpan marks a staggered-grid holder as spanning all columns.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadmore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class SpanUtils {
    public static void applySpanLookup(RecyclerView.Adapter wrappedAdapter, RecyclerView recyclerView, SpanSizeProvider provider) {
        // Attaching the wrapped adapter first lets it install its own lookup, which is then
        // captured as originalLookup and handed to the provider.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Evaluated each time the manager asks, so the provider sees current adapter
                    // state, such as whether a footer is visible.
                    return provider.getSpanSize(glm, originalLookup, position);
                }
            });
            glm.setSpanCount(glm.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder viewHolder) {
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // Other layout params are left untouched, so this does nothing outside staggered grids.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) params;
            sglp.setFullSpan(true);
        }
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
