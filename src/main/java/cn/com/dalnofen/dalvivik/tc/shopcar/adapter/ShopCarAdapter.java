/*
 * Drives a shopping-cart list built from one flat item list of seller headers, activity headers,
 * merchandise rows and activity reward rows, tied together by stored positions: a merchandise row
 * keeps its seller's index, a seller keeps its last child and last activity reward index, and an
 * activity keeps its reward row index. Outside edit mode, selection, quantity and activity changes
 * go to the settlement API as requests listing each affected seller's selected merchandise; on
 * success the response is merged into the rows and the select-all state, total and payability are
 * recomputed, and on a failed selection the saved states are restored. In edit mode selection
 * stays local so deleteSelected can act on it. setItems has to run first so the combine manager
 * groups the rows, and refreshIndexes rebuilds the stored positions after rows are removed or
 * moved. checkout turns the selected rows into a preview order request and opens settlement or
 * shows the failure reasons.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog.ZddDialog;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.MerchDeleteReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.MerchOperationReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.ModifyShopcarCountReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar.PreviewOrderReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.MerchOperationRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.PreviewOrderRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarMerchView;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarSellerView;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean.PreviousState;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean.SellerPayStatus;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.ShopCarItem;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityRewardBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactory;
import cn.com.dalnofen.dalvivik.tc.shopcar.factory.ShopCarTypeFactoryImpl;
import cn.com.dalnofen.dalvivik.tc.shopcar.manager.ShopCarCombineManager;
import cn.com.dalnofen.dalvivik.tc.shopcar.presenter.ShopcarView;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ShopCarAdapter extends BaseListAdapter<BaseViewHolder> implements ShopcarMerchView, ShopcarSellerView {

    /**
     * Used for request observers, the failure dialog, the settlement screen and the cart-count
     * broadcast.
     */
    private final Context context;
    /**
     * Receives the computed total, payability, edit and select-all state, cart count and
     * merchandise detail requests.
     */
    private final ShopcarView view;
    /**
     * Turns each row's type into a holder; onCreateViewHolder also inflates that same type value
     * as a layout resource.
     */
    private final ShopCarTypeFactory viewHolderFactory;

    /**
     * Holds combine and minimum-delivery state for the rows; it is regrouped in setItems and after
     * a deletion, and queried when pay status is built.
     */
    private final ShopCarCombineManager stateHelper = new ShopCarCombineManager();

    /**
     * When true, selection changes only touch local rows and no request is sent.
     */
    private boolean editMode;
    /**
     * Passed to the constructor of every cart request; the preview order request is built without
     * it.
     */
    private String sourceId;

    public ShopCarAdapter(Context context, String sourceId, ShopcarView view) {
        this.context = context;
        this.view = view;
        this.sourceId = sourceId;
        this.viewHolderFactory = new ShopCarTypeFactoryImpl();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value returned by getItemViewType, and here it is used directly as the
        // layout to inflate.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(viewType, parent, false);
        // The adapter passes itself, so holders call back into it through the merchandise and
        // seller contracts it implements.
        return viewHolderFactory.createViewHolder(viewType, itemView, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every row is expected to be a TypeResolver over the factory; the cast is unchecked and a
        // row of another kind would fail here.
        TypeResolver<ShopCarTypeFactory> item = (TypeResolver<ShopCarTypeFactory>) getItem(position);
        holder.bindData(item);
    }

    @Override
    public int getItemViewType(int position) {
        TypeResolver<ShopCarTypeFactory> item = (TypeResolver<ShopCarTypeFactory>) getItem(position);
        // Each row asks the factory for its own type, so a new row kind needs its own handling in
        // the factory.
        return item.type(viewHolderFactory);
    }

    /**
     * 更新商品选中状态
     */
    @Override
    public void updateMerchAt(int position, WrapMerchInfoBean merch) {
        // In edit mode the row was already toggled by the caller, so only the seller checkbox and
        // select-all state are recomputed from the rows.
        if (editMode) {
            refreshSellerSelection(merch.getSellerIndex());
            refreshSelectAllState();
            notifyDataSetChanged();
        } else {
            // The merchandise row has already been flipped when this runs, so its previous state
            // is the negation of the current one; the seller's state is saved as is so a failed
            // request can undo both.
            List<PreviousState> previousStates = new ArrayList<>();
            previousStates.add(new PreviousState(position, !merch.isSelected()));
            MerchOperationReq merchOperationReq = new MerchOperationReq(sourceId);
            merchOperationReq.setToken(SettlementApiProvider.getInstance().getToken());
            // The seller row is found through the merchandise row's stored seller index, which
            // must be current.
            WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(merch.getSellerIndex());
            previousStates.add(new PreviousState(merch.getSellerIndex(), wrapSellerInfoBean.isSelected()));
            // The request carries the seller's whole current selection, and when the activity
            // spans stores, the selections of every other seller sharing it.
            merchOperationReq.getCompanyList().add(buildCompanyListBean(merch.getSellerIndex(), wrapSellerInfoBean));
            merchOperationReq.getCompanyList().addAll(getCompanyListForActivity(merch.getActivityId(), wrapSellerInfoBean.getSellerId(),
                merch.isActivityAcrossStore()));
            // The seller index is passed as position so the seller checkbox is recomputed on
            // success, and the activity id lets the activity header follow its rows.
            chooseMerch(merch.getSellerIndex(), wrapSellerInfoBean.getSellerId(), merch.getActivityId(),
                previousStates, merchOperationReq);
        }
    }

    /**
     * 更新商品数量
     */
    @Override
    public void refreshMerch(WrapMerchInfoBean merch, final int count) {
        // The seller is looked up by stored index, so this relies on refreshIndexes having run
        // since the last structural change.
        WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(merch.getSellerIndex());
        ModifyShopcarCountReq modifyShopcarCountReq = new ModifyShopcarCountReq(sourceId);
        modifyShopcarCountReq.setToken(SettlementApiProvider.getInstance().getToken());
        modifyShopcarCountReq.setMerchId(merch.getMerchId());
        // The server takes the count as a string.
        modifyShopcarCountReq.setMerchCount(String.valueOf(count));
        modifyShopcarCountReq.setMerchShoppingCartId(merch.getShoppingCartId());
        // Company entries are built the same way as for selection, so the server can price the
        // seller's current selection with the new count.
        modifyShopcarCountReq.getCompanyList().add(buildCompanyListBean(merch.getSellerIndex(), wrapSellerInfoBean));
        modifyShopcarCountReq.getCompanyList().addAll(getCompanyListForActivity(merch.getActivityId(), wrapSellerInfoBean.getSellerId(),
            merch.isActivityAcrossStore()));
        SettlementApiProvider.getInstance().getApi().modifyShoppingCartCount(modifyShopcarCountReq)
            .compose(RxTransformers.<MerchOperationRes>defaultTransformer())
            .subscribe(new ResultObserver<MerchOperationRes>(context, true, false) {

                @Override
                protected void onUnexpectedResult(MerchOperationRes merchOperationRes) {
                    // An unexpected response is turned into an error with a fixed message so it
                    // ends in the same toast as a network failure.
                    handleError(new NetError("修改商品数量失败，请重试"));
                }

                @Override
                protected void onExpectedResult(MerchOperationRes merchOperationRes) {
                    // The quantity is written to the row only on success; on failure the redraw in
                    // handleError shows the unchanged quantity again.
                    merch.setMerchQuantity(count);
                    applyOperationResult(merchOperationRes);
                    // Delivery info is refreshed before refreshSummary because pay status reads
                    // the combine manager.
                    stateHelper.refreshMinDeliveryInfo();
                    refreshSummary();
                    notifyDataSetChanged();
                }

                @Override
                protected void handleError(com.dalvivik.lib.net.exception.NetError mApiException) {
                    // Redraws first so the quantity control shows the stored count, then shows the
                    // server's message or, if it is empty, the generic count-change text.
                    notifyDataSetChanged();
                    if(TextUtils.isEmpty(mApiException.getShowMessage())) {
                        ToastHelper.getInstance().showToast(R.string.merch_count_change_faild);
                    } else {
                        ToastHelper.getInstance().showToast(mApiException.getShowMessage());
                    }
                }
            });
    }

    @Override
    public void updateMerch(WrapMerchInfoBean wrapMerchInfoBean) {
        // Showing the merchandise is left to the screen.
        view.showMerch(wrapMerchInfoBean);
    }

    /**
     * Collects company entries for the other sellers sharing a cross-store activity, for example
     * activity A present on sellers at rows 0, 7 and 15 called for the seller at row 0 gives
     * entries for rows 7 and 15; the calling seller is skipped because callers add its entry
     * themselves.
     */
    private List<MerchOperationReq.CompanyListBean> getCompanyListForActivity(String activityId, String sellerId,
        boolean acrossStore) {
        // The activity id "-1" or a store-local activity needs no other sellers; the immutable
        // empty list is only ever passed to addAll.
        if("-1".equals(activityId) || !acrossStore) {
            return Collections.emptyList();
        }
        List<MerchOperationReq.CompanyListBean> companyList = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if(getItems().get(i) instanceof WrapSellerInfoBean) {
                WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                // Membership uses the seller's activityIds, which refreshIndexes rebuilds from the
                // rows.
                if(wrapSellerInfoBean.getActivityIds().contains(activityId)) {
                    if(!sellerId.equals(wrapSellerInfoBean.getSellerId())) {
                        companyList.add(buildCompanyListBean(i, wrapSellerInfoBean));
                    }
                }
            }
        }
        return companyList;
    }

    /**
     * Builds one seller's request entry from the selected merchandise rows between the seller
     * header and its lastChildIndex.
     */
    private MerchOperationReq.CompanyListBean buildCompanyListBean(int sellerIndex, WrapSellerInfoBean wrapSellerInfoBean) {
        MerchOperationReq.CompanyListBean companyListBean = new MerchOperationReq.CompanyListBean(wrapSellerInfoBean.getSellerId(),
            wrapSellerInfoBean.getStoreId());
        // The bound is exclusive; refreshIndexes sets lastChildIndex to a reward row, so no
        // merchandise row is skipped by stopping before it.
        for (int j = sellerIndex; j < wrapSellerInfoBean.getLastChildIndex(); j++) {
            if(getItems().get(j) instanceof WrapMerchInfoBean) {
                WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(j);
                if(wrapMerchInfoBean.isSelected()) {
                    MerchOperationReq.CompanyListBean.MerchListBean merchListBean = new MerchOperationReq.CompanyListBean.MerchListBean(
                        wrapMerchInfoBean.getShoppingCartId(), wrapMerchInfoBean.getMerchId(), wrapMerchInfoBean.getActivityId());
                    companyListBean.getMerchList().add(merchListBean);
                }
            }
        }
        return companyListBean;
    }

    /**
     * Sends a selection request; position is a seller row index or -1, and sellerId and activityId
     * may be null, which turns off the matching recalculation on success.
     */
    private void chooseMerch(final int position, final String sellerId, final String activityId,
        final List<PreviousState> previousStates, MerchOperationReq merchOperationReq) {
        SettlementApiProvider.getInstance().getApi().chooseMerch(merchOperationReq)
            .compose(RxTransformers.<MerchOperationRes>defaultTransformer())
            .subscribe(new ResultObserver<MerchOperationRes>(context, true, false) {
                @Override
                protected void onUnexpectedResult(MerchOperationRes merchOperationRes) {
                    handleError(new NetError("商品选中失败，请重试"));
                }

                @Override
                protected void onExpectedResult(MerchOperationRes merchOperationRes) {
                    // -1 comes from selectAll, where every row was already set directly.
                    if(position != -1) {
                        refreshSellerSelection(position);
                    }
                    // Both ids are needed to find the activity header; updateSeller passes a null
                    // activity id because it sets the activity headers itself.
                    if(!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(sellerId)) {
                        updateActivitySelection(sellerId, activityId);
                    }
                    // The response is merged after the local checkboxes are settled, then
                    // select-all, delivery info, redraw and summary follow from the merged rows.
                    applyOperationResult(merchOperationRes);
                    refreshSelectAllState();
                    stateHelper.refreshMinDeliveryInfo();
                    notifyDataSetChanged();
                    refreshSummary();
                }

                @Override
                protected void handleError(com.dalvivik.lib.net.exception.NetError mApiException) {
                    // Restores the saved states after the toast; this uses the saved row
                    // positions, so the rows must not have moved while the request was running.
                    ToastHelper.getInstance().showToast(mApiException.getShowMessage());
                    restoreStates();
                }

                // Each saved index is set back to its saved state, covering seller headers,
                // activity headers and merchandise alike, then select-all is recomputed.
                private void restoreStates() {
                    for (PreviousState previousState : previousStates) {
                        ((ShopCarItem) getItems().get(previousState.getIndex())).setSelected(previousState.isSelected());
                    }
                    refreshSelectAllState();
                    notifyDataSetChanged();
                }
            });
    }

    /**
     * An activity header counts as selected when at least one merchandise row between it and its
     * reward row is selected; the reward row follows the same state, for example rows 4 to 6 with
     * only row 5 selected gives true.
     */
    private void updateActivitySelection(String sellerId, String activityId) {
        WrapActivityInfoBean wrapActivityInfoBean = findActivityInfo(sellerId, activityId);
        if(null != wrapActivityInfoBean) {
            int i = getItems().indexOf(wrapActivityInfoBean);
            boolean state = false;
            // Starts at the header itself, which is not merchandise and is skipped by the type
            // check.
            for (; i < wrapActivityInfoBean.getActivityRewardIndex(); i++) {
                if(getItems().get(i) instanceof WrapMerchInfoBean) {
                    WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(i);
                    if (!state) {
                        state = wrapMerchInfoBean.isSelected();
                    }
                }
            }
            wrapActivityInfoBean.setSelected(state);
            // The reward position is checked before casting, so a stale index pointing at another
            // row kind leaves the reward row untouched.
            if(getItems().get(wrapActivityInfoBean.getActivityRewardIndex()) instanceof WrapActivityRewardBean) {
                WrapActivityRewardBean wrapActivityRewardBean = (WrapActivityRewardBean) getItems().get(
                    wrapActivityInfoBean.getActivityRewardIndex());
                wrapActivityRewardBean.setSelected(state);
            }
        }
    }

    /**
     * Looks the header up with a probe built from seller and activity id; indexOf matches only
     * through the equals of WrapActivityInfoBean, and null is returned when no row matches.
     */
    private WrapActivityInfoBean findActivityInfo(String sellerId, String activityId) {
        WrapActivityInfoBean activityInfoBean = new WrapActivityInfoBean(sellerId, activityId);
        WrapActivityInfoBean wrapActivityInfoBean = null;
        int activityIndex = getItems().indexOf(activityInfoBean);
        if(activityIndex != -1) {
            wrapActivityInfoBean = (WrapActivityInfoBean) getItems().get(activityIndex);
        }
        return wrapActivityInfoBean;
    }

    /**
     * Merges a server result: each listed seller gets its fullback data, each listed activity
     * still present in the rows gets its reward value, award identification and reward list, and
     * its merchandise rows are converted from the returned data.
     */
    private void applyOperationResult(MerchOperationRes merchOperationRes) {
        for (MerchOperationRes.SellerListBean sellerListBean : merchOperationRes.getSellerList()) {
            // Returned sellers and merchandise are used without a null check, so they are expected
            // to exist in the rows.
            WrapSellerInfoBean wrapSellerInfoBean = findSeller(sellerListBean.getSellerId());
            wrapSellerInfoBean.setFullbackBean(sellerListBean.getFullbackActivity());
            for (MerchOperationRes.SellerListBean.ActivityListBean activityListBean : sellerListBean.getActivityList()) {
                WrapActivityInfoBean wrapActivityInfoBean = findActivityInfo(wrapSellerInfoBean.getSellerId(),
                    activityListBean.getActivityId());
                if(null != wrapActivityInfoBean) {
                    wrapActivityInfoBean.setRewardValue(activityListBean.getRewardValue());
                    wrapActivityInfoBean.setSettlementActivityAwardIdentification(
                        activityListBean.getSettlementActivityAwardIdentification());
                    // The reward row is found through the header's stored reward index, so indexes
                    // must be rebuilt before this runs, as changeActivity does.
                    WrapActivityRewardBean wrapActivityRewardBean = (WrapActivityRewardBean) getItems().get(wrapActivityInfoBean
                        .getActivityRewardIndex());
                    wrapActivityRewardBean.setRewardList(activityListBean.getActivityRewardList());
                    for (BaseMerchListBean baseMerchListBean : activityListBean.getMerchList()) {
                        findMerch(baseMerchListBean.getMerchId()).convert(baseMerchListBean);
                    }
                }
            }
        }
    }

    private WrapSellerInfoBean findSeller(String sellerId) {
        // Same probe lookup as findActivityInfo, relying on equals over the seller id; returns
        // null when absent.
        int sellerIndex = getItems().indexOf(new WrapSellerInfoBean(sellerId));
        WrapSellerInfoBean wrapSellerInfoBean = null;
        if(sellerIndex != -1) {
            wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(sellerIndex);
        }
        return wrapSellerInfoBean;
    }

    private WrapMerchInfoBean findMerch(String merchId) {
        // Probe lookup by merchandise id through equals; returns null when absent.
        int merchIndex = getItems().indexOf(new WrapMerchInfoBean(merchId));
        WrapMerchInfoBean wrapMerchInfoBean = null;
        if(merchIndex != -1) {
            wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(merchIndex);
        }
        return wrapMerchInfoBean;
    }

    private void refreshSummary() {
        view.showTotalPrice(calculateTotalPrice());
        // Payment is allowed only when no selected seller reports a blocking pay status.
        view.setCanPay(getSellerPayStatusList().isEmpty());
    }

    private BigDecimal calculateTotalPrice() {
        BigDecimal totalPrice = calculateActivityReward(0, getItems().size());
        // A negative total is shown as zero.
        return DecimalCalculator.of(totalPrice).compareTo(0) == -1 ? BigDecimal.ZERO : totalPrice;
    }

    /**
     * Sums, for each selected activity header in the range, its selected merchandise totals and
     * subtracts the reward value when the sum reaches it; for example totals 30 and 20 with reward
     * value 10 add 40, while reward value 60 adds nothing for that activity.
     */
    private BigDecimal calculateActivityReward(int start, int end) {
        BigDecimal totalValue = BigDecimal.ZERO;
        for (int i = start; i < end; i++) {
            if(getItems().get(i) instanceof WrapActivityInfoBean) {
                WrapActivityInfoBean activityInfoBean = (WrapActivityInfoBean) getItems().get(i);
                if (activityInfoBean.isSelected()) {
                    String rewardValue = ((WrapActivityInfoBean) getItems().get(i)).getRewardValue();
                    BigDecimal totalPrice = BigDecimal.ZERO;
                    // Merchandise under an unselected activity header is not counted at all.
                    for (int j = i; j < activityInfoBean.getActivityRewardIndex(); j++) {
                        if (getItems().get(j) instanceof WrapMerchInfoBean) {
                                WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(j);
                            if (wrapMerchInfoBean.isSelected()) {
                                totalPrice = DecimalCalculator.of(totalPrice).add(wrapMerchInfoBean.getTotalPrice()).getValue();
                            }
                        }
                    }
                    // The reward value is a string handed to the calculator; if the sum is below
                    // it the whole activity contributes zero.
                    if (DecimalCalculator.of(totalPrice).compareTo(rewardValue) >= 0) {
                        totalValue = DecimalCalculator.of(totalValue).add(totalPrice).subtract(rewardValue).getValue();
                    }
                }
            }
        }
        return totalValue;
    }

    /**
     * 扫描起送量
     */
    public List<SellerPayStatus> getSellerPayStatusList() {
        // Only sellers with at least one selected merchandise row are checked; a null status or
        // type -1 is left out, so an empty list means refreshSummary allows payment.
        List<SellerPayStatus> list = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if(getItems().get(i) instanceof WrapSellerInfoBean) {
                WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                boolean sellerSelected = isSellerSelected(i, wrapSellerInfoBean);
                if (sellerSelected) {
                    SellerPayStatus addAllSellerPayStatus = buildSellerPayStatus(i, wrapSellerInfoBean);
                    if (addAllSellerPayStatus != null
                        && addAllSellerPayStatus.getType() != -1) {
                        list.add(addAllSellerPayStatus);
                    }
                }
            }
        }
        return list;
    }

    private boolean isSellerSelected(int i, WrapSellerInfoBean wrapSellerInfoBean) {
        boolean sellerSelected = false;
        // Scans until the first selected merchandise row; the result is true exactly when one is
        // found before lastChildIndex.
        for (int j = i; j < wrapSellerInfoBean.getLastChildIndex(); j++) {
            if(getItems().get(j) instanceof WrapMerchInfoBean) {
                WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(j);
                sellerSelected = wrapMerchInfoBean.isSelected();
                if(sellerSelected) {
                    break;
                }
            }
        }
        return sellerSelected;
    }

    @Nullable
    private SellerPayStatus buildSellerPayStatus(int startIndex, @NonNull WrapSellerInfoBean wrapSellerInfoBean) {
        // The combinable merchandise comes from the combine manager, which must have been grouped
        // from the current rows.
        List<WrapMerchInfoBean> combinableSelectedMerchs = stateHelper.getCombinableMerchs(wrapSellerInfoBean);
        BigDecimal activityReward = calculateActivityReward(startIndex, wrapSellerInfoBean.getLastChildIndex());
        // deliveryState is 1 when the seller's amount from calculateActivityReward over its rows
        // reaches the minimum delivery amount, otherwise 0.
        int deliveryState = DecimalCalculator.of(activityReward).compareTo(wrapSellerInfoBean.getMinDeliveryAmt()) >= 0 ? 1 : 0;

        if(combinableSelectedMerchs.isEmpty()) {
            // With nothing combinable, a reached amount gives type -1 and is dropped by the
            // caller; an unreached amount gives type 0.
            return deliveryState == 0 ? new SellerPayStatus(wrapSellerInfoBean, 0) : new SellerPayStatus(wrapSellerInfoBean, -1);
        }
        // Without a combine minimum quantity no status is built; the caller skips the null, so
        // this seller does not block payment.
        if(StringUtils.isEmpty((CharSequence) wrapSellerInfoBean.getCombineMinQuantity())) {
            Logger.debug("组合商品起送量服务端返回错误");
            return null;
        }

        // A reached combine quantity gives -1 regardless of amount; for example with the combine
        // quantity unreached, minimum sale quantity met and an amount of 80 against a minimum of
        // 100, the result is type 2.
        if(stateHelper.isCombineQuantityReached(combinableSelectedMerchs, wrapSellerInfoBean)) {
            return new SellerPayStatus(wrapSellerInfoBean, -1);
        } else if(stateHelper.isMinSaleQuantityMet(wrapSellerInfoBean)) {
            return deliveryState != 0 ? new SellerPayStatus(wrapSellerInfoBean, -1) : new SellerPayStatus(wrapSellerInfoBean, 2);
        } else {
            // Neither quantity condition met gives type 1 when the amount is reached and type 2
            // when it is not.
            return deliveryState != 0 ? new SellerPayStatus(wrapSellerInfoBean, 1) : new SellerPayStatus(wrapSellerInfoBean, 2);
        }
    }

    private void refreshSelectAllState() {
        boolean editState = false;
        boolean selectAllState;
        // An empty list shows select-all as unchecked.
        if(getItems().isEmpty()) {
            selectAllState = false;
        } else {
            selectAllState = true;
            for (int i = 0; i < getItems().size(); i++) {
                if(getItems().get(i) instanceof WrapSellerInfoBean) {
                    WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                    if(wrapSellerInfoBean.isEnable()) {
                        // Disabled sellers neither clear select-all nor count toward it; editing
                        // becomes possible once any enabled seller is seen.
                        selectAllState &= wrapSellerInfoBean.isSelected();
                    }
                    if(!editState) {
                        editState = wrapSellerInfoBean.isEnable();
                    }
                }
            }
        }
        view.setEditState(editState, selectAllState);
    }

    private void refreshSellerSelection(int sellerIndex) {
        // getItem is used with the stored seller index, so the row there has to be a seller
        // header.
        WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItem(sellerIndex);
        wrapSellerInfoBean.setSelected(isSellerAllSelected(sellerIndex, wrapSellerInfoBean));
    }

    private boolean isSellerAllSelected(int sellerIndex, WrapSellerInfoBean wrapSellerInfoBean) {
        boolean isSellerAllSelected = true;
        // The bound here includes lastChildIndex; disabled merchandise is ignored and, once one
        // enabled row is unselected, the result stays false, so a seller with no enabled
        // merchandise counts as fully selected.
        for (int i = sellerIndex; i <= wrapSellerInfoBean.getLastChildIndex(); i++) {
            if(getItems().get(i) instanceof WrapMerchInfoBean) {
                WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(i);
                if(wrapMerchInfoBean.isEnable()) {
                    if(isSellerAllSelected) {
                        isSellerAllSelected = ((WrapMerchInfoBean) getItem(i)).isSelected();
                    } else {
                        isSellerAllSelected = false;
                    }
                }
            }
        }
        return isSellerAllSelected;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItems(@NonNull List items) {
        // The combine manager is grouped from the same list before delivery info, select-all and
        // the summary are computed, since pay status reads combinable merchandise from it.
        super.setItems(items);
        stateHelper.groupItems(items);
        stateHelper.refreshMinDeliveryInfo();
        refreshSelectAllState();
        refreshSummary();
    }

    @Override
    public void updateSeller(int position, WrapSellerInfoBean wrapSellerInfoBean, boolean sellerSelected) {
        if (editMode) {
            // In edit mode every row of the seller block, including activity headers and reward
            // rows, takes the new state locally.
            for (int i = position; i <= wrapSellerInfoBean.getLastChildIndex(); i++) {
                ((ShopCarItem) getItems().get(i)).setSelected(sellerSelected);
            }
            refreshSelectAllState();
            notifyDataSetChanged();
        } else {
            final MerchOperationReq merchOperationReq = new MerchOperationReq(sourceId);
            merchOperationReq.setToken(SettlementApiProvider.getInstance().getToken());
            List<PreviousState> previousStates = new ArrayList<>();
            // The header was flipped by the caller, so its previous state is the negation; each
            // child's actual state is saved before it is overwritten.
            previousStates.add(new PreviousState(position, !wrapSellerInfoBean.isSelected()));
            for (int i = position + 1; i <= wrapSellerInfoBean.getLastChildIndex(); i++) {
                ShopCarItem wrapItem = (ShopCarItem) getItems().get(i);
                previousStates.add(new PreviousState(i, wrapItem.isSelected()));
                wrapItem.setSelected(sellerSelected);
                // Each activity header in the block that spans stores pulls in the other sellers
                // sharing it.
                if(wrapItem instanceof WrapActivityInfoBean) {
                    WrapActivityInfoBean wrapActivityInfoBean = (WrapActivityInfoBean) wrapItem;
                    merchOperationReq.getCompanyList().addAll(
                        getCompanyListForActivity(wrapActivityInfoBean.getActivityId(), wrapSellerInfoBean.getSellerId(),
                            wrapActivityInfoBean.isAcrossStore()));
                }
            }
            // Built after the loop so the entry lists the newly set selection of this seller's
            // merchandise.
            merchOperationReq.getCompanyList().add(buildCompanyListBean(position, wrapSellerInfoBean));
            chooseMerch(position, wrapSellerInfoBean.getSellerId(), null, previousStates, merchOperationReq);
        }
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Every row gets the mode so holders can draw their edit controls; select-all is
        // recomputed for the new mode.
        for (int i = 0; i < getItems().size(); i++) {
            ((ShopCarItem) getItems().get(i)).setEditMode(edit);
        }
        notifyDataSetChanged();
        refreshSelectAllState();
    }

    public void selectAll(boolean selected) {
        // In edit mode every row takes the new state locally and no request is sent.
        if (editMode) {
            for (int i = 0; i < getItems().size(); i++) {
                ((ShopCarItem) getItems().get(i)).setSelected(selected);
            }
            notifyDataSetChanged();
        } else {
            final MerchOperationReq merchOperationReq = new MerchOperationReq(sourceId);
            merchOperationReq.setToken(SettlementApiProvider.getInstance().getToken());

            List<PreviousState> previousStates = new ArrayList<>();
            // Counts enabled sellers seen so far, so it indexes the request's company list, not
            // the rows.
            int sellerIndex = -1;
            for (int i = 0; i < getItems().size(); i++) {
                previousStates.add(new PreviousState(i, ((ShopCarItem) getItems().get(i)).isSelected()));
                ((ShopCarItem) getItems().get(i)).setSelected(selected);
                if(getItems().get(i) instanceof WrapSellerInfoBean) {
                    WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                    if(wrapSellerInfoBean.isEnable()) {
                        sellerIndex++;
                        MerchOperationReq.CompanyListBean companyListBean = new MerchOperationReq.CompanyListBean(
                            wrapSellerInfoBean.getSellerId(), wrapSellerInfoBean.getStoreId());
                        merchOperationReq.getCompanyList().add(companyListBean);
                    }
                } else if(getItems().get(i) instanceof WrapMerchInfoBean) {
                    WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(i);
                    // Rows have just been set to the new state, so deselecting all sends each
                    // enabled seller with an empty merchandise list.
                    if(wrapMerchInfoBean.isSelected()) {
                        MerchOperationReq.CompanyListBean.MerchListBean merchListBean = new MerchOperationReq.CompanyListBean.MerchListBean(
                            wrapMerchInfoBean.getShoppingCartId(), wrapMerchInfoBean.getMerchId(), wrapMerchInfoBean.getActivityId());
                        // Merchandise is added to the entry of the most recent enabled seller
                        // header above it.
                        merchOperationReq.getCompanyList().get(sellerIndex).getMerchList().add(merchListBean);
                    }
                }
            }
            // -1 and null ids skip seller and activity recalculation, since every row was already
            // set above.
            chooseMerch(-1, null, null, previousStates, merchOperationReq);
        }
    }

    public void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if(getItems().get(i) instanceof WrapMerchInfoBean) {
                if(((WrapMerchInfoBean) getItems().get(i)).isSelected()) {
                    ids.add(((WrapMerchInfoBean) getItems().get(i)).getShoppingCartId());
                }
            }
        }
        // Nothing selected shows a prompt and sends no request.
        if (ids.isEmpty()) {
            ToastHelper.getInstance().showToast("尚未选中商品");
            return;
        }
        MerchDeleteReq merchDeleteReq = new MerchDeleteReq(sourceId);
        merchDeleteReq.setToken(SettlementApiProvider.getInstance().getToken());
        merchDeleteReq.setShoppingCartIdList(ids);
        SettlementApiProvider.getInstance().getApi().delShoppingCartByProductId(merchDeleteReq)
            .compose(RxTransformers.<MerchOperationRes>defaultTransformer())
            .subscribe(new ResultObserver<MerchOperationRes>(context, true, false) {

                @Override
                protected void onUnexpectedResult(MerchOperationRes merchOperationRes) {
                    handleError(new NetError("删除商品失败，请重试"));
                }

                @Override
                protected void onExpectedResult(MerchOperationRes merchOperationRes) {
                    // After removal indexes are rebuilt from the first row before the redraw, and
                    // the combine manager is regrouped from the shortened list.
                    removeSelectedItems();
                    refreshIndexes(0);
                    // The count passed is the number of rows left, headers and reward rows
                    // included.
                    view.setCartCount(getItems().size());
                    view.setEditState(true, false);
                    notifyDataSetChanged();
                    stateHelper.groupItems(getItems());
                }

                // Removes every selected row of any kind; i is stepped back after a removal so the
                // row that moved into position i is checked too.
                private void removeSelectedItems() {
                    for (int i = 0; i < getItems().size(); i++) {
                        if(((ShopCarItem) getItems().get(i)).isSelected()) {
                            getItems().remove(i);
                            i--;
                        }
                    }
                }
            });
    }

    /**
     * Rebuilds stored positions from startIndex, which should be a seller header because activity
     * headers read the current seller index; for rows S0, A1, M2, M3, R4, A5, R6 it drops A5 and
     * R6, gives M2 and M3 seller index 0, sets A1's reward index and S0's last child index to 4,
     * and leaves S0's activity ids as A1's.
     */
    private void refreshIndexes(int startIndex) {
        if (getItems() == null || getItems().isEmpty()) {
            return;
        }
        int size = getItems().size();
        int sellerIndex = -1;
        WrapSellerInfoBean wrapSellerInfoBean = null;
        WrapActivityInfoBean wrapActivityInfoBean = null;

        int i = startIndex;
        for (; i < size; i++) {
            if(getItems().get(i) instanceof WrapSellerInfoBean) {
                wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                // Resetting to the seller's own index means a seller without non "-1" activities
                // points new activity groups right after its header.
                wrapSellerInfoBean.setLastActivityRewardIndex(i);
                wrapSellerInfoBean.getActivityIds().clear();
                sellerIndex = i;
            } else if(getItems().get(i) instanceof WrapActivityInfoBean) {
                wrapActivityInfoBean = (WrapActivityInfoBean) getItems().get(i);
                // Reads the next row, so an activity header is expected not to be the last row.
                if(getItems().get(i + 1) instanceof WrapMerchInfoBean) {
                    wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(sellerIndex);
                    wrapSellerInfoBean.getActivityIds().add(wrapActivityInfoBean.getActivityId());
                    // The header takes the category code of its first merchandise row.
                    wrapActivityInfoBean.setCategoryCode(((WrapMerchInfoBean)getItems().get(i+1)).getCategoryCode());
                } else {
                    // an activity without merchandise is dropped together with its reward row
                    getItems().remove(i);
                    // After the first removal the reward row has shifted into i, so removing at i
                    // again drops it; size shrinks by two and i steps back so the row now at i is
                    // checked.
                    getItems().remove(i);
                    size -= 2;
                    i--;
                }
            } else if(getItems().get(i) instanceof WrapMerchInfoBean) {
                ((WrapMerchInfoBean) getItems().get(i)).setSellerIndex(sellerIndex);
            } else if(getItems().get(i) instanceof WrapActivityRewardBean) {
                if(wrapActivityInfoBean != null) {
                    wrapActivityInfoBean.setActivityRewardIndex(i);
                    // Reward rows of the "-1" activity do not move the seller's last activity
                    // reward index, while every reward row moves its last child index.
                    if(!wrapActivityInfoBean.getActivityId().equals("-1")) {
                        wrapSellerInfoBean.setLastActivityRewardIndex(i);
                    }
                }
                wrapSellerInfoBean.setLastChildIndex(i);
            }
        }
    }

    /**
     * Switches a merchandise row between activities by index into its activity list: the new entry
     * gets the default flag and the old one loses it before the request, and both are restored if
     * it fails.
     */
    public void changeActivity(WrapMerchInfoBean wrapMerchInfoBean, int newIndex, int oldIndex) {
        WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(wrapMerchInfoBean.getSellerIndex());
        MerchOperationReq merchOperationReq = new MerchOperationReq(sourceId);
        merchOperationReq.setToken(SettlementApiProvider.getInstance().getToken());
        // Out-of-range indexes are skipped, both here and when the flags are restored on error.
        if(newIndex < wrapMerchInfoBean.getActivityList().size()) {
            MerchListBean.ActivityListBean unSelectedItem = wrapMerchInfoBean.getActivityList().get(newIndex);
            unSelectedItem.setDefaultFlag(true);
            merchOperationReq.getCompanyList().addAll(getCompanyListForActivity(unSelectedItem.getActivityId(),
                wrapSellerInfoBean.getSellerId(), unSelectedItem.isAcrossStore()));
        }
        if(oldIndex < wrapMerchInfoBean.getActivityList().size()) {
            MerchListBean.ActivityListBean selectedItem = wrapMerchInfoBean.getActivityList().get(oldIndex);
            selectedItem.setDefaultFlag(false);
            merchOperationReq.getCompanyList().addAll(getCompanyListForActivity(selectedItem.getActivityId(),
                wrapSellerInfoBean.getSellerId(), selectedItem.isAcrossStore()));
        }
        // This seller's own selection is added after any other sellers sharing the old or new
        // activity.
        merchOperationReq.getCompanyList().add(buildCompanyListBean(wrapMerchInfoBean.getSellerIndex(), wrapSellerInfoBean));

        SettlementApiProvider.getInstance().getApi().getOnChangedPromotionInfo(merchOperationReq)
            .compose(RxTransformers.<MerchOperationRes>defaultTransformer())
            .subscribe(new ResultObserver<MerchOperationRes>(context, true, false) {

                @Override
                protected void onUnexpectedResult(MerchOperationRes merchOperationRes) {
                    // An unexpected response becomes a generic fetch error so the flag restore
                    // below runs.
                    handleError(new NetError(NetError.ErrorType.GET));
                }

                @Override
                protected void handleError(com.dalvivik.lib.net.exception.NetError mApiException) {
                    super.handleError(mApiException);
                    if(newIndex < wrapMerchInfoBean.getActivityList().size()) {
                        wrapMerchInfoBean.getActivityList().get(newIndex).setDefaultFlag(false);
                    }
                    if(oldIndex < wrapMerchInfoBean.getActivityList().size()) {
                        wrapMerchInfoBean.getActivityList().get(oldIndex).setDefaultFlag(true);
                    }
                }

                @Override
                protected void onExpectedResult(MerchOperationRes merchOperationRes) {
                    WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(wrapMerchInfoBean.getSellerIndex());
                    // The activity id is read now, after the default flags were swapped, and the
                    // row's position is taken before it is removed because the inserts below
                    // depend on it.
                    String activityId = wrapMerchInfoBean.getActivityId();
                    int merchIndex = getItems().indexOf(wrapMerchInfoBean);
                    getItems().remove(wrapMerchInfoBean);

                    // An existing group for the activity in this seller receives the row;
                    // otherwise a new header, row and reward row are inserted.
                    if(wrapSellerInfoBean.getActivityIds().contains(activityId)) {
                        if(activityId.equals("-1")) {
                            // lastChildIndex was stored before the removal, which moved the
                            // seller's last reward row up by one, so inserting at lastChildIndex -
                            // 1 puts the row just above it.
                            getItems().add(wrapSellerInfoBean.getLastChildIndex() - 1, wrapMerchInfoBean);
                        } else {
                            WrapActivityInfoBean wrapActivityInfoBean = findActivityInfo(wrapSellerInfoBean.getSellerId(), activityId);
                            // Removal shifts the reward row only if the row came before it; for a
                            // header at 10 and reward at 14, a row from 20 is inserted at 14, and
                            // a row from 5 at 13, in both cases just above the reward row.
                            if (merchIndex > wrapActivityInfoBean.getActivityRewardIndex()) {
                                getItems().add(wrapActivityInfoBean.getActivityRewardIndex(), wrapMerchInfoBean);
                            } else {
                                getItems().add(wrapActivityInfoBean.getActivityRewardIndex() - 1, wrapMerchInfoBean);
                            }
                            if (wrapMerchInfoBean.isSelected()) {
                                // A selected row moving into an unselected group enables and
                                // selects the group header.
                                if (!wrapActivityInfoBean.isSelected()) {
                                    wrapActivityInfoBean.setEnable(true);
                                    wrapActivityInfoBean.setSelected(true);
                                }
                            }
                        }
                    } else {
                        // The id goes before the last entry of the seller's activity ids;
                        // refreshIndexes rebuilds this list anyway.
                        wrapSellerInfoBean.getActivityIds().add(wrapSellerInfoBean.getActivityIds().size() - 1, activityId);
                        WrapActivityInfoBean newActivityInfoBean;
                        if(activityId.equals("-1")) {
                            newActivityInfoBean = new WrapActivityInfoBean(wrapSellerInfoBean.getSellerId(), "-1");
                        } else {
                            newActivityInfoBean = new WrapActivityInfoBean(wrapSellerInfoBean.getSellerId(),
                                wrapMerchInfoBean.getCategoryCode(), wrapMerchInfoBean.getActivity());
                            newActivityInfoBean.setActivityUrl(wrapMerchInfoBean.getActivity().getActivityUrl());
                        }
                        newActivityInfoBean.setSelected(wrapMerchInfoBean.isSelected());
                        // Adding one when the row came after the seller's last activity reward row
                        // accounts for the removal not shifting it, so the new group lands
                        // directly after that row either way.
                        int index = merchIndex > wrapSellerInfoBean.getLastActivityRewardIndex() ?
                            wrapSellerInfoBean.getLastActivityRewardIndex() + 1 : wrapSellerInfoBean.getLastActivityRewardIndex();
                        getItems().add(index, newActivityInfoBean);
                        getItems().add(index + 1, wrapMerchInfoBean);
                        // The new group gets an empty reward row that applyOperationResult fills
                        // from the response.
                        getItems().add(index + 2, new WrapActivityRewardBean());
                    }
                    // Rebuilding from this seller drops the old activity header if it lost its
                    // last row and fixes every later stored index before applyOperationResult
                    // reads reward positions.
                    refreshIndexes(wrapMerchInfoBean.getSellerIndex());
                    applyOperationResult(merchOperationRes);
                    stateHelper.refreshMinDeliveryInfo();
                    notifyDataSetChanged();
                    refreshSummary();
                }
            });
    }

    public void checkout() {
        PreviewOrderReq previewOrderReq = buildPreviewOrderReq();
        // A null request means no merchandise row is selected.
        if(previewOrderReq == null) {
            ToastHelper.getInstance().showToast("尚未选中商品");
            return;
        }
        SettlementApiProvider.getInstance().getApi().getPreViewOrderByShoppingCart(previewOrderReq)
            .compose(RxTransformers.<PreviewOrderRes>defaultTransformer())
            .subscribe(new ResultObserver<PreviewOrderRes>(context, true, false) {

                @Override
                protected void onUnexpectedResult(PreviewOrderRes previewOrderRes) {
                    // A success flag of "1" with failure reasons still shows them; any other case
                    // reports the generic goods error.
                    if(previewOrderRes.getSuccess().equals("1")) {
                        if(previewOrderRes.getFailedReasons() != null && !previewOrderRes.getFailedReasons().isEmpty()) {
                            showFailedReasons(previewOrderRes.getFailedReasons());
                        } else {
                            String tip = BaseApplication.getInstance().getString(R.string.commit_error_goods_tip);
                            handleError(new NetError(tip));
                        }
                    } else {
                        String tip = BaseApplication.getInstance().getString(R.string.commit_error_goods_tip);
                        handleError(new NetError(tip));
                    }
                }

                @Override
                protected void handleError(com.dalvivik.lib.net.exception.NetError mApiException) {
                    // After the default error handling the presenter is reinitialised.
                    super.handleError(mApiException);
                    view.initPresenter();
                }

                @Override
                protected void onExpectedResult(PreviewOrderRes previewOrderRes) {
                    List<PreviewOrderRes.FailedReasonsBean> failedReasonsBeans = previewOrderRes.getFailedReasons();
                    if(failedReasonsBeans != null && !failedReasonsBeans.isEmpty()) {
                        showFailedReasons(failedReasonsBeans);
                    } else {
                        // Without failure reasons the settlement screen opens with the returned
                        // storage key.
                        SettlementActivity.startSelf(context, previewOrderRes.getStorageKey());
                    }
                }

                private void showFailedReasons(List<PreviewOrderRes.FailedReasonsBean> failedReasonsBeans) {
                    if(failedReasonsBeans == null) {
                        ToastHelper.getInstance().showToast(R.string.commit_error_goods_tip);
                        return;
                    }
                    // Each reason lists its names followed by commas, then its content and a blank
                    // line, for example names A and B with content "x" give "A,B,\nx\n\n".
                    StringBuilder messageBuilder = new StringBuilder();
                    for (PreviewOrderRes.FailedReasonsBean failedReasonsBean : failedReasonsBeans) {
                        for (String name : failedReasonsBean.getFailedName()) {
                            messageBuilder.append(name).append(",");
                        }
                        messageBuilder.append("\n").append(failedReasonsBean.getFailedContent()).append("\n\n");
                    }
                    ZddDialog dialogBuilder = new ZddDialog(context);
                    dialogBuilder.setTitleRes(R.string.prompt_label);
                    dialogBuilder.setMessage(messageBuilder.toString());
                    // Confirming dismisses the dialog, reinitialises the presenter and broadcasts
                    // the cart-count action.
                    dialogBuilder.setPositiveButton(R.string.confirm_half_space, (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        view.initPresenter();
                        context.sendBroadcast(new Intent("cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount"));
                    });
                    CustomDialog customDialog = dialogBuilder.create();
                    customDialog.show();
                    // The shown dialog is also passed to VdsAgent.
                    VdsAgent.showDialog(customDialog);
                }
            });
    }

    /**
     * Builds one settlement entry per seller header in list order, adding each selected
     * merchandise row with the award identification of the nearest activity header above it.
     */
    private PreviewOrderReq buildPreviewOrderReq() {
        PreviewOrderReq previewOrderReq = new PreviewOrderReq();
        previewOrderReq.setToken(SettlementApiProvider.getInstance().getToken());
        List<PreviewOrderReq.ToSettlementModelBean> toSettlementModelBeans = new ArrayList<>();
        PreviewOrderReq.ToSettlementModelBean toSettlementModelBean = null;
        String awardIdentification = null;
        int count = 0;
        for (int i = 0; i < getItems().size(); i++) {
            if(getItems().get(i) instanceof WrapSellerInfoBean) {
                WrapSellerInfoBean wrapSellerInfoBean = (WrapSellerInfoBean) getItems().get(i);
                toSettlementModelBean = new PreviewOrderReq.ToSettlementModelBean(wrapSellerInfoBean);
                toSettlementModelBeans.add(toSettlementModelBean);
            } else if(getItems().get(i) instanceof WrapActivityInfoBean) {
                WrapActivityInfoBean wrapActivityInfoBean = (WrapActivityInfoBean) getItems().get(i);
                // The identification is not reset at a seller header, so it carries over until the
                // next activity header.
                awardIdentification = wrapActivityInfoBean.getSettlementActivityAwardIdentification();
            } else if(getItems().get(i) instanceof WrapMerchInfoBean) {
                WrapMerchInfoBean wrapMerchInfoBean = (WrapMerchInfoBean) getItems().get(i);
                if(wrapMerchInfoBean.isSelected()) {
                    count++;
                    toSettlementModelBean.addMerchInfo(wrapMerchInfoBean, awardIdentification);
                }
            }
        }
        // Zero selected rows produces no request, which checkout reports as nothing selected.
        if(count == 0) {
            return null;
        }
        Iterator<PreviewOrderReq.ToSettlementModelBean> iterator = toSettlementModelBeans.iterator();
        // Sellers that ended with no selected merchandise are removed from the request.
        while (iterator.hasNext()) {
            PreviewOrderReq.ToSettlementModelBean next = iterator.next();
            if(next.getMerchList().isEmpty()) {
                iterator.remove();
            }
        }
        previewOrderReq.setToSettlementModel(toSettlementModelBeans);
        return previewOrderReq;
    }

}
