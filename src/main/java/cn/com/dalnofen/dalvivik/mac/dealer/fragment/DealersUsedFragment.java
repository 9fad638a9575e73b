/*
 * Shows a paged list of dealer coupons or dealer red envelopes in one status, driven by
 * CouponListPresenter. The fragment is the presenter's FetchRequestProvider: it supplies one
 * GetCouponListReq holding the token, coupon type and status, and it receives onSuccess or onError
 * for first and further pages. Setup runs in a fixed order: views, then presenter and adapter,
 * then request fields, then the first load.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponObtainActivity;
import cn.com.dalnofen.dalvivik.mac.dealer.adapter.CouponListAdapter;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.FetchRequestProvider;
import cn.com.dalnofen.dalvivik.mac.dealer.presenter.CouponListPresenter;
import cn.com.dalnofen.dalvivik.mac.dealer.view.DalvivikCouponRecyclerView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetCouponListReq;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class DealersUsedFragment extends BaseFragment implements FetchRequestProvider {
    private LoaddingLayout loadingLayout;
    private DalvivikCouponRecyclerView recyclerView;
    private CouponListAdapter adapter;
    private CouponListPresenter presenter;
    /**
     * One request object is reused for every page, and createFetchReqParams returns this same
     * instance.
     */
    private GetCouponListReq request = new GetCouponListReq();
    private FilterType type;

    public static DealersUsedFragment newInstance(FilterType filterType, String couponStatus) {
        DealersUsedFragment fragment = new DealersUsedFragment();
        Bundle b = new Bundle();
        b.putSerializable("type", filterType);
        b.putString("status", couponStatus);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_used, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is read before initViews and initRequestParams, which both switch on it. A missing
        // argument makes those switches throw a NullPointerException.
        type = (FilterType) getArguments().getSerializable("type");

        initViews();
        initPresenter();
        initRequestParams();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void initViews() {
        Bundle arg = getArguments();
        recyclerView = (DalvivikCouponRecyclerView) getView().findViewById(R.id.xrv_coupon);
        loadingLayout = (LoaddingLayout) getView();

        String filterName = "";
        switch (type) {
            case dealers_coupon:
                filterName = "优惠券";
                loadingLayout.setEmptyPic(R.drawable.icon_envelop_empty);
                loadingLayout.changeEmptyRetryText("去领券中心");
                break;
            case dealers_envelop:
                filterName = "红包";
                loadingLayout.setEmptyPic(R.drawable.icon_coupon_empty);
                loadingLayout.changeEmptyRetryText("抢经销商红包");
                break;
        }

        // Codes "01", "02" and "04" become labels, and only "01" (unused) shows the empty-view
        // button. Any other code is shown as given, and null adds nothing.
        String status = arg.getString("status");
        if (status != null) {
            switch (status) {
                case "02":
                    status = "已使用";
                    loadingLayout.isShowEmptyRetryBtn(false);
                    break;
                case "04":
                    status = "已过期";
                    loadingLayout.isShowEmptyRetryBtn(false);
                    break;
                case "01":
                    status = "未使用";
                    loadingLayout.isShowEmptyRetryBtn(true);
                    break;
            }
        }

        loadingLayout.changeEmptyViewTips("当前没有" + (status == null ? "" : status) + filterName);
    }

    private void initPresenter() {
        presenter = new CouponListPresenter();
        presenter.attachView(this);

        // The recycler view and the presenter are linked both ways here, so the presenter can
        // drive refresh and load-more.
        recyclerView.setRefreshView(presenter);
        presenter.setupRecyclerView(recyclerView);

        adapter = new CouponListAdapter(getActivity(), type, true);

        recyclerView.setAdapter(adapter);

        // The token is read once, at setup, and then sent with every page.
        request.setToken(MarketApiProvider.getInstance().getToken());

    }

    private void initRequestParams() {
        Bundle bundle = getArguments();

        // Coupons use type "11" and envelopes use "10". Other filter types leave the type unset.
        switch (type) {
            case dealers_coupon:
                request.setDealerCouponType("11");
                break;
            case dealers_envelop:
                request.setDealerCouponType("10");
                break;
        }
        // The raw status code goes into the request; initViews only turned its own local copy into
        // a label.
        request.setCouponStatus(bundle.getString("status"));
    }

    private void loadFirstPage() {
        presenter.loadData(true);
    }

    @Override
    public BaseReq createFetchReqParams() {
        return request;
    }

    @Override
    public void onSuccess(@NonNull List data, boolean refresh) {
        // Each success installs retryListener, which opens the obtain page. This replaces the
        // reload listener that a failed refresh set.
        loadingLayout.setRetryClickListener(retryListener);
        if (refresh) {
            //fetchList
            adapter.setItems(data);

            recyclerView.setLoadingMoreEnabled(true);
            // If the layout reports a success view, only an empty result changes its state, and
            // the refresh indicator is closed. Otherwise the layout leaves its loading or error
            // state for either empty or content.
            if (loadingLayout.isSuccessView()) {
                if (data.isEmpty()) {
                    loadingLayout.showEmptyView();
                }
                recyclerView.refreshComplete();
            } else {
                if (data.isEmpty()) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.showContentView();
                }
            }
        } else {
            //fetchMore
            adapter.addItems(data);
            recyclerView.loadMoreComplete();

            // An empty further page marks the end of the list: a toast is shown and load-more is
            // set to no more data.
            if (data.isEmpty()) {
                ToastHelper.getInstance().showToast("没有更多数据");
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onError(@NonNull String msg, boolean refresh) {
        if (refresh) {
            //refresh
            recyclerView.refreshComplete();
            // A failed refresh clears the adapter before showing the error state, so old items are
            // not kept behind it.
            adapter.setItems(new ArrayList());

            loadingLayout.showErrorView(msg);
            // This reload listener stays in place until the next success swaps retryListener back
            // in.
            loadingLayout.setRetryClickListener(new DealersUsedRetryListener(this));
        } else {
            //fetchMore
            ToastHelper.getInstance().showToast(msg);
            // A failed further page keeps the items already loaded and only ends the load-more
            // indicator.
            recyclerView.loadMoreComplete();
        }
    }

    final void onRetryClick(View view) {

        loadingLayout.showLoaddingView();

        loadFirstPage();
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Bundle b = new Bundle();

            // Opens the obtain page for the same kind of item this list shows. Other filter types
            // pass an empty bundle.
            switch (type) {//emptyButton -> goto coupon obtain page
                case dealers_coupon:
                    b.putSerializable("type", FilterType.dealers_coupon);
                    break;
                case dealers_envelop:
                    b.putSerializable("type", FilterType.dealers_envelop);
                    break;
            }

            DealersCouponObtainActivity.startSelf(getContext(), b);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.destroy();
    }
}
