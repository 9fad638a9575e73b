/*
 * Result page shown after a cart checkout creates several orders. onCreate sets the layout,
 * injects payService, and builds the page from the intent extras "CASH", "ONLINE" and "IS_ZERO".
 * It inflates the cash and/or online ViewStub sections and adds one row per order with its payment
 * number and price. Clicks lead to paying a single online order through PayService, to the order
 * list, or to a promotion web page. A switch-info request toggles the union discount tip only when
 * some cash order's raw price is at least 20000. A RESULT_OK return from the payment request 100
 * opens the order list.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.RouteNavigator;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SwitchInfoRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.CreateOrderCashOnDeliveryModels;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算-- >  多个订单时订单提交后的页面
 */
public class OrderReferSuccessMultiActivity extends DalvivikBaseActivity implements View.OnClickListener {
    private TextView tvCashPayWay;
    private TextView tvCashPayTips;
    private TextView tvGoOrder;
    private TextView tvGoPay;
    private TextView tvUnionDiscountsTips;
    private ImageView ivOnlineOrderStatus;
    private TextView tvOnlineOrderSucTips;
    private LinearLayout llCashOrdersInfo;
    private LinearLayout llOnlineOrdersInfo;
    private ViewStub vsOnline;
    private ViewStub vsCash;
    /**
     * Both lists are replaced in initView by intent extras, which are null when the extra is
     * missing.
     */
    private ArrayList<CreateOrderCashOnDeliveryModels> cashModelList = new ArrayList<>();
    private ArrayList<CreateOrderCashOnDeliveryModels> onlineModelList = new ArrayList<>();
    /**
     * From the IS_ZERO extra. When true, the online orders are listed in the cash section,
     * relabelled as online payment.
     */
    private boolean isZeroOrder = false;
    /**
     * Tells buildOrderList which section container receives the rows.
     */
    private static final int TYPE_ONLINE = 0;
    private static final int TYPE_CASH = 1;

