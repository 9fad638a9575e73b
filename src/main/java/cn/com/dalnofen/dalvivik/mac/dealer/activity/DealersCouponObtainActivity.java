/*
 * Shows a paged list of dealer coupons or red envelopes the user can claim, chosen by a FilterType
 * read from saved state or the launch intent. One GetActivityListReq, built in the constructor,
 * carries the token, the coupon type code and every sort and filter field. The presenter reads it
 * through createFetchReqParams and reports back through onSuccess and onError with a first-page
 * flag. Filter bar callbacks and the filter popup edit that request in place, then go through
 * loadData and callApiToLoad, which always reloads from the first page.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dealer.adapter.ActivityListAdapter;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.FetchRequestProvider;
import cn.com.dalnofen.dalvivik.mac.dealer.presenter.ActivityListPresenter;
import cn.com.dalnofen.dalvivik.mac.dealer.view.DalvivikCouponRecyclerView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.WineFilterPopup;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.CouponFilterView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.OnFilterClickListener;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetActivityListReq;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 领代金券页面
 */

@Route(path = "/marketing/obtain-dealer-coupon")
public class DealersCouponObtainActivity extends DalvivikBaseActivity implements FetchRequestProvider {

    /**
     * Lives as long as the activity, and every filter change edits it in place, so a field stays
     * set across loads until it is set again or cleared.
     */
    private final GetActivityListReq requestParams;

    private LoaddingLayout llLoading;
    private CouponFilterView cfvFilter;
    private DalvivikCouponRecyclerView xrvCoupon;

    private WineFilterPopup filterPopupView;

    private FilterType filterType;
    private ActivityListAdapter adapter;

    /**
     * Drives paging; attached in initApi and detached in onDestroy.
     */
    private ActivityListPresenter delegate;

