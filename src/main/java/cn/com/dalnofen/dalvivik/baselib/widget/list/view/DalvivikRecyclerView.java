/*
 * Routes both pull-down refresh and pull-up load-more to one RefreshCallback, passing true for a
 * refresh and false for a load more. The view is its own loading listener. It sets a flag when
 * either action starts, and a touch listener returns that flag, so touches are consumed until
 * refreshComplete or loadMoreComplete clears it. At construction it also changes the refresh
 * header's spinner drawable by reading a private field of the header through reflection.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.callback.RefreshCallback;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;

public class DalvivikRecyclerView extends XRecyclerView implements XRecyclerView.LoadingListener {

    protected RefreshCallback mRefreshView;     //刷新接口
    /**
     * True from the start of a refresh or load more until the matching complete call; the touch
     * listener set in addDefaultRefreshListener returns it.
     */
    private boolean mIsRefreshing;

    public DalvivikRecyclerView(Context context) {
        super(context);
        addDefaultRefreshListener();
        setAttr();
    }

    public DalvivikRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public DalvivikRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttr();
    }

    private void setAttr() {
        addDefaultRefreshListener();
        setRefreshProgressbarStyle();
    }

    private void addDefaultRefreshListener() {
        // Sends the list's refresh and load-more events to onRefresh and onLoadMore below.
        setLoadingListener(this);
        // 刷新或加载中时拦截触摸事件
        setOnTouchListener((v, event) -> mIsRefreshing);
    }

    private void setRefreshProgressbarStyle() {

        final ArrowRefreshHeader refreshHeaderView = getDefaultRefreshHeaderView();
        if (refreshHeaderView == null) {
            return;
        }
        try {
            // The private header field is looked up by name. If it is missing or is not a
            // ViewGroup, the exception is caught below and the default spinner stays.
            Field field = ArrowRefreshHeader.class.getDeclaredField("mProgressBar");
            field.setAccessible(true);
            ViewGroup circleLayout = (ViewGroup) field.get(refreshHeaderView);
            if (circleLayout != null && circleLayout.getChildCount() > 0) {
                // Only the first child is checked, and it gets the dialog_circle drawable only if
                // it is a ProgressBar.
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

    public void setRefreshView(RefreshCallback refreshView) {
        this.mRefreshView = refreshView;
    }

    @Override
    public void onRefresh() {
        // The flag is set even when no callback is registered, so touches stay blocked until
        // refreshComplete is called.
        mIsRefreshing = true;
        Logger.warn("onRefresh");
        // 回调给外界刷新动作
        if (mRefreshView != null) {
            onPullAction(true);
        }
    }

    /**
     * Called only when mRefreshView is set, so it does no null check; subclasses can override it
     * to change how the direction is passed on.
     */
    protected void onPullAction(boolean pullDown) {
        mRefreshView.onRefresh(pullDown);
    }

    @Override
    public void onLoadMore() {
        mIsRefreshing = true;
        if (mRefreshView != null) {
            onPullAction(false);
        }
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Cleared after the superclass call, which lets the touch listener stop consuming events.
        mIsRefreshing = false;
    }

    @Override
    public void loadMoreComplete() {
        super.loadMoreComplete();
        mIsRefreshing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Deprecated
    public void setRefreshing() {

        try {
            // getSuperclass() is XRecyclerView only for a plain DalvivikRecyclerView. From a subclass
            // the lookup throws, is caught, and nothing changes.
            Field field = getClass().getSuperclass().getDeclaredField("mRefreshHeader");
            field.setAccessible(true);
            ArrowRefreshHeader refreshHeaderView = (ArrowRefreshHeader) field.get(this);
            refreshHeaderView.setState(2);
            refreshHeaderView.onMove(refreshHeaderView.mMeasuredHeight);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
