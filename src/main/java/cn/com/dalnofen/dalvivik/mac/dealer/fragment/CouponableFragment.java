/*
 * Shows one list of settlement coupons, usable or unusable as chosen by the "use" argument, inside
 * a layout that switches between loading, empty, error and content states. The fragment fetches
 * nothing itself. The host activity must implement CouponListView; it is asked to fetch, and it
 * pushes results back through showCouponList or showFetchError. The retry control shows loading
 * again and re-asks the host, and each list that is shown gets a new adapter that reports item
 * selections to the host.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.dealer.adapter.CouponListAdapter;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.CouponListView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.DalvivikCouponRecyclerView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;

import java.util.List;

public class CouponableFragment extends BaseFragment {

    private LoaddingLayout loadingLayout;
    private DalvivikCouponRecyclerView recyclerView;
    private CouponListView callback;

    public static CouponableFragment newInstance(boolean couponable) {
        CouponableFragment fragment = new CouponableFragment();
        Bundle b = new Bundle();
        b.putBoolean("use", couponable);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement CouponListView fails here, at attach time, rather than
        // later on its first fetch or selection.
        try {
            callback = (CouponListView) context;
        } catch (Exception e) {
            throw new RuntimeException("host act must imp OnEnvelopLogicCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_used, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Only the loading state is shown here. The first list or error arrives when the host
        // calls showCouponList or showFetchError.
        showLoadingLayer();
    }

    private void initViews() {

        recyclerView = (DalvivikCouponRecyclerView) getView().findViewById(R.id.xrv_coupon);
        // The inflated root view is itself the loading layout, and it wraps the recycler view.
        loadingLayout = (LoaddingLayout) getView();

        loadingLayout.setEmptyPic(R.drawable.icon_coupon_empty);

        loadingLayout.changeEmptyViewTips("当前无" + (getArguments().getBoolean("use") ? "可用" : "不可用") + "红包");

        loadingLayout.setRetryClickListener(new CouponableRetryListener(this));

        // Pull-to-refresh and paging are both turned off, because showCouponList hands over the
        // whole list in one call.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
    }

    final void onRetryClick(View view) {
        showLoadingLayer();
        requestCouponList();
    }

    private void showLoadingLayer() {
        loadingLayout.showLoaddingView();
    }

    private void requestCouponList() {
        callback.fetchCouponList();
    }

    public void showCouponList(List<SettlementCouponBean> data, boolean couponable) {
        // Null and empty lists both show the empty state. Its text follows the couponable flag
        // passed in here, not the fragment's "use" argument.
        if(data == null || data.isEmpty()) {
            loadingLayout.showEmptyView(couponable ? "暂无可用红包" : "暂无不可用红包");
            return;
        }

        loadingLayout.showContentView();

        // A new adapter is created on every call and replaces any earlier adapter along with its
        // items.
        CouponListAdapter adapter = new CouponListAdapter(getActivity(), FilterType.dealers_envelop_use, couponable);
        adapter.setSelectListener(callback);
        recyclerView.setAdapter(adapter);

        adapter.setItems(data);
    }

    public void showFetchError(String msg) {
        loadingLayout.showErrorView(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }
}