    /**
     * Filled by ARouter injection in onCreate; it must be set before a click reaches
     * execOnlinePay.
     */
    @Autowired(name = "/pay/api")
    PayService payService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refer_success_multi);
        // Injection runs after setContentView and before initView, so payService is ready before
        // any listener is attached.
        ARouter.getInstance().inject(this);
        initView();
        getDiscountsSwitchStatus();
    }

    private void initView() {
        // Local broadcast asking the main screen to refresh its cart count.
        sendRefreshShopCarCntBroadCast();
        cashModelList = getIntent().getParcelableArrayListExtra("CASH");
        onlineModelList = getIntent().getParcelableArrayListExtra("ONLINE");
        isZeroOrder = getIntent().getBooleanExtra("IS_ZERO", false);
        mToolbar.setBackListener(view -> {
            RouteNavigator.openMainMenu(this);
            finish();
        });
        // The zero-order branch reads onlineModelList without a null check, so IS_ZERO requires
        // the ONLINE extra.
        if (isZeroOrder) {
            inflateCash();
            buildOrderList(onlineModelList, TYPE_CASH);
        } else {
            if (cashModelList != null && !cashModelList.isEmpty()) {
                inflateCash();
                buildOrderList(cashModelList, TYPE_CASH);
            }
            if (onlineModelList != null && !onlineModelList.isEmpty()) {
                inflateOnline();
                buildOrderList(onlineModelList, TYPE_ONLINE);
            }
        }
    }

    private void inflateOnline() {
        // Ids are looked up on the activity only after the stub is inflated. Each stub is inflated
        // at most once per initView path, since a ViewStub can be inflated only once.
        vsOnline = findViewById(R.id.vs_online);
        vsOnline.inflate();
        ivOnlineOrderStatus = findViewById(R.id.iv_order_status);
        tvOnlineOrderSucTips = findViewById(R.id.tv_order_suc_tips);
        llOnlineOrdersInfo = findViewById(R.id.ll_orders_info);
        tvGoPay = findViewById(R.id.tv_go_pay);
        // The first online order's price decides the section state. A zero or negative price
        // switches to the submitted icon and the check-order text, which also changes the
        // tv_go_pay branch in onClick.
        if (isZeroOrder(onlineModelList.get(0).getPrice())) {
            ivOnlineOrderStatus.setImageResource(R.mipmap.tc_icon_order_submitted);
            tvOnlineOrderSucTips.setText(R.string.tc_order_suc_wait_for_delivery);
            tvGoPay.setText(R.string.check_order);
        }
        tvGoPay.setOnClickListener(this);
    }

    private void inflateCash() {
        vsCash = findViewById(R.id.vs_cash);
        vsCash.inflate();
        llCashOrdersInfo = findViewById(R.id.ll_orders_info);
        tvGoOrder = findViewById(R.id.tv_go_order);
        tvCashPayWay = findViewById(R.id.tv_pay_way);
        tvCashPayTips = findViewById(R.id.tv_pay_tips);
        tvUnionDiscountsTips = findViewById(R.id.tv_discounts_tips);
        // A zero-price order needs no cash payment, so the cash section is relabelled and the cash
        // tip hidden.
        if (isZeroOrder) {
            tvCashPayWay.setText(R.string.pay_way_is_online);
            tvCashPayTips.setVisibility(View.GONE);
        }
        tvGoOrder.setOnClickListener(this);
        tvUnionDiscountsTips.setOnClickListener(this);
    }

    private void buildOrderList(List<CreateOrderCashOnDeliveryModels> info, int type) {
        for (int i = 0; i < info.size(); i++) {
            CreateOrderCashOnDeliveryModels model = info.get(i);
            // Inflating with a null parent drops the item root's layout attributes; addView then
            // applies the container's default params.
            View view = LayoutInflater.from(this).inflate(R.layout.tc_item_order_suc_info, null);
            TextView tvPayNumber = view.findViewById(R.id.tv_pay_num);
            TextView tvPayPrice = view.findViewById(R.id.tv_order_price);
            // BigDecimal throws NumberFormatException if the price string is not numeric.
            BigDecimal originalPrice = new BigDecimal(model.getPrice());
            tvPayNumber.setText(model.getPaymentNo());
            // The price is prefixed with the yuan sign and formatted by DecimalCalculator after
            // scaling.
            tvPayPrice.setText(
                    "\u00A5 " + DecimalCalculator.of(originalPrice).divideByHundredScaled().toNonNegativeString());
            if (type == TYPE_ONLINE) {
                llOnlineOrdersInfo.addView(view);
            } else {
                llCashOrdersInfo.addView(view);
            }
        }
    }

    private void sendRefreshShopCarCntBroadCast() {
        final Intent refreshShopCarCntIntent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        refreshShopCarCntIntent.putExtra("EXTRA_GET_SHOPCARNUM", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshShopCarCntIntent);
    }

    /**
     * Returns true for zero or negative amounts, for example "0" or "-5", and false for "100".
     */
    private boolean isZeroOrder(String orderPrice) {
        int compare = DecimalCalculator.ofString(orderPrice).compareTo(0);
        return compare == 0 || compare == -1;
    }

    private void showDiscountsTips(boolean isShow) {
        // Null when the cash section was never inflated (only online orders), so the callback must
        // skip it.
        if (tvUnionDiscountsTips == null) {
            return;
        }
        if (isShow) {
            tvUnionDiscountsTips.setVisibility(View.VISIBLE);
        } else {
            tvUnionDiscountsTips.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The button's current text picks the action. Payment starts only while it still reads
        // to_pay and exactly one online order exists; otherwise the order list opens on tab 1.
        if (v.getId() == R.id.tv_go_pay) {
            if (((TextView) v).getText().equals(getString(R.string.to_pay))) {
                if (onlineModelList != null && onlineModelList.size() == 1) {
                    execOnlinePay(onlineModelList.get(0));
                } else {
                    goOrdersGroup();
                }
            } else {
                goOrdersGroup();
            }
        } else if (v.getId() == R.id.tv_go_order) {
            RouteNavigator.openMainMenu(this);
            // The main menu opens first, then after 50 ms the order list on tab 1 for zero-price
            // orders or tab 0 otherwise, and this page finishes.
            tvGoOrder.postDelayed(() -> {
                if (isZeroOrder) {
                    RouteNavigator.openOrderList(this, 1);
                } else {
                    RouteNavigator.openOrderList(this, 0);
                }
                finish();
            }, 50L);
        } else if (v.getId() == R.id.tv_discounts_tips) {
            WebViewActivity.startSelf(this, getString(R.string.tc_union_qr_code_activity_title), WebUrls.UNION_PAY_URL);
        }
    }

    private void execOnlinePay(@NonNull CreateOrderCashOnDeliveryModels model) {
        // Request code 100 must match the case handled in onActivityResult.
        payService.startToPay(this, 100, model.getOrderNo(), model.getPrice());
    }

    private void goOrdersGroup() {
        RouteNavigator.openOrderList(this, 1);
        finish();
    }

    /**
     * Cash orders are scanned for a raw price of at least 20000; for example "25000" returns true.
     * Integer.valueOf throws NumberFormatException for a non-integer price.
     */
    private boolean hasDiscountsOrder() {
        if (cashModelList == null || cashModelList.isEmpty()) {
            return false;
        }
        for (CreateOrderCashOnDeliveryModels order : cashModelList) {
            if (Integer.valueOf(order.getPrice()) >= 20000) {
                return true;
            }
        }
        return false;
    }

    private void getDiscountsSwitchStatus() {
        SettlementApiProvider.getInstance().getApi().getSwitchInfo("union_qr_code_activity_status")
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<SwitchInfoRes>() {
                    @Override
                    protected void onExpectedResult(SwitchInfoRes res) {
                        // The tip shows only when a qualifying cash order exists, the response has
                        // content, and its status is 1.
                        if (hasDiscountsOrder()
                                && res.getContent() != null
                                && res.getContent().getStatus() == 1) {
                            showDiscountsTips(true);
                        } else {
                            showDiscountsTips(false);
                        }
                    }

                    // An unexpected result leaves the tip at the layout's default visibility.
                    @Override
                    protected void onUnexpectedResult(SwitchInfoRes res) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the payment request 100 moves on to the order list; any
        // other result keeps this page open.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    RouteNavigator.openOrderList(this, 0);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
