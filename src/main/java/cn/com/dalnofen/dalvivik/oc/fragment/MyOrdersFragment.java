/*
 * Shows one status tab of the order list. newInstance stores the tab position and an optional
 * filter in the arguments. onActivityCreated then binds the views, turns the position into a
 * status code, wires an OrderListTask to the recycler view and adapter, and requests a first load.
 * The task reports back through onSuccess and onError with an isRefresh flag, and the fragment
 * switches LoaddingLayout between its loading, content, empty and error states to match.
 */
package cn.com.dalnofen.dalvivik.oc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.adapter.OrderListAdapter;
import cn.com.dalnofen.dalvivik.oc.callback.OrderListView;
import cn.com.dalnofen.dalvivik.oc.presenter.OrderListTask;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 - 子Tab
 */
public class MyOrdersFragment extends BaseDalvivikFragment implements OrderListView {
    private final static String ARG_POSITION = "position";
    private final static String ARG_FILTER_DATA = "filter_data";

    private OrderListReq filterReq;
    private String statusCode;

    private DalvivikRecyclerView recyclerView;
    private LoaddingLayout loadingLayout;
    private OrderListTask dataLoader;
    private OrderListAdapter adapter;

    /**
     * Returns false: this fragment drives its loading through its own OrderListTask rather than a
     * presenter.
     */
    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    public static MyOrdersFragment newInstance(int position, OrderListReq orderDetailFilter) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putParcelable(ARG_FILTER_DATA, orderDetailFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here: setupList needs both the views bound by initViews and the statusCode
        // set by readArguments.
        initViews();
        readArguments();
        setupList();
        // When content is already on screen, the list scrolls to the top and refreshes; otherwise
        // the full-page loading state is shown. Either way, loadData then requests a reload.
        if (loadingLayout.isSuccessView()) {
            recyclerView.scrollToPosition(0);
            recyclerView.refresh();
        } else {
            loadingLayout.showLoaddingView();
        }
        loadData();
    }

    private void initViews() {
        recyclerView = (DalvivikRecyclerView) getView().findViewById(R.id.dr_orders);
        loadingLayout = (LoaddingLayout) getView().findViewById(R.id.ll_loading);
        loadingLayout.setRetryClickListener(new RetryClickListener(this));
    }

    final void onRetryClick(View view) {
        loadingLayout.showLoaddingView();
        loadData();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        int position = arguments.getInt(ARG_POSITION, 0);
        if (arguments.getSerializable(ARG_FILTER_DATA) != null) {
            filterReq = (OrderListReq) arguments.getParcelable(ARG_FILTER_DATA);
        }
        // The position indexes the status code array directly, so it must lie within the array's
        // bounds; for example, position 2 picks the third code.
        statusCode = getResources().getStringArray(R.array.my_order_status_code)[position];
    }

    private void setupList() {
        dataLoader = new OrderListTask(statusCode);
        dataLoader.setFilter(filterReq);
        dataLoader.attachView(this);
        recyclerView.setRefreshView(dataLoader);
        dataLoader.setupRecyclerView(recyclerView);
        adapter = new OrderListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(@NonNull List dataList, boolean isRefresh) {
        // A refresh replaces the whole list and turns load-more on; a later page is appended to
        // the existing items instead.
        if (isRefresh) {
            adapter.setItems(dataList);
            recyclerView.setLoadingMoreEnabled(true);

            // If content was already showing, only the refresh indicator is closed, plus the empty
            // view for an empty result; otherwise the result decides between the empty view and
            // the content view.
            if (loadingLayout.isSuccessView()) {
                // 列表为空时显示EmptyViewLayout
                if (dataList.isEmpty()) {
                    loadingLayout.showEmptyView();
                }
                recyclerView.refreshComplete();
            } else {
                // 切换到主界面展示
                if (dataList.isEmpty()) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.showContentView();
                }
            }
        } else {
            recyclerView.loadMoreComplete();
            // An empty page ends paging: a toast is shown and the list is marked as having no more
            // data.
            if (dataList.isEmpty()) {
                ToastHelper.getInstance().showToast("没有更多数据");
                recyclerView.setNoMore(true);
            } else {
                adapter.addItems(dataList);
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onError(@NonNull String errorMsg, boolean isRefresh) {
        // A failed refresh clears the list and shows the error page with the message; a failed
        // page load only shows a toast and keeps the items already loaded.
        if (isRefresh) {
            recyclerView.refreshComplete();
            adapter.setItems(new ArrayList());
            loadingLayout.showErrorView(errorMsg);
        } else {
            ToastHelper.getInstance().showToast(errorMsg);
            recyclerView.loadMoreComplete();
        }
        // Returns without dismissing the dialog once the fragment is no longer attached to an
        // activity.
        if (getActivity() == null) {
            return;
        }
        dismissLoadingDialog();
    }


    public void loadData() {
        dataLoader.loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.destroy();
    }

    /**
     * Does nothing until setupList has created the adapter; the keyword goes to the adapter, not
     * to dataLoader.
     */
    public void updateSearchKeyword(String realKeyword) {
        if (adapter != null){
            adapter.loadOrderList(realKeyword);
        }
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        super.showLoadingDialog(isShow);
    }

    /**
     * Stores the new filter both in filterReq and on dataLoader, then reloads from the first page.
     * It must run after setupList, because dataLoader is used here without a null check.
     */
    public void updateFilter(OrderListReq filter) {
        filterReq = filter;
        dataLoader.setFilter(filter);
        dataLoader.loadData(true);
    }

    public void scrollToTopAndRefresh() {
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
