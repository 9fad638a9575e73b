/*
 * Wraps another RecyclerView adapter and, while footerVisible is true, appends one footer row
 * after its items; footerType makes that row a loading, text or end view. A scroll listener added
 * on attach fires when the list is scrolled to its end: it calls showLoadingFooter and then
 * LoadMoreCallback.onLoadMore, unless a load footer is already showing. Tapping a text footer does
 * the same with onRetry. Callers report the outcome through showTextFooter, notifyEndFooter,
 * markEndFooter or resetFooter. Positions before the footer pass their types, holders and binding
 * straight to the inner adapter.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadmore;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    private Context context;
    private LoadMoreScrollListener scrollListener;
    private LoadMoreCallback loadMoreListener;
    private String footerText;
    private int footerType = TYPE_NONE_FOOTER;
    private boolean textMode = false;
    private boolean footerVisible = false;

    /**
     * Footer view types sit just below Integer.MAX_VALUE; the inner adapter must not use these
     * values, or its rows would be built as footers.
     */
    public static final int TYPE_TEXT_FOOTER = Integer.MAX_VALUE - 1;
    public static final int TYPE_END_FOOTER = Integer.MAX_VALUE - 2;
    public static final int TYPE_LOADING_FOOTER = Integer.MAX_VALUE - 3;
    public static final int TYPE_NONE_FOOTER = Integer.MAX_VALUE - 4;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter innerAdapter) {
        this.context = context;
        this.innerAdapter = innerAdapter;
        scrollListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Skipped while the loading footer is showing, so reaching the end again during a
                // load does not start a second one.
                if (loadMoreListener != null && footerType != TYPE_LOADING_FOOTER) {
                    showLoadingFooter();
                    loadMoreListener.onLoadMore();
                }
            }

        };
    }


    public void resetFooter() {
        footerType = TYPE_NONE_FOOTER;
        footerVisible = false;
        notifyDataSetChanged();
    }

    /**
     * Sets the same state as notifyEndFooter, but refreshes the whole list instead of only the
     * footer row.
     */
    public void markEndFooter() {
        footerType = TYPE_END_FOOTER;
        footerVisible = true;
        notifyDataSetChanged();
    }

    private void showLoadingFooter() {
        boolean wasVisible = footerVisible;
        footerType = TYPE_LOADING_FOOTER;
        textMode = false;
        footerVisible = true;
        notifyFooter(wasVisible);
    }

    public void showTextFooter(String text) {
        boolean wasVisible = footerVisible;
        footerType = TYPE_TEXT_FOOTER;
        textMode = true;
        footerVisible = true;
        // The text is applied only when a text footer holder is created; onBindViewHolder does not
        // bind footer rows.
        footerText = text;
        notifyFooter(wasVisible);
    }

    public void notifyEndFooter() {
        boolean wasVisible = footerVisible;
        footerType = TYPE_END_FOOTER;
        footerVisible = true;
        notifyFooter(wasVisible);
    }

    /**
     * The footer row is the last one: a footer that was hidden is inserted there, one already
     * shown is changed in place.
     */
    private void notifyFooter(boolean wasVisible) {
        // getItemCount already counts the footer here: with 10 inner items it returns 11, and the
        // footer is position 10.
        if (wasVisible) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private RecyclerView.ViewHolder createLoadingView() {
        // Inflated without a parent, so the layout params are set by hand: full width and 50 dp
        // high.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.item_footer_loadding, null);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 50)));

        return new FooterViewHolder(loadingView);
    }

    private RecyclerView.ViewHolder createTextView() {
        View textView = LayoutInflater.from(context).inflate(R.layout.item_footer_text, null);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 50)));
        if (!TextUtils.isEmpty(footerText)) {
            ((TextView) textView).setText(footerText);
        }
        textView.setOnClickListener(new FooterClickListener(this));
        return new FooterViewHolder(textView);
    }

    final void onFooterClick(View value) {
        if (loadMoreListener != null) {
            showLoadingFooter();
            loadMoreListener.onRetry();
        }
    }

    private RecyclerView.ViewHolder createEndView() {
        View endView = LayoutInflater.from(context).inflate(R.layout.item_footer_text, null);
        TextView textView = (TextView) endView;
        textView.setText("已经到底部咯~");
        endView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 50)));

        return new FooterViewHolder(endView);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer claims the last position only while it is visible; otherwise every position
        // belongs to the inner adapter.
        if (position == getItemCount() - 1 && footerVisible) {
            return footerType;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_END_FOOTER)
            return createEndView();
        else if (viewType == TYPE_LOADING_FOOTER)
            return createLoadingView();
        else if (viewType == TYPE_TEXT_FOOTER)
            return createTextView();
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding; every other row sits before the footer, so its position
        // maps unchanged onto the inner adapter.
        if (!isFooterType(holder.getItemViewType())) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // On a GridLayoutManager the footer spans the whole row; other positions keep the inner
        // adapter's span lookup, or 1 span when there is none.
        SpanUtils.applySpanLookup(innerAdapter, recyclerView, (spanLayoutManager, oldLookup, position) -> {
            if (position == getItemCount() - 1 && footerVisible)
                return spanLayoutManager.getSpanCount();

            if (oldLookup != null) {
                return oldLookup.getSpanSize(position);
            }
            return 1;
        });
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (position == getItemCount() - 1 && footerVisible) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the footer is made full-span on the holder
            // when it is attached.
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                SpanUtils.setFullSpan(holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (footerVisible ? 1 : 0);
    }

    public LoadMoreAdapter setLoadMoreListener(LoadMoreCallback value) {
        this.loadMoreListener = value;
        return this;
    }

    /**
     * onLoadMore comes from scrolling to the end and onRetry from tapping a text footer; the
     * loading footer is already showing when either runs.
     */
    public interface LoadMoreCallback {
        void onLoadMore();

        void onRetry();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 50 dp at density 2.625 is 131.25 + 0.5 = 131.75, giving 131
        // px; -3 dp at 1.5 gives -4.5 - 0.5 = -5 px.
        int px = (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
        return px;
    }

    private boolean isFooterType(int viewType) {
        return (viewType == TYPE_TEXT_FOOTER || viewType == TYPE_END_FOOTER
                || viewType == TYPE_LOADING_FOOTER || viewType == TYPE_NONE_FOOTER);
    }
}
