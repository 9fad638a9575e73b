/*
 * Shows the shopping cart as a pull-to-refresh list whose bottom bar switches between checkout
 * mode and edit (delete) mode. ShopcarPresenter loads data and reports back through the
 * ShopcarView callbacks; onSuccess builds a fresh ShopCarAdapter each time and hands it the list,
 * and later clicks forwarded by the three listener classes act on that adapter. Two select-all
 * flags are kept, one per mode, and editMode decides which one drives the icon. onViewCreated must
 * run its steps in order, because setupViews reads activityFlag and the presenter setup needs the
 * bound recycler view.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.arc.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerState;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.adapter.ShopCarAdapter;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean.SellerPayStatus;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.presenter.ShopcarPresenter;
import cn.com.dalnofen.dalvivik.tc.shopcar.presenter.ShopcarView;
import cn.com.dalnofen.dalvivik.tc.shopcar.view.PayTipsDialog;
import cn.com.dalnofen.dalvivik.tc.shopcar.view.ShopPayButton;
import cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog.ActivitySelectDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopcarFragment extends BaseFragment implements ShopcarView {
    private DalvivikRecyclerView recyclerView;
    private ShopCarAdapter cartAdapter;
    private ImageView selectAllIcon;
    private ShopPayButton payButton;
    private LoaddingLayout loadingLayout;
    private TextView totalPriceView;
    private LinearLayout priceLayout;
    private DLToolbar toolbar;

    /**
     * Edit mode turns the commit button into delete, hides the price area and disables
     * pull-to-refresh.
     */
    private boolean editMode;
    private boolean editSelectAll;
    /**
     * Select-all state for checkout mode; editSelectAll is the separate flag used while editing,
     * so switching modes restores each mode's own icon state.
     */
    private boolean selectAll;
    /**
     * Last pay permission seen outside edit mode, kept so leaving edit mode can restore the pay
     * button.
     */
    private boolean canPay;
    /**
     * Only ever compared with zero: onSuccess sets it to 1 as a non-empty marker, and setCartCount
     * stores the real count.
     */
    private int merchCount;
    private String activityFlag;

    private ActivitySelectDialog activitySelectDialog;
    /* shopcar presenter */
    private ShopcarPresenter shopcarPresenter;

    /**
     * A missing or empty flag is later replaced by "0x1", which hides the toolbar back button.
     */
    public static ShopcarFragment newInstance(String fromActivityFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivityFlag", fromActivityFlag);
        ShopcarFragment fragment = new ShopcarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopcar, container,false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initArguments must come before setupViews (which reads activityFlag), and
        // initShopcarPresenter after bindViews (it needs recyclerView).
        initArguments();
        bindViews(rootView);
        setupViews();
        initShopcarPresenter();
        resetState();
    }

    private void initArguments() {
        // getArguments() is only non-null when the fragment was built through newInstance;
        // otherwise this line throws.
        activityFlag = getArguments().getString("fromActivityFlag");
        if (TextUtils.isEmpty(activityFlag)) {
            activityFlag = "0x1";
        }
        // Checkout mode starts with select-all on; resetState applies it to the icon.
        selectAll = true;
    }

    private void bindViews(View rootView) {
        selectAllIcon = (ImageView) rootView.findViewById(R.id.iv_selall);
        payButton = (ShopPayButton) rootView.findViewById(R.id.btn_commit);
        loadingLayout = (LoaddingLayout) rootView.findViewById(R.id.ll_loading);
        totalPriceView = (TextView) rootView.findViewById(R.id.tv_total_price);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.ll_price_area);
        recyclerView = (DalvivikRecyclerView) rootView.findViewById(R.id.dr_shopping_list);
        toolbar = (DLToolbar) rootView.findViewById(R.id.toolbar);

    }

    private void setupViews() {
        loadingLayout.isShowEmptyRetryBtn(false);
        loadingLayout.setEmptyPic(R.drawable.icon_shopcar_empty);
        payButton.setCanPay(true);
        recyclerView.setLoadingMoreEnabled(false);
        selectAllIcon.setOnClickListener(new SelectAllClickListener(this));
        // "0x1" (also the default) hides the back arrow; any other flag shows a white left arrow.
        if (activityFlag.equals("0x1")) {
            toolbar.setBackVisible(false);
        } else {
            toolbar.setBackVisible(true);
            toolbar.setBackImg(R.drawable.ic_arrow_left_white_24dp);
        }
        toolbar.setRightClickListenter(new EditClickListener(this));
        payButton.setOnClickListener(new CommitClickListener(this));
        // Returning false lets the touch continue to the list, so scrolling still works while
        // focus is cleared and the keyboard hidden.
        recyclerView.setOnTouchListener((v, event) -> {
            // 清除EditView焦点
            View view = recyclerView.findFocus();
            if (view != null) {
                view.clearFocus();
            }
            ClickUtil.hideSoftInput(getActivity());
            return false;
        });
    }

    /**
     * Ignored until the first successful load has created the adapter; otherwise it toggles only
     * the flag for the current mode and pushes it to the icon and the adapter.
     */
    final void onSelectAllClick(View v) {
        if (cartAdapter == null) {
            return;
        }
        if (editMode) {
            editSelectAll = !editSelectAll;
            selectAllIcon.setSelected(editSelectAll);
            cartAdapter.selectAll(editSelectAll);
        } else {
            selectAll = !selectAll;
            selectAllIcon.setSelected(selectAll);
            cartAdapter.selectAll(selectAll);
        }
    }

    final void onEditClick(View v) {
        setEditMode(!editMode);
    }

    /**
     * Does nothing when the cart is empty; in edit mode it deletes the selected rows, otherwise it
     * checks out or explains why paying is blocked.
     */
    final void onCommitClick(View v) {
        if (merchCount > 0) {
            if (editMode) {
                // Only the icon is cleared here; editSelectAll keeps its value until setEditState
                // or another toggle changes it.
                cartAdapter.deleteSelected();
                selectAllIcon.setSelected(false);
            } else {
                // When paying is blocked, the dialog lists each seller's pay status taken from the
                // adapter.
                if (payButton.isCanPay()){
                    cartAdapter.checkout();
                } else {
                    showPayStatusDialog(cartAdapter.getSellerPayStatusList());
                }
            }
        }
    }

    /**
     * Leaving edit mode reloads the cart, or shows the empty view when merchCount is 0.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            recyclerView.refreshComplete();
            toolbar.setRightTxt(R.string.shoppingcart_btn_finish);
            payButton.setText(getString(R.string.shop_cart_delete_label));
            // Deleting needs no pay check, so the button is always enabled while editing.
            payButton.setCanPay(true);
            priceLayout.setVisibility(View.INVISIBLE);
            selectAllIcon.setSelected(editSelectAll);
        } else {
            toolbar.setRightTxt(R.string.shoppingcart_btn_edit);
            payButton.setText(getString(R.string.shop_cart_commit_label));
            payButton.setCanPay(canPay);
            priceLayout.setVisibility(View.VISIBLE);
            selectAllIcon.setSelected(selectAll);
            // With nothing left, the edit text is cleared so the user cannot re-enter edit mode on
            // an empty cart.
            if (merchCount == 0) {
                toolbar.setRightTxt("");
                loadingLayout.showEmptyView(getString(R.string.shopping_cart_nodata_tip));
            } else {
                refreshCart();
            }
        }
        if (cartAdapter != null) {
            cartAdapter.setEditMode(this.editMode);
        }
        // Pull-to-refresh is off while editing, so a reload cannot replace the list being edited.
        recyclerView.setPullRefreshEnabled(!this.editMode);
    }

    /**
     * 显示商家支付状态对话框
     */
    private void showPayStatusDialog(List<SellerPayStatus> payStatusList) {
        PayTipsDialog payTipsDialog = new PayTipsDialog(getContext());
        payTipsDialog.showSellerTips(payStatusList);
        payTipsDialog.show();
        VdsAgent.showDialog(payTipsDialog);
    }

    /**
     * With content already shown it scrolls to the top and starts the list's own refresh;
     * otherwise it shows the loading layer and asks the presenter to load directly.
     */
    public void refreshCart() {
        if (loadingLayout.getCurrentState() == LayerState.layer_success) {
            recyclerView.smoothScrollToPosition(0);
            // The refresh is posted 450 ms later, after the smooth scroll has started, rather than
            // running at once.
            recyclerView.postDelayed(() -> {
                try {
                    recyclerView.refresh();
                } catch (NullPointerException e) {
                    // A NullPointerException from refresh is logged instead of crashing the app.
                    Logger.debug("shop car refresh failed : header null");
                }
            }, 450);
        } else {
            // The true argument is passed straight to ShopcarPresenter.loadData.
            loadingLayout.showLoaddingView();
            shopcarPresenter.loadData(true);
        }
    }

    /**
     * The presenter is attached as this view's controller and registered as the list's refresh
     * view, so pull-to-refresh goes straight to it.
     */
    private void initShopcarPresenter() {
        shopcarPresenter = new ShopcarPresenter();
        shopcarPresenter.attachView(this);
        shopcarPresenter.setupRecyclerView(recyclerView);
        recyclerView.setRefreshView(shopcarPresenter);
    }

    /**
     * Puts the UI into checkout mode without touching editSelectAll or canPay.
     */
    private void resetState(){
        editMode = false;
        payButton.setText(getString(R.string.shop_cart_commit_label));
        priceLayout.setVisibility(View.VISIBLE);
        selectAllIcon.setSelected(selectAll);
        recyclerView.setPullRefreshEnabled(true);
        if (cartAdapter != null){
            cartAdapter.setEditMode(editMode);
        }
    }

    /**
     * Returning false keeps the base class from supplying a presenter; ShopcarPresenter is created
     * by hand in initShopcarPresenter instead.
     */
    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, except while editing.
        if (!editMode){
            refreshCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !editMode){
            refreshCart();
        }
    }

    @Override
    public void onSuccess(@NonNull List list, boolean fromCache) {
        // In edit mode incoming data is dropped, and only the refresh indicator is stopped.
        if (!editMode) {
            if (list.isEmpty()) {
                merchCount = 0;
                toolbar.setRightTxt("");
                loadingLayout.showEmptyView(getString(R.string.shopping_cart_nodata_tip));
            } else {
                // A placeholder non-zero value; setCartCount supplies the real count later.
                merchCount = 1;
                toolbar.setRightTxt(R.string.shoppingcart_btn_edit);
                loadingLayout.showContentView();
                // A new adapter replaces the old one on every successful load, so earlier adapter
                // state does not carry over.
                cartAdapter = new ShopCarAdapter(getContext(), shopcarPresenter.getCartInitId(), this);
                recyclerView.setAdapter(cartAdapter);
                cartAdapter.setItems(list);
                // Paying is allowed only when the adapter reports no seller pay-status entries.
                canPay = cartAdapter.getSellerPayStatusList().isEmpty();
                payButton.setCanPay(canPay);
            }
        }
        // Runs in both branches so the pull-to-refresh indicator always stops.
        recyclerView.refreshComplete();
    }

    /**
     * Shows the error both as a toast and as the empty-view text, and hides the edit button.
     */
    @Override
    public void onError(@NonNull String s, boolean fromCache) {
        ToastHelper.getInstance().showToast(s);
        toolbar.setRightTxt("");
        loadingLayout.showEmptyView(s);
        recyclerView.refreshComplete();
    }

    /**
     * Records the selected state in the flag for the current mode, so switching modes later
     * restores the right icon state.
     */
    @Override
    public void setEditState(boolean enabled, boolean selected) {
        selectAllIcon.setEnabled(enabled);
        selectAllIcon.setSelected(selected);
        if (editMode) {
            editSelectAll = selected;
        } else {
            selectAll = selected;
        }
    }

    @Override
    public void showTotalPrice(BigDecimal price) {
        // The price is divided by one hundred before it is shown.
        totalPriceView.setText(DecimalCalculator.of(price).divideByHundredScaled().toFixedString());
    }

    @Override
    public void setCanPay(boolean canPay) {
        // While editing, the button stays enabled and the cached canPay is left unchanged; the new
        // value is ignored.
        if (editMode) {
            payButton.setCanPay(true);
        } else {
            ShopcarFragment.this.canPay = canPay;
            payButton.setCanPay(ShopcarFragment.this.canPay);
        }
    }

    @Override
    public void showMerch(final WrapMerchInfoBean wrapMerchInfo) {
        MerchListBean.ActivityListBean curActivity = wrapMerchInfo.getActivity();
        List<MerchListBean.ActivityListBean> data = new ArrayList<>(wrapMerchInfo.getActivityList());
        //数据添加一条不参加活动数据
        data.add(new MerchListBean.ActivityListBean("-1", curActivity == null));
        // Captured now so the confirm callback can compare the chosen position with the selection
        // that was in place when the dialog opened.
        final int curSelectedIndex = wrapMerchInfo.getActivitySelectedIndex();
        activitySelectDialog = new ActivitySelectDialog(data, wrapMerchInfo.getActivitySelectedIndex(), wrapMerchInfo.getCategoryCode());
        activitySelectDialog.setCancelable(true);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        String tag = ActivitySelectDialog.class.getSimpleName();
        activitySelectDialog.show(fragmentManager, tag);
        VdsAgent.showDialogFragment(activitySelectDialog, fragmentManager, tag);
        // Choosing the same position does nothing; any other position asks the adapter to move the
        // merch from the old activity to the new one.
        activitySelectDialog.setConfirmListener((view, position) -> {
            if (curSelectedIndex != position) {
                cartAdapter.changeActivity(wrapMerchInfo, position, curSelectedIndex);
            }
        });
    }


    @Override
    public void initPresenter() {
        refreshCart();
    }

    @Override
    public void setCartCount(int count) {
        // Any count above zero enables onCommitClick.
        this.merchCount = count;
        // Two broadcasts go out: this app-wide one, and a local one sent by
        // sendCartCountBroadcast.
        getActivity().sendBroadcast(new Intent("cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount"));
        sendCartCountBroadcast();
        // When the cart empties, edit mode is left, which also shows the empty view.
        if (count == 0){
            setEditMode(false);
        }
    }

    /**
     * 刷新购物车数量
     */
    private void sendCartCountBroadcast() {
        Intent intent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        intent.putExtra("EXTRA_GET_SHOPCARNUM", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        // Tears down in order: the list, then the loading layer's cached views, then the presenter
        // link, before the base class runs.
        if (recyclerView != null) {
            recyclerView.destroy();
        }
        loadingLayout.releaseCacheView();
        if (shopcarPresenter != null) {
            shopcarPresenter.detachView();
        }
        super.onDestroyView();
    }
}
