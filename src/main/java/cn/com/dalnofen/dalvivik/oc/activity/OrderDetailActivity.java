/*
 * Loads one order's detail over the network, keyed by the "small_order" and "small_order_P_key"
 * extras, and shows it in a load layer that switches between loading, error and result. On the
 * first success, three holders are created and stacked in a vertical container inside a
 * ScrollView. Every later load rebinds them instead. Holders call back through onInteractionHook
 * to set a cancel reason, start an online payment or reload. Leaving returns the order number as a
 * RESULT_CANCELED result, and a payment result can open the order list.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoadLayerView;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.InteractionHookListener;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderDetailReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.orderdetail.BaseHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.CompatibleOrderDetailHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderActivityHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderDetailDownHolder;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderDetailHolder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@Route(path = "/order/detail")
public class OrderDetailActivity extends DalvivikBaseActivity implements InteractionHookListener {
    private LoadLayerView dalvivikLayer;
    private String orderNum;
    private String orderId;
    private ScrollView successView;
    private OrderDetailHolder aboveHolder;
    private BaseHolder midHolder;
    private OrderDetailDownHolder downHolder;
    /**
     * Holds the most recently bound detail. payAction reads its order number and total price, so a
     * payment needs a successful load first.
     */
    private OrderDetailRes.OrderDetailBean orderDetailInfo;
    /**
     * Keeps only the latest request. Each getOrderDetail call overwrites it, and onDestroy
     * disposes whatever it holds then.
     */
    private Disposable orderDetailDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ARouter.getInstance().inject(this);
        // initView must run before fetchOrderDetail so that dalvivikLayer exists. getPreData must
        // also run first so that orderNum is set.
        initView();
        getPreData();
        fetchOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending response from binding views on a destroyed activity.
        if (orderDetailDisposable != null)
            orderDetailDisposable.dispose();
    }

    private void fetchOrderDetail() {
        // Without an order number no request is sent and the error layer shows a fixed message.
        if (!TextUtils.isEmpty(orderNum)) {
            dalvivikLayer.showLoading(null);
            getOrderDetail(orderNum, orderId);
        } else {
            dalvivikLayer.showError("无订单数据");
        }
    }

    private void getPreData() {
        orderNum = getIntent().getStringExtra("small_order");
        orderId = getIntent().getStringExtra("small_order_P_key");
    }

    private void initView() {
        RelativeLayout contentLayout = findViewById(R.id.rl_content);
        // The factory's default click listener calls fetchOrderDetail again, so tapping the error
        // layer retries the load.
        dalvivikLayer = new LoadLayerView(contentLayout, new LayerViewFactory(this) {
            @Override
            protected View.OnClickListener getDefaultClickListener() {
                // retry loading when the error layer is clicked
                return view -> fetchOrderDetail();
            }
        });
        bindAction();
    }

    private void bindAction() {
        // The toolbar back button sets the same result as the system back key before finishing.
        mToolbar.setBackListener(view -> {
            setResult();
            finish();
        });
    }

    @Override
    public void onInteractionHook(boolean gotoSmallOrder, String oid, String cancelReason) {
        // oid works as an action key. "aboveHolder" passes a non-empty cancel reason to the top
        // holder, and "online" starts payment. Other non-empty values do nothing. An empty or null
        // oid reloads the detail without showing the loading layer.
        if (!TextUtils.isEmpty(oid)) {
            if (oid.equals("aboveHolder")) {
                if (!TextUtils.isEmpty(cancelReason))
                    aboveHolder.setCancelReason(cancelReason);
            } else if (oid.equals("online")) {
                payAction();
            }
        } else {
            getOrderDetail(orderNum, orderId);
        }
    }

    public void getOrderDetail(String orderNum, String orderId) {
        OrderDetailReq req = new OrderDetailReq();
        req.setOrderNo(orderNum);
        req.setOrderPk(orderId);
        req.setToken(OrderApiProvider.getInstance().getToken());
        // An unexpected result is turned into a NetError with a fixed message and shown through
        // the same handleError path that network failures use.
        orderDetailDisposable = OrderApiProvider.getInstance()
                .getApi().getTerminalOrderDetail(req)
                .compose(RxTransformers.<OrderDetailRes>defaultTransformer())
                .subscribeWith(new ResultObserver<OrderDetailRes>() {
                    @Override
                    protected void onUnexpectedResult(OrderDetailRes orderDetailResultBean) {
                        handleError(new NetError("订单获取失败"));
                    }

                    @Override
                    protected void onExpectedResult(OrderDetailRes res) {
                        bindView(res.getOrderDetail());
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError netException) {
                        dalvivikLayer.showError(netException.getShowMessage());
                    }
                });
    }

    public void bindView(OrderDetailRes.OrderDetailBean orderDetailInfo) {
        // A result that arrives while the activity is finishing is dropped.
        if (!this.isFinishing()) {
            this.orderDetailInfo = orderDetailInfo;
            initSuccessView();
            //初始化布局信息
            if (aboveHolder == null) {
                // Holders are built once and appended top, middle, bottom, so reloads rebind them
                // and add no duplicate views.
                aboveHolder = new OrderDetailHolder(this);
                ((LinearLayout) successView.getChildAt(0)).addView(aboveHolder.getRootView());
            }
            if (midHolder == null) {
                // The middle holder's type is chosen from the first loaded detail only. Flag "0"
                // gives CompatibleOrderDetailHolder and any other value gives OrderActivityHolder.
                // Later reloads keep that holder even if the flag changes.
                if (orderDetailInfo.getOrderDataFlag().equals("0")) {
                    midHolder = new CompatibleOrderDetailHolder(this);
                } else {
                    midHolder = new OrderActivityHolder(this);
                }
                ((LinearLayout) successView.getChildAt(0)).addView(midHolder.getRootView());
            }
            if (downHolder == null) {
                downHolder = new OrderDetailDownHolder(this, this);
                ((LinearLayout) successView.getChildAt(0)).addView(downHolder.getRootView());
            }

            //给各个布局控件赋值
            aboveHolder.bind(orderDetailInfo);
            midHolder.bind(orderDetailInfo);
            downHolder.bind(orderDetailInfo);

            dalvivikLayer.setSuccessView(successView);
            dalvivikLayer.showSuccess();
        }
    }

    private void initSuccessView() {
        // The container is built once. bindView adds the holders to its only child, the vertical
        // LinearLayout it reaches through getChildAt(0).
        if (successView == null) {
            ScrollView sc = new ScrollView(this);
            sc.setFillViewport(true);
            LinearLayout containerAble = new LinearLayout(this);
            containerAble.setOrientation(LinearLayout.VERTICAL);
            sc.addView(containerAble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            successView = sc;
        }
    }

    @Autowired(name = "/pay/api")
    PayService payService;

    private void payAction() {
        // Request code 100 is the one onActivityResult checks for a payment result.
        payService.startToPay(this, 100, orderDetailInfo.getOrderNo(), orderDetailInfo.getTotalPrice());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {//支付成功回到所类订单
            @SuppressWarnings("unchecked")
            HashMap<String, String> temp = (HashMap<String, String>) data.getSerializableExtra("pay_result");
            String pay_status = temp.get("pay_status");

            // Any non-empty status other than "3000" opens the order list at tab 0. For example,
            // "1000" opens it, while "3000" or an empty status stays on this screen.
            if (!TextUtils.isEmpty(pay_status) && !pay_status.equals("3000")) {
                OrderRouter.openOrderList(this, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    /**
     * The order list reads "small_order" from this RESULT_CANCELED result when its request was the
     * detail request code.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("small_order", orderNum);
        setResult(RESULT_CANCELED, intent);
    }
}
