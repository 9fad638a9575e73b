/*
 * Shows the order settlement screen. On creation it binds the views and builds the list adapter,
 * then loads settlement data for the storage key passed in the launch intent and gives the
 * flattened items to SettlementAdapter. The adapter calls back through SettlementCallback to
 * update the total, the optimal-plan button and its selection, and results from screens it opens
 * come back through onActivityResult and are passed into the adapter. floatingAddress is shared by
 * the network mapping, the address result and the floating bar at the bottom. Each request's
 * Disposable goes into one CompositeDisposable, which is disposed in onDestroy.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.AddressDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.InitSettlementReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.adapter.SettlementAdapter;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.ModelFlattenUtil;
import cn.com.dalnofen.dalvivik.tc.settlement.view.OptimalSideImageView;

public class SettlementActivity extends DalvivikBaseActivity implements SettlementAdapter.SettlementCallback {

    /**
     * Intent extra name under which startSelf stores the storage key and initView reads it back.
     */
    private static final String STORAGE_KEY = "storageKey";

    /**
     * Holds each fetch's subscription so onDestroy can dispose it; a retry adds another entry
     * instead of replacing the earlier one.
     */
    private final CompositeDisposable subscriptionList = new CompositeDisposable();

    private String storageKey;
    /**
     * Address text for the floating bar, written by the fetch mapping and by the address-picker
     * result.
     */
    private String floatingAddress;

    private RecyclerView settlementList;
    private TextView tvCommit;
    private TextView tvTotalPrice;
    private View llFloatingAddContainer;
    private TextView tvBottomAdd;
    private OptimalSideImageView ivOptimalSide;

    private LoaddingLayout loaddingLayout;

    private SettlementAdapter adapter;

    /**
     * Launches the screen with the key that the settlement request sends; initView reads it with
     * getStringExtra, so a missing extra leaves storageKey null.
     */
    public static void startSelf(Context context, @NonNull String storageKey) {
        Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra(STORAGE_KEY, storageKey);
        context.startActivity(intent);
    }

    /**
     * Shows the loading layer, then requests settlement info and maps the response to a
     * VisitableWrapper: either the flattened model or a wrapper carrying only a success code and
     * message.
     */
    private void fetchSettlementInfo() {
        loaddingLayout.showLoaddingView();

        InitSettlementReq req = new InitSettlementReq();
        req.setStorageKey(storageKey);
        req.setToken(SettlementApiProvider.getInstance().getToken());

        Disposable disposable = RxTransformers.applySchedulers(SettlementApiProvider.getInstance()
                .getApi()
                .initSettlementInfo(req)
                .compose(RxTransformers.<SettlementInfoRes>mapErrors())
                .map(res -> {
                    VisitableWrapper wrapper = new VisitableWrapper();
                    // A null response or an empty success code is treated as code "1", so it never
                    // reaches the flattening step.
                    if (res == null || TextUtils.isEmpty(res.getSuccess())) {
                        wrapper.setSuccess("1");
                    } else {
                        wrapper.setSuccess(res.getSuccess());
                        // Only code "0" counts as success: the delivery address detail is kept and
                        // the response is flattened into adapter items. For example, success "2"
                        // keeps "2" and the response message and returns the wrapper with no items
                        // set.
                        if (res.getSuccess().equals("0")) {
                            SettlementInfoRes.DeliverAddressBean deliverAddress = res.getDeliverAddress();
                            if (deliverAddress != null) {
                                floatingAddress = deliverAddress.getAddressDetail();
                            }
                            return ModelFlattenUtil.flattening(res);
                        }else {
                            wrapper.setRespMsg(res.getRespMsg());
                        }
                    }
                    return wrapper;
                })).subscribeWith(new ResultObserver<VisitableWrapper<TypeResolver>>() {
                    @Override
                    protected void onUnexpectedResult(VisitableWrapper<TypeResolver> wrapper) {
                        // An unexpected result is reported as a generic GET-type network error
                        // through the same handler as real errors.
                        handleError(new NetError(NetError.ErrorType.GET));
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        // The message goes both to the error layer, whose retry button runs this
                        // fetch again, and to a toast.
                        loaddingLayout.showErrorView(error.getShowMessage());
                        ToastHelper.getInstance().showToast(error.getShowMessage());
                    }

                    @Override
                    protected void onExpectedResult(VisitableWrapper<TypeResolver> wrapper) {
                        // A null or empty item list shows the empty view; otherwise the content is
                        // shown, the floating address is refreshed and the items go to the
                        // adapter.
                        if (wrapper.getDatas() == null || wrapper.getDatas().isEmpty()) {
                            loaddingLayout.showEmptyView();
                        } else {
                            loaddingLayout.showContentView();
                            refreshFloatingAddress();
                            adapter.setItems(wrapper.getDatas());
                        }
                    }
                });

        subscriptionList.add(disposable);
    }

    /**
     * Handles results from screens the adapter opened; nothing happens unless the result is OK and
     * data is not null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == SettlementAdapter.INVOICE_REQUEST_CODE) {
                // invoice_id falls back to 0 when absent; only code 2 passes the returned id and
                // name to the adapter, while 1 and every other value pass nulls along with the
                // code.
                int invoice_id = data.getIntExtra("invoice_id", 0);
                if (invoice_id == 1) {
                    adapter.applyInvoice(null, null, invoice_id);
                } else if (invoice_id == 2) {
                    String invoice_name = data.getStringExtra("invoice_name");
                    String invoiceId = data.getStringExtra("invoiceId");
                    adapter.applyInvoice(invoiceId, invoice_name, invoice_id);
                } else {
                    adapter.applyInvoice(null, null, invoice_id);
                }
            } else if (requestCode == SettlementAdapter.ADDRESS_REQUEST_CODE) {
                // A null address is still passed to applyAddress, but the floating bar keeps its
                // previous text.
                AddressDto address = data.getParcelableExtra("address_model");
                if (address != null) {
                    floatingAddress = address.getDeliverAddress();
                    refreshFloatingAddress();
                }
                adapter.applyAddress(address);

            }
            if (requestCode == SettlementAdapter.DEALER_COUPON_REQUEST_CODE) {
                DealerCouponWrapper wrapper = data.getParcelableExtra("data");
                // The comparison runs before applyDealerCoupon; if the adapter reports the dealer
                // coupon list changed, the optimal-plan mark is cleared.
                if (!adapter.isCouponListUnchanged(true, wrapper.getDealerId(), wrapper.getSelectDealerEnvelopList())) {
                    optimalPlanSelected(false);
                }
                adapter.applyDealerCoupon(wrapper);
            } else if (requestCode == SettlementAdapter.DL_COUPON_REQUEST_CODE) {
                DalvivikCouponWrapper wrapper = data.getParcelableExtra("data");
                // Platform coupons use the same comparison with false and no dealer id.
                if (!adapter.isCouponListUnchanged(false, null, wrapper.getLastEnvelopRecords())) {
                    optimalPlanSelected(false);
                }
                adapter.applyDalvivikCoupon(wrapper);
            } else if (requestCode == SettlementAdapter.PAY_WAY_REQUEST_CODE) {
                String  payType = data.getStringExtra("data");
                adapter.applyPayType(payType);
            }
        }
    }

    private void refreshFloatingAddress() {
        tvBottomAdd.setText(floatingAddress);
    }

    /**
     * Sets up the list, adapter, scroll behaviour and button listeners; it has to run before
     * fetchSettlementInfo, whose observer hands items to the adapter.
     */
    private void setSuccessChildViewAttr() {
        settlementList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettlementAdapter(this);
        settlementList.setAdapter(adapter);
        settlementList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Looked up on the first scroll and cached; it stays null until a row holding that id
            // is in the list.
            private View addressLine;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The optimal-plan button contracts while the list is moving and expands again
                // once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ivOptimalSide.isContraction(false);
                } else {
                    ivOptimalSide.isContraction(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (addressLine == null) {
                    addressLine = recyclerView.findViewById(R.id.view_address_line);
                }
                // Show the floating address bar only while the in-list address line is off screen
                if (addressLine != null) {
                    // getGlobalVisibleRect returns false once the line is scrolled fully out of
                    // view, which switches the bar to VISIBLE.
                    llFloatingAddContainer.setVisibility(addressLine.isShown() && addressLine.getGlobalVisibleRect(new Rect()) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // isSelect is the button's current state: a selected plan is cancelled locally, otherwise
        // the adapter is asked to work one out.
        ivOptimalSide.setClickListener((view, isSelect) -> {
            if (isSelect) {
                cancelOptimalPlan();
            } else {
                processOptimalPlan();
            }
        });
        tvCommit.setOnClickListener(new SettlementCommitClickListener(this));
    }

    final void onCommitClicked(View view) {
        adapter.submitOrder();
    }

    /**
     * Resets the adapter's settlement and clears the mark straight away, then tells the user by
     * toast.
     */
    private void cancelOptimalPlan() {
        adapter.resetSettlement();
        ivOptimalSide.changeIsSelect(false);
        ToastHelper.getInstance().showToast(R.string.settlement_cancel_optimal_plan);
    }

    private void processOptimalPlan() {
        adapter.requestOptimalPlan();
    }

    @Override
    public void optimalPlanSelected(boolean selected) {
        ivOptimalSide.changeIsSelect(selected);
    }

    @Override
    public void refreshTotalAmount(String amount) {
        // The amount string is divided by a hundred, so "12345" gives 123.45 before toFixedString
        // formats it.
        String s = DecimalCalculator.ofString(amount)
                .divideByHundredScaled()
                .toFixedString();
        tvTotalPrice.setText(s);
    }

    @Override
    public void displayOptimalBtn(boolean isAvailable) {
        ivOptimalSide.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_layer);
        // initView must follow setContentView because it looks up views, and fetchSettlementInfo
        // must follow initView because it uses loaddingLayout, storageKey and the adapter.
        initView();
        fetchSettlementInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptionList != null) {
            subscriptionList.dispose();
        }
    }

    /**
     * Returns the activity itself as the context the adapter uses through SettlementCallback.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    private void initView() {
        DLToolbar toolbar = (DLToolbar) findViewById(R.id.toolbar);
        toolbar.setBackListener(new SettlementBackClickListener(this));
        settlementList = (RecyclerView) findViewById(R.id.settlement_list);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        llFloatingAddContainer = findViewById(R.id.ll_floating_address_container);
        tvBottomAdd = (TextView) findViewById(R.id.tv_bottom_address);
        ivOptimalSide = (OptimalSideImageView) findViewById(R.id.iv_optimal);
        loaddingLayout = (LoaddingLayout) findViewById(R.id.fl_loading);
        loaddingLayout.setEmptyPic(R.drawable.icon_shopcar_empty);
        // The retry listener ends in onRetryClicked, which repeats the whole fetch.
        loaddingLayout.setErrorViewRetryClickListener(new SettlementRetryClickListener(this));

        // Read before setSuccessChildViewAttr and the fetch, so the request always sees the launch
        // value.
        storageKey = getIntent().getStringExtra(STORAGE_KEY);

        setSuccessChildViewAttr();
    }

    /**
     * Package-private hooks called by the listener classes, each after the click is reported to
     * VdsAgent.
     */
    final void onBackClicked(View view) {
        finish();
    }

    final void onRetryClicked(View view) {
        fetchSettlementInfo();
    }
}
