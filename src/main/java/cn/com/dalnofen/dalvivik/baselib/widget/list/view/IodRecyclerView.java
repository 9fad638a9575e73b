/*
 * Adapts the pull-to-refresh list to the RefreshableView interface and gives it a
 * PullRefreshFooter whose look follows the list's load-more events. Every constructor runs
 * setDefaultAttr, which installs the footer, the arrow drawable and a restyled header spinner.
 * setRefreshListener forwards both gestures to one RefreshCallback and switches the other gesture
 * off while one runs. The overridden refreshComplete and loadMoreComplete switch it back on, so
 * every started action needs its matching complete call. The other interface methods map directly
 * onto list calls.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.callback.RefreshCallback;
import cn.com.dalnofen.dalvivik.baselib.widget.list.RefreshableView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;

public class IodRecyclerView extends XRecyclerView implements RefreshableView {
    public IodRecyclerView(Context context) {
        super(context);
        setDefaultAttr(context);
    }

    public IodRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultAttr(context);
    }

    public IodRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultAttr(context);
    }

    private void setDefaultAttr(Context context) {
        pullRefreshFooter = new PullRefreshFooter(context);
        // Each footer callback maps a list event to a footer state: 0 shows the loading row, 1
        // shows the pull-up prompt and 2 shows the no-more text.
        setFootView(pullRefreshFooter, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View view) {
                ((PullRefreshFooter) view).setState(0);
            }

            @Override
            public void onLoadMoreComplete(View view) {
                ((PullRefreshFooter) view).setState(1);
            }

            @Override
            public void onSetNoMore(View view, boolean isComplete) {
                ((PullRefreshFooter) view).setState(2);
            }
        });
        setArrowImageView(R.drawable.icon_arrow_down_gray);

        // The same reflective spinner restyle as in DalvivikRecyclerView. Failures are caught and the
        // default drawable stays.
        setRefreshProgressbarStyle();
    }

    private void setRefreshProgressbarStyle() {

        final ArrowRefreshHeader refreshHeaderView = getDefaultRefreshHeaderView();
        if (refreshHeaderView == null) {
            return;
        }
        try {
            Field field = ArrowRefreshHeader.class.getDeclaredField("mProgressBar");
            field.setAccessible(true);
            ViewGroup circleLayout = (ViewGroup) field.get(refreshHeaderView);
            if (circleLayout != null && circleLayout.getChildCount() > 0) {
                View currentWidget = circleLayout.getChildAt(0);
                if (currentWidget != null && currentWidget instanceof ProgressBar) {
                    ((ProgressBar) currentWidget).
                            setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.dialog_circle));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 修改加载完的文案
     */
    public void setNoMoreHint(String str) {
        // The new text appears the next time the footer is set to state 2.
        pullRefreshFooter.setNoMoreHint(str);
    }

    @Override
    public void loadMoreSuc() {
        loadMoreComplete();
    }

    @Override
    public void refreshSuc() {
        refreshComplete();
    }

    @Override
    public void hasNoMore() {
        setNoMore(true);
    }

    @Override
    public void setRefreshListener(final RefreshCallback listener) {
        setLoadingListener(new LoadingListener() {

            @Override
            public void onRefresh() {
                // Load more stays off until refreshComplete, so a pull-up during a refresh does
                // not start a second request.
                setLoadingMoreEnabled(false);
                listener.onRefresh(true);
            }

            @Override
            public void onLoadMore() {
                // Pull-down refresh stays off until loadMoreComplete turns it back on.
                setPullRefreshEnabled(false);
                listener.onRefresh(false);
            }
        });
    }

    @Override
    public void refreshComplete() {
        // Undoes the setLoadingMoreEnabled(false) from onRefresh before the superclass finishes
        // the refresh.
        setLoadingMoreEnabled(true);
        super.refreshComplete();
    }

    @Override
    public void loadMoreComplete() {
        // Undoes the setPullRefreshEnabled(false) from onLoadMore.
        setPullRefreshEnabled(true);
        super.loadMoreComplete();
    }

    @Override
    public void autoRefresh() {
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    /**
     * Assigned in setDefaultAttr by every constructor. It has no initializer, so the value set
     * during construction is kept and setNoMoreHint can use it directly.
     */
    private PullRefreshFooter pullRefreshFooter;


}
