/*
 * Abstract list fragment that builds a pull-to-refresh list from a ListConfig supplied by the
 * subclass. onActivityCreated finds the views and applies the config's empty-state picture and
 * texts. It then attaches the config's presenter to this fragment and to the recycler view, sets
 * the adapter and starts the first refresh. The presenter answers through onSuccess and onError,
 * where isRefresh separates a full reload from a next-page load. A failed refresh shows the error
 * view with a retry listener, and a retry shows loading and refreshes again.
 */
package cn.com.dalnofen.dalvivik.baselib.base.fragment;

import io.reactivex.Observable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListConfig;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListDataSource;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表抽象Fragment
 */
@Deprecated
public abstract class BaseListFragment extends BaseFragment implements ListDataSource {


    /**
     * 下拉刷新、上拉加载列表控件
     */
    private DalvivikRecyclerView recyclerView;
    /**
     * 视图对象
     */
    protected LoaddingLayout loadingLayout;
    /**
     * 适配器对象
     */
    private BaseListAdapter adapter;

    /**
     * 列表配置项（用于管理列表的各种配置）
     */
    protected ListConfig listConfig;
    /**
     * The config's presenter. It is attached in setupList and detached in onDestroy, and stays
     * null when getListConfig returned null.
     */
    private ListPresenter refreshView;

    /**
     * 获取列表配置项
     */
    protected abstract ListConfig getListConfig();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        listConfig = getListConfig();
        // With a null config, nothing after this runs: the empty view is not bound, refreshView
        // and adapter stay null and no first load starts.
        if (listConfig != null) { //如果配置项为空的话，就不继续了
            bindEmptyView();
            setupList();
            // Runs after setupList, so the presenter and adapter are already wired to the recycler
            // view when the first load starts.
            recyclerView.refresh();//页面加载初始化入口
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_listview, container, false);
    }

    @Override
    public void onDestroy() {
        if (refreshView != null) {
            refreshView.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }

    @Override
    public void onSuccess(@NonNull List list, boolean isRefresh) {
        // The refresh path replaces all adapter items and turns loading more back on. The
        // load-more path appends only.
        if (isRefresh) {
            adapter.setItems(list);
            recyclerView.setLoadingMoreEnabled(true);
            // Once content has been shown, an empty refresh switches to the empty view and a
            // non-empty one leaves the layout as it is. Before that, the result picks the empty
            // view or the content view.
            if (loadingLayout.isSuccessView()) { //如果页面已经成功显示过了，那么久不需要再显示引导页了
                if (list.isEmpty()) {
                    loadingLayout.showEmptyView();
                }
            } else {
                if (list.isEmpty()) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.showContentView();
                }
            }
            recyclerView.refreshComplete();
        } else {
            // An empty next page ends paging with a toast and setNoMore(true). A non-empty page is
            // appended. In both cases loadMoreComplete closes the footer.
            if (list.isEmpty()) {
                ToastHelper.getInstance().showToast("没有更多数据");
                recyclerView.setNoMore(true);
            } else {
                adapter.addItems(list);
            }
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onError(@NonNull String errorMsg, boolean isRefresh) {
        // A failed refresh clears the list and shows the error view with errorMsg. A failed page
        // load only shows a toast and keeps the items already shown.
        if (isRefresh) {
            recyclerView.refreshComplete();
            adapter.setItems(new ArrayList());
            loadingLayout.showErrorView(errorMsg);
            // A new listener is installed on each failed refresh. Its click reaches onRetryClick
            // below.
            loadingLayout.setRetryClickListener(new RetryClickListener(this));
        } else {
            ToastHelper.getInstance().showToast(errorMsg);
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * 点击重试：显示加载中并重新刷新
     */
    final void onRetryClick(View v) {
        // Shows the loading view first, so the error view is gone while the refresh that onSuccess
        // or onError will answer is running.
        loadingLayout.showLoaddingView();
        recyclerView.refresh();
    }

    /**
     * 获取列表项
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public Observable getItem(int postion) {
        // Delegates to the config, so this needs listConfig to be non-null, which
        // onActivityCreated sets.
        return listConfig.getItem(postion);
    }

    /**
     * 结果的转换做成委托类形式
     */
    @Override
    public List convertResult(BaseRes res) {
        return listConfig.convertResult(res);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recyclerView = getView().findViewById(R.id.recyclerview);
        // The inflated common_listview root is cast to LoaddingLayout, so that layout's root view
        // must be a LoaddingLayout.
        loadingLayout = (LoaddingLayout) getView();
    }

    /**
     * 绑定空数据参数
     */
    private void bindEmptyView() {
        loadingLayout.setEmptyPic(listConfig.getEmptyPic());
        loadingLayout.changeEmptyRetryText(listConfig.getEmptyRetryText());
        loadingLayout.changeEmptyViewTips(listConfig.getEmptyTips());
    }

    /**
     * 设置list样式（即数据）
     */
    private void setupList() {
        refreshView = listConfig.getModel();
        // The presenter is attached to this fragment before it is handed to the recycler view, so
        // its results can reach onSuccess and onError.
        refreshView.attachView(this);
        recyclerView.setRefreshView(refreshView);
        refreshView.setupRecyclerView(recyclerView);
        adapter = listConfig.getAdapter();
        recyclerView.setAdapter(adapter);
    }
}
