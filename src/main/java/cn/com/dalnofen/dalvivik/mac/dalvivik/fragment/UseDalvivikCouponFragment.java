/*
 * Shows one tab of coupons for an order settlement, either the coupons that can be used or those
 * that cannot. When the view is created it reads the tab type and a wrapper holding the earlier
 * chosen coupons and the settlement id, builds the views, then sends a settlement request. In the
 * usable tab, coupons chosen before are marked checked before the list is shown, and a tap asks
 * the host through CouponSelectListener before toggling a coupon. Errors show a retry view that
 * sends the same request again.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dalvivik.adapter.EnvelopeAdapter;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.OrderSettlementReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponListResponse;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.util.List;

public class UseDalvivikCouponFragment extends BaseFragment {

    public final static int TYPE_USABLE = 0;
    public final static int TYPE_UNUSABLE = 1;

    private static final String ARG_TYPE_KEY = "type";

    private DalvivikRecyclerView recyclerView;
    private LoaddingLayout loadingLayout;

    private int type;

    /**
     * Settlement id sent with every request, retries included.
     */
    private String settlementInitId;

    /**
     * Coupons the user had chosen before opening this screen; used only to pre-check matching
     * coupons in the usable tab.
     */
    private List<CouponDto> records;

    /**
     * Host callback; it stays null when the host context does not implement CouponSelectListener.
     */
    private CouponSelectListener listener;

    private EnvelopeAdapter adapter;

    public static UseDalvivikCouponFragment newInstance(int type, DalvivikCouponWrapper wrapper) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_KEY, type);
        args.putParcelable("data", wrapper);

        UseDalvivikCouponFragment fragment = new UseDalvivikCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // In the usable tab the click callback calls listener with no null check, so the host must
        // implement CouponSelectListener there.
        if (context instanceof CouponSelectListener) {
            listener = (CouponSelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments come first because initViews uses type for the empty tip, and the request
        // needs settlementInitId and records.
        loadArguments();
        initViews(getView());

        requestSettlement();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.destroy();
        }
        // A new view gets a new list, so the adapter is built again for it.
        adapter = null;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        type = args.getInt(ARG_TYPE_KEY);

        DalvivikCouponWrapper wrapper = args.getParcelable("data");
        records = wrapper.getLastEnvelopRecords();
        settlementInitId = wrapper.getOrderSettlementInitId();
    }

    private void requestSettlement() {
        OrderSettlementReq req = new OrderSettlementReq();
        req.setOrderSettlementInitId(settlementInitId);
        req.setToken(MarketApiProvider.getInstance().getToken());
        req.setFlag("1");
        MarketApiProvider
                .getInstance()
                .getMarketApi()
                .orderSettlement(req)
                .compose(RxTransformers.<MixturePreferentialRes>defaultTransformer())
                .doOnNext(res -> {
                    // doOnNext runs before the observer's callbacks, so checked flags are already
                    // on the models when showCoupons passes them to the adapter; marking happens
                    // only in the usable tab and when getSuccess equals "0".
                    if (type == TYPE_USABLE && res != null && TextUtils.equals(res.getSuccess(), "0")) {
                        markChecked(res);
                    }
                })
                .subscribe(new ResultObserver<MixturePreferentialRes>() {

                    @Override
                    protected void onExpectedResult(final MixturePreferentialRes res) {
                        // Both tabs come from the same response; type picks which of its lists is
                        // shown.
                        showCoupons(type == TYPE_UNUSABLE ? res.getUnusableDLCoupons() : res.getUsableDLCoupons());
                    }

                    @Override
                    protected void onUnexpectedResult(MixturePreferentialRes mixturePreferentialRes) {
                        // A response the observer does not accept gets a fixed message and goes
                        // through handleError to the same error view.
                        handleError(new NetError("获取示例红包失败"));
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        loadingLayout.showErrorView(error.getShowMessage());
                    }
                });
    }

    /**
     * For each earlier record, the first usable coupon with the same code is checked and the inner
     * search stops. For example, records A and C against usable coupons A and B check only A; C is
     * no longer usable and is dropped. Nothing is marked if either list is null or empty.
     */
    private void markChecked(MixturePreferentialRes res) {
        // 将已使用过的红包进行标记
        List<GetCouponListResponse.CouponListModel> usableCoupons;
        if ((usableCoupons = res.getUsableDLCoupons()) == null || usableCoupons.isEmpty()
                || records == null || records.isEmpty()) {
            return;
        }

        // 将之前选中的红包列表传到该界面后, 以服务器数据为基础进行比较, 判断是否有效
        for (CouponDto dto : records) {
            for(GetCouponListResponse.CouponListModel model : usableCoupons) {
                if (model.getCouponCode().equals(dto.getCouponCode())) {
                    model.setChecked(true);
                    break;
                }
            }
        }
    }

    private void showCoupons(List<GetCouponListResponse.CouponListModel> coupons) {
        if (coupons != null && !coupons.isEmpty()) {
            loadingLayout.showContentView();
            // The adapter and its select callback are built once for each view. A retry reuses
            // them and only hands the new list to setItems.
            if (adapter == null) {
                adapter = new EnvelopeAdapter(getContext(), type);
                if (type == TYPE_USABLE) {
                    // Selecting is refused when the host says the coupon breaks its use
                    // conditions, while unselecting is always allowed. onSelect gets the new state
                    // before the model flag flips, and the whole list is redrawn afterwards.
                    adapter.setOnItemClickListener(model -> {
                        if (!model.isChecked() && listener.isBeyondUseCouponConditions(model)) {
                            return;
                        }
                        listener.onSelect(model, !model.isChecked());
                        model.setChecked(!model.isChecked());
                        adapter.notifyDataSetChanged();
                    });
                }
                recyclerView.setAdapter(adapter);
            }
            adapter.setItems(coupons);
        } else {
            // A null or empty list shows the empty view with the tip chosen in initViews.
            loadingLayout.showEmptyView();
        }
    }

    public void initViews(View parent) {
        loadingLayout = (LoaddingLayout) parent.findViewById(R.id.ll_layer);

        recyclerView = (DalvivikRecyclerView) parent.findViewById(R.id.recyclerview);
        // Paging and pull-to-refresh are off because each response carries the whole list; change
        // animations are also turned off so the notifyDataSetChanged after a tap redraws items
        // without the cross-fade.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        loadingLayout.setRetryClickListener(new RetryClickListener(this));
        loadingLayout.changeEmptyViewTips(
                type == TYPE_USABLE
                        ? getResources().getString(R.string.not_valid_dl_coupon)
                        : getResources().getString(R.string.not_invalid_dl_coupon));
    }

    /**
     * Called by RetryClickListener; it resends the request with the same arguments and reuses the
     * adapter if one exists.
     */
    final void onRetryClick(View v){
        requestSettlement();
    }

    /**
     * Implemented by the host. isBeyondUseCouponConditions is asked only when a coupon is about to
     * be selected, and onSelect reports the new selected state.
     */
    public static interface CouponSelectListener {
        boolean isBeyondUseCouponConditions(GetCouponListResponse.CouponListModel model);
        void onSelect(GetCouponListResponse.CouponListModel model, boolean isSelect);
    }
}
