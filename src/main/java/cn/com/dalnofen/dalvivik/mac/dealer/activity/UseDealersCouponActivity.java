/*
 * Lets the user pick dealer coupons for an order settlement and returns the choice to the calling
 * screen. onCreate reads a DealerCouponWrapper from the intent and seeds a SettlementCouponManager
 * with it; every later step reads and writes that manager. It then shows the maximum deduction and
 * the current selected total, and requests the coupon lists for the settlement. Results for this
 * dealer go into two pager tabs: usable at position 0 and unusable at position 1. Toggling a
 * coupon updates the manager and the total. Confirm sends a new wrapper back with RESULT_OK.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.dealer.callback.CouponListView;
import cn.com.dalnofen.dalvivik.mac.dealer.presenter.SettlementCouponManager;
import cn.com.dalnofen.dalvivik.mac.dealer.fragment.CouponableFragment;
import cn.com.dalnofen.dalvivik.mac.entity.bean.CouponEntity;
import cn.com.dalnofen.dalvivik.mac.entity.bean.SettlementCouponBean;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.OrderSettlementReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.MixturePreferentialRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.net.exception.NetError;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

@Route(path = "/marketing/use-dealer-envelop")
public class UseDealersCouponActivity extends DalvivikTabActivity implements CouponListView {
    /**
     * Request code that startSelf passes to startActivityForResult; the caller matches it when the
     * result comes back.
     */
    public static final int USE_DEALER_ENVELOP_REQ = 0x111;

    /**
     * The bundle must carry a DealerCouponWrapper under the key "data", because
     * getDataFromPrevious reads it from there.
     */
    public static void startSelf(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UseDealersCouponActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, USE_DEALER_ENVELOP_REQ);
    }

    private TextView tvDeduction;
    private TextView tvHasUsed;
    private SettlementCouponManager logic;
    /**
     * Holds the subscription of the latest fetch so onDestroy can dispose it; each call to
     * fetchCouponList replaces it.
     */
    private io.reactivex.observers.DisposableObserver observer;

    @Override
    protected String[] createTitles() {
        // Both titles start with a count of zero; refreshInnerFragment rewrites them once a fetch
        // succeeds.
        return new String[]{getString(R.string.dl_dealers_coupon_canuse) + "(0)", getString(R.string.dl_dealers_coupon_notuse) + "(0)"};
    }

    @Override
    protected Fragment getFragmentByPos(int pos) {
        // Position 0 is the usable tab and 1 the unusable one; refreshInnerFragment relies on the
        // same mapping.
        return CouponableFragment.newInstance(pos == 0);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers_envelopuse);
        // The order matters: initCusView binds tvDeduction before getDataFromPrevious writes to
        // it, and getDataFromPrevious creates logic before refreshBottomView and fetchCouponList
        // use it.
        initCusView();
        getDataFromPrevious();
        refreshBottomView();
        fetchCouponList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending response from reaching the fragments after the screen is gone.
        if (observer != null) {
            observer.dispose();
            observer = null;
        }
    }

    @Override
    public void onSelected(CouponEntity entity, ImageView ivChoose) {
        // The cast assumes the fragments only hold SettlementCouponBean items.
        SettlementCouponBean bean = (SettlementCouponBean) entity;
        // Unchecking always applies. Checking applies only when the manager accepts the coupon by
        // returning true; otherwise the bean and its icon stay as they were. The total is
        // refreshed in both cases.
        if (bean.isChecked()) {
            logic.updateCouponSelection(bean, false);
            bean.setChecked(false);
            ivChoose.setImageResource(R.drawable.icon_envelop_nor);
        } else if (logic.updateCouponSelection(bean, true)) {
            bean.setChecked(true);
            ivChoose.setImageResource(R.drawable.icon_envelop_sel);
        }
        refreshBottomView();
    }

    @SuppressLint("SetTextI18n")
    private void refreshBottomView() {
        // Uses the same hundred-division conversion as the maximum deduction, so both bottom
        // amounts show in the same units.
        BigDecimal totalCouponAmount = logic.totalCouponAmount();
        String amount = DecimalCalculator.of(totalCouponAmount).divideByHundredScaled().toFixedString();
        String hasUsed = "¥" + amount;
        tvHasUsed.setText(hasUsed);
    }

    private void initCusView() {
        tvDeduction = findViewById(R.id.tv_deduction);
        tvHasUsed = findViewById(R.id.tv_has_used);
        // Confirm returns the selection. The toolbar's right button opens the coupon instructions
        // page.
        findViewById(R.id.btn_confirm).setOnClickListener((v) -> commitAction());

        DLToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setRightClickListenter(view -> WebViewActivity.startSelf(this,
                getString(R.string.dl_title_desc_envelop),
                WebUrls.packetInstructionUrl));
    }

    private void getDataFromPrevious() {
        DealerCouponWrapper wrapper = getIntent().getExtras().getParcelable("data");
        BigDecimal maxCanDeduct = new BigDecimal(wrapper.getMaxCanDeduct());
        String amount = DecimalCalculator.of(maxCanDeduct).divideByHundredScaled().toFixedString();
        tvDeduction.setText("¥" + amount);

        // Every other method reads logic, so it must be created and loaded from the wrapper here
        // before anything else runs.
        logic = new SettlementCouponManager();
        logic.loadFromWrapper(wrapper);
    }

    @Override
    public void fetchCouponList() {
        OrderSettlementReq req = new OrderSettlementReq();
        req.setFlag("0");
        // The settlement id comes from the wrapper through the manager, so this needs
        // getDataFromPrevious to have run.
        req.setOrderSettlementInitId(logic.getSettlementInitId());
        req.setToken(MarketApiProvider.getInstance().getToken());

        observer = MarketApiProvider.getInstance().getMarketApi()
                .orderSettlement(req).compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ResultObserver<MixturePreferentialRes>() {
                    @Override
                    protected void handleError(NetError error) {
                        tipErrorMessage(error.getShowMessage());
                    }

                    @Override
                    protected void onUnexpectedResult(MixturePreferentialRes res) {
                        tipErrorMessage(UseDealersCouponActivity.this.getResources().
                                getString(R.string.fetch_dealer_envelo_err));
                    }

                    @Override
                    protected void onExpectedResult(MixturePreferentialRes data) {
                        // Both maps are keyed by dealer id, and only this dealer's entry is used.
                        // A missing map or entry leaves the list null, which refreshInnerFragment
                        // shows with a count of zero.
                        HashMap<String, List<SettlementCouponBean>> useable = data.getUsableDealerCoupons();
                        HashMap<String, List<SettlementCouponBean>> unUseable = data.getUnusableDealerCoupons();


                        List<SettlementCouponBean> uList = null;
                        if (useable != null) {
                            uList = useable.get(logic.getDealerId());
                            // Earlier selections are marked before the list reaches the fragment,
                            // so their checked state is already set when it is shown.
                            proccessRecord(uList);
                        }

                        List<SettlementCouponBean> unList = null;
                        if (unUseable != null) {
                            unList = unUseable.get(logic.getDealerId());
                        }

                        // A null error message sends refreshInnerFragment down the list branch.
                        refreshInnerFragment(null, true, uList);
                        refreshInnerFragment(null, false, unList);
                    }

                    // Shows the same error in both tabs; the titles keep their previous counts
                    // because the error branch skips updateTitle.
                    private void tipErrorMessage(String errorMessage) {
                        refreshInnerFragment(errorMessage, true, null);
                        refreshInnerFragment(errorMessage, false, null);
                    }
                });
    }

    private void proccessRecord(List<SettlementCouponBean> list) {
        List<SettlementCouponBean> pList = logic.getSelectedCoupons();
        // Nothing can be marked when either the fetched list or the prior selection is empty.
        if (list == null || list.isEmpty() || pList.isEmpty()) {
            return;
        }

        // Mark coupons that were already selected before entering this screen
        for (SettlementCouponBean bean : pList) {
            for (SettlementCouponBean item : list) {
                if (bean.getCouponCode().equals(item.getCouponCode())) {
                    item.setChecked(true);
                }
            }
        }
    }

    private void commitAction() {
        Intent intent = new Intent();
        // Builds a new wrapper holding the dealer id, the merch list and the selected coupons. The
        // caller reads it under "data" when the result is RESULT_OK.
        DealerCouponWrapper wrapper = new DealerCouponWrapper();
        wrapper.setDealerId(logic.getDealerId());
        wrapper.setMerchList(logic.getMerchList());
        wrapper.setSelectDealerEnvelopList(logic.toDealerCouponDtos());
        intent.putExtra("data", wrapper);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void refreshInnerFragment(String errorMessage, boolean canUse, List<SettlementCouponBean> list) {
        int pos = canUse ? 0 : 1;
        // Tag under which the pager adapter registers the fragment at this position
        String fragmentTag = "android:switcher:" + mViewPager.getId() + ":" + pos;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        CouponableFragment couponable = fragment != null ? (CouponableFragment) fragment : null;

        if (couponable != null) {
            // A null or empty message means the fetch succeeded.
            if (!TextUtils.isEmpty(errorMessage)) {
                couponable.showFetchError(errorMessage);
            } else {
                int count = 0;
                if (list != null) {
                    count = list.size();
                }

                if (canUse) {
                    updateTitle(pos, "可用红包" + "(" + CountFormat.formatCount(count, 999) + ")");
                } else {
                    updateTitle(pos, "不可用红包" + "(" + CountFormat.formatCount(count, 999) + ")");
                }
                // The list may be null here, when the response had no entry for this dealer.
                couponable.showCouponList(list, canUse);
            }
        }
    }

}