    /**
     * Copies all extras into the intent; the caller must put a FilterType under "type", because
     * onCreate reads that key and setViews switches on it, and a switch on a null enum throws
     * NullPointerException.
     */
    public static void startSelf(Context context, Bundle extras) {
        Intent intent = new Intent(context, DealersCouponObtainActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public DealersCouponObtainActivity() {
        requestParams = new GetActivityListReq();
    }

    @Override
    public BaseReq createFetchReqParams() {
        // Returns the live object rather than a copy, so each fetch sees whatever filter fields
        // are set at that moment.
        return requestParams;
    }

    @Override
    public void onSuccess(@NonNull List dataList, boolean isFirstPage) {
        // Re-enables the filter bar that callApiToLoad disabled before the request.
        cfvFilter.canClickChildView(true);
        if (isFirstPage) {
            adapter.setItems(dataList);
            // A success view means the page was already showing content, so this was a pull
            // refresh: only an empty result changes the layer, and the refresh animation is ended.
            // Otherwise the layer moves from loading to empty or content.
            if (llLoading.isSuccessView()) {
                if (dataList.isEmpty()) {
                    llLoading.showEmptyView();
                }
                xrvCoupon.refreshComplete();
            } else {
                if (dataList.isEmpty()) {
                    llLoading.showEmptyView();
                } else {
                    llLoading.showContentView();
                }
            }
        } else {
            xrvCoupon.loadMoreComplete();
            // An empty later page is read as the end of the data: for example, page 3 returning 0
            // items shows a toast and turns load-more off instead of appending nothing.
            if (dataList.isEmpty()) {
                ToastHelper.getInstance().showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                xrvCoupon.setNoMore(true);
            } else {
                adapter.addItems(dataList);
            }
        }
    }

    @Override
    public void onError(@NonNull String errMsg, boolean isFirstPage) {
        cfvFilter.canClickChildView(true);
        // A first-page failure clears the list, so no stale items remain behind the error view. A
        // later-page failure keeps the loaded items and only shows a toast.
        if (isFirstPage) {
            xrvCoupon.refreshComplete();
            adapter.setItems(new ArrayList());
            llLoading.showErrorView(errMsg);
        } else {
            ToastHelper.getInstance().showToast(errMsg);
            xrvCoupon.loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_obtain);

        //获得业务类型
        if (savedInstanceState != null) {
            // Restored state takes priority over the intent, so the type survives recreation;
            // onSaveInstanceState writes it back under the same key.
            filterType = (FilterType) savedInstanceState.getSerializable("type");
        } else {
            filterType = (FilterType) getIntent().getSerializableExtra("type");
        }

        // Order matters: initApi passes xrvCoupon to the presenter, so views must be bound first,
        // and setViews needs both the delegate and filterType.
        initViews();
        initApi();
        setViews();

        //包装默认值
        wrapDefaultValue();

        callApiToLoad();
    }

    private void initViews() {
        cfvFilter = (CouponFilterView) findViewById(R.id.cfv_filter);
        llLoading = (LoaddingLayout) findViewById(R.id.ll_loading);
        xrvCoupon = (DalvivikCouponRecyclerView) findViewById(R.id.xrv_coupon);

        // Keeps filters unclickable until the first response arrives.
        cfvFilter.canClickChildView(false);

        xrvCoupon.setCouponFilterView(cfvFilter);
    }

    private void initApi() {
        // The token is read once, at creation; later loads reuse it.
        requestParams.setToken(MarketApiProvider.getInstance().getToken());

        delegate = new ActivityListPresenter();
        delegate.attachView(this);

        //刷新相关设置
        delegate.setupRecyclerView(xrvCoupon);
    }

    private void setViews() {
        //Loadding
        setLoaddingViewAttr();

        //顶部
        switch (filterType) {
            case dealers_coupon:
                mToolbar.setTitle(R.string.dl_title_get_conpon);
                mToolbar.setRightTxt(R.string.dl_my_dealers_conpon);
                break;
            case dealers_envelop:
                mToolbar.setTitle(R.string.dl_title_rob_envelop);
                mToolbar.setRightTxt(R.string.my_coupon);
                break;
            default:
                break;
        }
        mToolbar.setRightClickListenter(this::onRightClick);

        //筛选
        cfvFilter.setFilterType(filterType);
        cfvFilter.setOnFilterClickListener(new OnFilterClickListener() {
            @Override
            @Instrumented
            public void onFilterChanged(View v) {
                VdsAgent.onClick(this, v);
                xrvCoupon.reset();
            }

            @Override
            public void onDefaultSelected(View v) {
                // Resets the shared request to its defaults and re-initialises the popup if it has
                // been built, then reloads.
                requestParams.clearAllVariable();
                if (filterType == FilterType.dealers_coupon && filterPopupView != null) {
                    filterPopupView.init();
                }
                loadData();
            }

            @Override
            public void onQuotaChanged(View v, String eventType) {
                // Sort field "0" goes with the quota control and "1" with the deadline control;
                // the event type from the filter bar is passed straight through as the sort type.
                requestParams.setSortField("0");
                requestParams.setSortType(eventType);
                loadData();
            }

            @Override
            public void onDeadlineChanged(View v, String eventType) {
                requestParams.setSortField("1");
                requestParams.setSortType(eventType);
                loadData();
            }

            @Override
            public void onFilterSelected(View v) {
                // Scrolls to the top and turns load-more back on before opening the popup, so the
                // list is ready for the reload that follows a filter choice.
                xrvCoupon.smoothScrollToPosition(0);
                xrvCoupon.setLoadingMoreEnabled(true);
                showFilterMenu();
            }
        });

        //列表
        adapter = new ActivityListAdapter(this, filterType);
        xrvCoupon.setAdapter(adapter);
        // The presenter also serves as the list's refresh handler, so pull-to-refresh goes through
        // the same paging logic.
        xrvCoupon.setRefreshView(delegate);
    }

    final void onRightClick(View view) {
        DealersCouponUsedActivity.startSelf(DealersCouponObtainActivity.this, filterType);
    }

    /**
     * Maps the page type to a dealer coupon type code: dealers_coupon sends "11", dealers_envelop
     * sends "10", and other types set none. DealersCouponUsedActivity uses the same codes for its
     * count request.
     */
    private void wrapDefaultValue() {
        switch (filterType) {
            case dealers_coupon:
                requestParams.setDealerCouponType("11");
                break;
            case dealers_envelop:
                requestParams.setDealerCouponType("10");
                break;
            default:
                break;
        }
    }

    private void callApiToLoad() {
        //请求
        xrvCoupon.scrollToPosition(0);
        cfvFilter.canClickChildView(false);
        // Before any content has loaded, a full-screen loading view is shown; once content is on
        // screen, the list's own refresh indicator is started instead, so the content stays
        // visible. The request always asks for the first page.
        if (!llLoading.isSuccessView()) {
            llLoading.showLoaddingView();
        } else {
            xrvCoupon.refresh();
        }
        delegate.loadData(true);
    }

    private void setLoaddingViewAttr() {
        llLoading.isShowEmptyRetryBtn(false);
        // Any type other than dealers_coupon gets the envelope empty text.
        llLoading.changeEmptyViewTips(getString(filterType == FilterType.dealers_coupon ?
                R.string.dl_coupon_empty : R.string.dl_envelop_empty));
        llLoading.setEmptyPic(filterType == FilterType.dealers_coupon ?
                R.drawable.icon_envelop_empty : R.drawable.icon_coupon_empty);
        llLoading.setErrorViewRetryClickListener(this::onRetryClick);
    }

    final void onRetryClick(View view) {
        // Switches the layer to loading before calling callApiToLoad; that method then sees a
        // non-success state and takes the full-screen loading branch.
        llLoading.showLoaddingView();
        callApiToLoad();
    }

    protected void loadData() {
        // Shared entry point for every filter or sort change: back to the top, load-more enabled
        // again, then a first-page request.
        xrvCoupon.scrollToPosition(0);
        xrvCoupon.setLoadingMoreEnabled(true);
        callApiToLoad();
    }

    /**
     * 显示筛选弹窗
     */
    private void showFilterMenu() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        // The popup is built once and reused. Its listener writes into the same request object, so
        // choices made in the popup persist until changed.
        if (filterPopupView == null) {
            filterPopupView = new WineFilterPopup(this, parent);
            filterPopupView.setAnimated(true);
            filterPopupView.setFilterListener((categoryCode, dealerName, merchName) -> {
                // When all three popup fields are empty, the sort is dropped as well and the
                // filter bar's default tab is selected, so clearing the popup returns to the
                // unfiltered, unsorted list.
                if (TextUtils.isEmpty(merchName)
                        && TextUtils.isEmpty(dealerName)
                        && TextUtils.isEmpty(categoryCode)) {
                    requestParams.setSortField(null);
                    requestParams.setSortType(null);
                    requestParams.setMerchName(null);
                    requestParams.setDealerName(null);
                    requestParams.setCategoryCode(null);
                    cfvFilter.setSelectState(cfvFilter.getDefaultView());
                }

                // Empty strings become null, so a field the user left blank is cleared from the
                // request rather than sent as empty text.
                if (!TextUtils.isEmpty(merchName)) {
                    requestParams.setMerchName(merchName);
                } else {
                    requestParams.setMerchName(null);
                }
                if (!TextUtils.isEmpty(dealerName)) {
                    requestParams.setDealerName(dealerName);
                } else {
                    requestParams.setDealerName(null);
                }
                if (!TextUtils.isEmpty(categoryCode)) {
                    requestParams.setCategoryCode(categoryCode);
                } else {
                    requestParams.setCategoryCode(null);
                }
                // Closes the popup before reloading with the new filters.
                filterPopupView.dismiss();
                loadData();
            });
        }
        // Centred in the decor view, with the status bar height as the vertical offset.
        filterPopupView.showAtLocation(parent, Gravity.CENTER, 0, DensityUtil.getStatusBarHeight(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter before the list is destroyed.
        delegate.detachView();
        xrvCoupon.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", filterType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the page returns to the foreground, for example after
        // coming back from DealersCouponUsedActivity.
        callApiToLoad();
    }
}
