/*
 * Drives the order settlement screen as a RecyclerView adapter over a mixed list of header, dealer
 * and price-summary models. User actions arrive through onEvent and the apply methods. Each
 * updates the shared SettlementCalculator, reruns its calculations over the current items, and
 * redraws rows. Most of them then re-query full-back info from the server. The calculator reports
 * the amount to pay through onFactPayAmount, which can force header settings for a zero order and
 * passes the total to the hosting callback. Submission checks the address, then hands the distinct
 * dealer ids to SettlementOrderPresenter.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.AddressDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.tc.RouteNavigator;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.FullbackQueryReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.QueryBestChoiceReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.FullbackQueryRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventListener;
import cn.com.dalnofen.dalvivik.tc.settlement.action.SettlementEventType;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderPaymentWayActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.dealer.SettlementCalculator;
import cn.com.dalnofen.dalvivik.tc.settlement.dealer.SettlementOrderPresenter;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.DefaultSettlementViewFactory;
import cn.com.dalnofen.dalvivik.tc.settlement.factory.SettlementViewFactory;
import cn.com.dalnofen.dalvivik.tc.settlement.holder.SettlementViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends BaseListAdapter
        implements SettlementEventListener, SettlementOrderPresenter.OrderView, SettlementCalculator.FactPayListener {

    /**
     * Request codes passed when opening coupon, address, invoice and pay-way screens, so each
     * returning result can be matched to the screen that produced it.
     */
    public static final int DL_COUPON_REQUEST_CODE = 0x1110;
    public static final int DEALER_COUPON_REQUEST_CODE = 0x1111;
    public static final int ADDRESS_REQUEST_CODE = 0x65;
    public static final int INVOICE_REQUEST_CODE = 0x66;
    public static final int PAY_WAY_REQUEST_CODE = 0x67;
    private SettlementCallback listener;
    private SettlementViewFactory viewFactory;

    /**
     * Holds every benefit, coupon and amount for the order; all recalculation goes through it.
     */
    private final SettlementCalculator dataStore;

    private SettlementOrderPresenter submitter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((SettlementViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SettlementAdapter(SettlementCallback listener) {
        this.listener = listener;
        viewFactory = new DefaultSettlementViewFactory();
        dataStore = new SettlementCalculator();
        submitter = new SettlementOrderPresenter(this);
        // Registering here is what makes onFactPayAmount receive each newly computed payable
        // amount.
        dataStore.setListener(this);
    }

    public interface SettlementCallback {

        Activity getContext();

        void displayOptimalBtn(boolean isDisplay);

        void refreshTotalAmount(String amount);

        void optimalPlanSelected(boolean isOptimalPlan);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItems(@NonNull List newItems) {
        // The calculator is refreshed only for a non-empty list, so an empty list keeps its
        // earlier state; the optimal button and the full-back query still run either way.
        items.clear();
        items.addAll(newItems);
        if (!newItems.isEmpty()) {
            dataStore.refreshItems(newItems);
        }
        updateOptimalButton(newItems);
        // The first full-back query passes silent as false, while every later refresh passes true.
        loadFullbackInfo(false);
        notifyDataSetChanged();
    }

    /**
     * Builds the query from the calculator's current state, so it must run after any
     * recalculation. On success the returned map is merged into the items and the whole list is
     * redrawn; an unexpected result is reported as a GET error.
     */
    private void loadFullbackInfo(boolean silent) {
        FullbackQueryReq req = new FullbackQueryReq();
        req.setToken(SettlementApiProvider.getInstance().getToken());
        req.setQueryParam(dataStore.buildFullbackRequestParams());
        SettlementApiProvider.getInstance().getApi().queryFullbackInfo(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<FullbackQueryRes>(listener.getContext(), silent, false) {
                    @Override
                    protected void onUnexpectedResult(FullbackQueryRes res) {
                        handleError(new NetError(NetError.ErrorType.GET));
                    }

                    @Override
                    protected void onExpectedResult(FullbackQueryRes res) {
                        dataStore.applyFullbackContent(getItems(), res.getFullbackInfoMap());
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Dealer coupon counts add up over all DealerPWModel rows, but the platform count takes the
     * value of the last PriceGatherModel seen. Counts go through DecimalCalculator before parsing,
     * so a decimal string becomes an integer string first. For example, dealers with 2 and 0
     * coupons give 2, which hides the button. It shows only when both counts are zero and the
     * calculator holds no dealer benefit.
     */
    private void updateOptimalButton(List list) {
        boolean isShow = false;
        int dealerCouponCnt = 0;
        int dlCouponCnt = 0;
        for (Object object : list) {
            if (object instanceof DealerPWModel) {
                String couponCnt = DecimalCalculator.ofString(
                        ((DealerPWModel) object).getDealerCouponCnt()).toIntegerString();
                dealerCouponCnt += Integer.parseInt(couponCnt);
            }
            if (object instanceof PriceGatherModel) {
                String couponCnt = DecimalCalculator.ofString(
                        ((PriceGatherModel) object).getDlCouponAvailableNum()).toIntegerString();
                dlCouponCnt = Integer.parseInt(couponCnt);
            }
        }
        if (dealerCouponCnt == 0 && dlCouponCnt == 0 && !dataStore.hasDealerBenefit()) {
            isShow = true;
        }
        if (listener != null) {
            listener.displayOptimalBtn(isShow);
        }
    }

    /**
     * Asks the server for a combined preferential plan for the current settlement id. On success
     * the plan is applied and recalculated before the redraw. The host is told the optimal plan is
     * active, a toast confirms it, and full-back info is refreshed silently.
     */
    public void requestOptimalPlan() {
        QueryBestChoiceReq bestChoiceReq = new QueryBestChoiceReq();
        bestChoiceReq.setToken(SettlementApiProvider.getInstance().getToken());
        bestChoiceReq.setOrderSettlementInitId(dataStore.getOrderSettlementInitId());
        bestChoiceReq.setFlag("2");
        bestChoiceReq.setOrderSettlementInitId(dataStore.getOrderSettlementInitId());
        SettlementApiProvider.getInstance().getApi().orderSettlement(bestChoiceReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<MixturePreferentialRes>(listener.getContext()) {
                    @Override
                    protected void onUnexpectedResult(MixturePreferentialRes res) {
                        handleError(new NetError(NetError.ErrorType.OPERATE));
                    }

                    @Override
                    protected void onExpectedResult(MixturePreferentialRes res) {
                        dataStore.applyMixturePreferential(res);
                        dataStore.applyCalculations(getItems());
                        notifyDataSetChanged();
                        listener.optimalPlanSelected(true);
                        ToastHelper.getInstance().showToast(
                                BaseApplication.getInstance().getString(R.string.settlement_optimal_plan));
                        loadFullbackInfo(true);
                    }
                });
    }

    /**
     * Returns benefits to their defaults, reloads dealer coupons and drops the platform coupon
     * choice, then recalculates and redraws.
     */
    public void resetSettlement() {
        dataStore.resetDefaultBenefits();
        dataStore.refreshDealerCoupons();
        dataStore.setDlCoupons((List) null);
        dataStore.applyCalculations(getItems());
        notifyDataSetChanged();
        loadFullbackInfo(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(SettlementEventType type, Object data) {
        // A changed benefit clears that dealer's coupon selections and the platform coupons before
        // recalculating, so the new totals start without them. The plan then no longer counts as
        // optimal.
        if (type == SettlementEventType.DealerBenefit) {
            Bundle bundle = (Bundle) data;
            String merchId = bundle.getString("merchId");
            String dealerId = bundle.getString("dealerId");
            DealerBenefitEntity benefit = bundle.getParcelable("data");
            dataStore.setMerchBenefit(dealerId, merchId, benefit);
            dataStore.setDealerCouponList(dealerId, null);
            dataStore.setDealerCoupons(dealerId, null);
            dataStore.setDlCoupons((List) null);
            dataStore.applyCalculations(getItems());
            loadFullbackInfo(true);
            notifyDataSetChanged();
            if (listener != null) {
                listener.optimalPlanSelected(false);
            }
        } else if (type == SettlementEventType.DealerCoupon) {
            // The coupon screen opens only when the calculator can build a wrapper for this
            // dealer; a null wrapper silently does nothing.
            String dealerId = (String) data;
            DealerCouponWrapper dealerCoupon = dataStore.buildDealerCouponWrapper(dealerId);
            if (dealerCoupon != null) {
                RouteNavigator.openDealerEnvelopUse(listener.getContext(), DEALER_COUPON_REQUEST_CODE,
                        dealerCoupon);
            }
        } else if (type == SettlementEventType.DlCoupon) {
            DalvivikCouponWrapper dlCoupon = dataStore.buildDalvivikCouponWrapper();
            if (dlCoupon != null) {
                RouteNavigator.openDlEnvelopUse(listener.getContext(), DL_COUPON_REQUEST_CODE, dlCoupon);
            }
        } else if (type == SettlementEventType.UserAddress) {
            SettlementHeaderInfoModel headInfo = (SettlementHeaderInfoModel) data;
            RouteNavigator.openAddressInfo(getActivity(), ADDRESS_REQUEST_CODE, headInfo.getAddressId());
        } else if (type == SettlementEventType.UseInvoice) {
            // Invoice and pay-way choices are ignored for a zero order.
            if (hasZeroOrder()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("invoice_type", 1);
            RouteNavigator.openInvoice(getActivity(), INVOICE_REQUEST_CODE, bundle);
        } else if (type == SettlementEventType.PayWay) {
            if (hasZeroOrder()) {
                return;
            }
            // Pay-way results come back to the activity through PAY_WAY_REQUEST_CODE.
            SettlementHeaderInfoModel headInfo = (SettlementHeaderInfoModel) data;
            Intent intent = new Intent();
            intent.putExtra("accountPaymentType", headInfo.getAccountPaymentType());
            intent.putExtra("paymentChecked", headInfo.getPaymentContent());
            intent.setClass(getActivity(), OrderPaymentWayActivity.class);
            getActivity().startActivityForResult(intent, PAY_WAY_REQUEST_CODE);
        }
    }

    /**
     * Only the first PriceGatherModel is consulted; with none in the list the order counts as
     * non-zero.
     */
    private boolean hasZeroOrder() {
        for (Object object : items) {
            if (object instanceof PriceGatherModel) {
                return ((PriceGatherModel) object).isZeroOrder();
            }
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return listener.getContext();
    }

    @Override
    public SettlementCalculator getOrderData() {
        return dataStore;
    }

    @Override
    public List<TypeResolver> getSellerItems() {
        return getItems();
    }

    /**
     * Compares by coupon code in list order, with null lists treated as empty. For example, [A, B]
     * against [B, A] gives false, and null against an empty record gives true. Elements are cast
     * to CouponDto, so both lists must hold only coupons.
     */
    public boolean isCouponListUnchanged(boolean isDealer, String dealerId, List chooseCoupons) {
        List checkedList;
        if (isDealer) {
            checkedList = dataStore.getDealerEnvelopList(dealerId);
        } else {
            checkedList = dataStore.getLastEnvelopRecords();
        }
        if (chooseCoupons == null) {
            chooseCoupons = new ArrayList();
        }
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }
        if (chooseCoupons.size() != checkedList.size()) {
            return false;
        }
        for (int i = 0; i < chooseCoupons.size(); i++) {
            CouponDto choose = (CouponDto) chooseCoupons.get(i);
            CouponDto checked = (CouponDto) checkedList.get(i);
            if (!choose.getCouponCode().equals(checked.getCouponCode())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the chosen dealer coupons and the merchandise they apply to, then clears the platform
     * coupons, because they are picked against the dealer-discounted totals, and recalculates
     * everything.
     */
    public void applyDealerCoupon(DealerCouponWrapper wrapper) {
        dataStore.setDealerCouponList(wrapper.getDealerId(), wrapper.getSelectDealerEnvelopList());
        dataStore.setDealerCoupons(wrapper.getDealerId(), wrapper.getMerchList());
        dataStore.setDlCoupons((List) null);
        dataStore.applyCalculations(getItems());
        notifyDataSetChanged();
        loadFullbackInfo(true);
    }

    /**
     * Recomputes only the price summary and refreshes only the last row, so the PriceGatherModel
     * must be the final item.
     */
    public void applyDalvivikCoupon(DalvivikCouponWrapper wrapper) {
        dataStore.setDlCoupons(wrapper.getLastEnvelopRecords());
        dataStore.applyPriceGatherList(getItems());
        notifyItemChanged(getItemCount() - 1);
        loadFullbackInfo(true);
    }

    /**
     * Only the first header model is updated, and only row 0 is refreshed, so the header must be
     * the first item. A null address changes nothing.
     */
    public void applyAddress(AddressDto addressDto) {
        if (addressDto == null) {
            return;
        }
        for (Object object : getItems()) {
            if (!(object instanceof SettlementHeaderInfoModel)) {
                continue;
            }
            SettlementHeaderInfoModel headInfo = (SettlementHeaderInfoModel) object;
            headInfo.setAddressId(addressDto.getAddressId());
            headInfo.setAddressDetail(addressDto.getDeliverAddress());
            headInfo.setDeliverMobile(addressDto.getDeliverMobile());
            headInfo.setDeliverPerson(addressDto.getDeliverPerson());
            break;
        }
        notifyItemChanged(0);
    }

    /**
     * An empty or null id is stored as an empty string. Type 2 stores a fixed type code together
     * with the header text; any other type clears the type code but leaves the earlier header text
     * in place.
     */
    public void applyInvoice(String invoiceId, String invoiceHead, int invoiceType) {
        for (Object object : getItems()) {
            if (!(object instanceof SettlementHeaderInfoModel)) {
                continue;
            }
            SettlementHeaderInfoModel headInfo = (SettlementHeaderInfoModel) object;
            headInfo.setInvoiceId(TextUtils.isEmpty(invoiceId) ? "" : invoiceId);
            if (invoiceType == 2) {
                headInfo.setInvoiceType("N011");
                headInfo.setInvoiceHeader(invoiceHead);
            } else {
                headInfo.setInvoiceType(null);
            }
            break;
        }
        notifyItemChanged(0);
    }

    /**
     * Both the header, at row 0, and the price summary, at the last row, carry the pay type, and
     * each is refreshed where it sits.
     */
    public void applyPayType(String payType) {
        for (Object object : getItems()) {
            if (object instanceof SettlementHeaderInfoModel) {
                ((SettlementHeaderInfoModel) object).setPayType(payType);
                notifyItemChanged(0);
            }
            if (object instanceof PriceGatherModel) {
                ((PriceGatherModel) object).setPayType(payType);
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * A header with no address detail stops submission with a toast before anything is sent.
     * Dealer ids are kept once each in list order, for example rows from dealers d1, d2, d1 give
     * [d1, d2].
     */
    public void submitOrder() {
        List<String> dealerIds = new ArrayList<>();
        for (Object object : getItems()) {
            if (object instanceof SettlementHeaderInfoModel) {
                if (TextUtils.isEmpty(((SettlementHeaderInfoModel) object).getAddressDetail())) {
                    ToastHelper.getInstance().showToast(R.string.order_none_address_not_set);
                    return;
                }
            } else if (object instanceof DealerPWModel) {
                String dealerId = ((DealerPWModel) object).getDealerId();
                if (!dealerIds.contains(dealerId)) {
                    dealerIds.add(dealerId);
                }
            }
        }
        submitter.checkMinDeliveryAmount(dealerIds);
    }

    // the view type is the layout resource to inflate
    public SettlementViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The factory chooses the holder class from the same layout id and gives it this adapter
        // as its event listener.
        return viewFactory.createHolder(viewType, itemView, this);
    }

    public void bindItemHolder(SettlementViewHolder holder, int position) {
        TypeResolver model = (TypeResolver) getItem(position);
        holder.bind(model);
    }

    @Override
    public int getItemViewType(int position) {
        TypeResolver type = (TypeResolver) getItem(position);
        // Each model picks its own type through the factory, and that value reaches
        // createItemHolder as the layout to inflate.
        return type.type(viewFactory);
    }

    @Override
    public void onFactPayAmount(String factAmount) {
        DecimalCalculator calculator = DecimalCalculator.ofString(factAmount);
        // Any compareTo result against zero other than 1 counts as a zero order, which includes
        // zero and negative amounts.
        boolean isZeroOrder = calculator.compareTo(0) != 1;
        for (Object object : getItems()) {
            if (!(object instanceof SettlementHeaderInfoModel)) {
                continue;
            }
            SettlementHeaderInfoModel headerInfo = (SettlementHeaderInfoModel) object;
            if (isZeroOrder) {
                // A zero order gets pay type "1" and loses its invoice header. The first header
                // model is the only one changed, and the host receives the amount whether or not a
                // header exists.
                headerInfo.setPayType("1");
                headerInfo.setInvoiceHeader(null);
            }
            break;
        }
        listener.refreshTotalAmount(factAmount);
    }
}
