/*
 * Loads the split payment orders of one order and lists each one with its number, amount and
 * status. startSelf passes the order number, and fetchData reads it, shows the loading layer and
 * sends the request. The ResultObserver sends failures to the error layer and a good response to
 * refreshUI, which rebuilds the rows. The retry buttons on the empty and error layers call
 * fetchData again, and any other click finishes the page.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.CheckSeparateOrderListsReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.CheckSeparateOrderListsRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;

import com.dalvivik.lib.net.exception.NetError;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class OrderSplitListActivity extends DalvivikBaseActivity implements View.OnClickListener {

    /**
     * Payment status codes matched in refreshUI; any other code hides the status label.
     */
    private static final String PAY_STATUS_AWAIT = "00";
    private static final String PAY_STATUS_COM = "03";
    private static final String PAY_CANCELED = "07";

    /**
     * The order number travels under the "orderNo" extra, which fetchData reads.
     */
    public static void startSelf(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderSplitListActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    private LoaddingLayout llLayer;
    private TextView tvOrderNo;
    private LinearLayout llPayChildContainer;
    /**
     * Current request; released before each new request and in onDestroy.
     */
    private Disposable subscription;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_split_list);

        initView();
        fetchData();
    }

    @Override
    protected void onDestroy() {
        releaseSubscription();
        super.onDestroy();
    }

    private void initView() {
        llLayer = findViewById(R.id.ll_loading);
        tvOrderNo = findViewById(R.id.tv_order_no);
        TextView tvPayTips = findViewById(R.id.tv_pay_tips);
        TextView tvTitle = findViewById(R.id.tv_title);
        SpanUtil.setStyledText(tvPayTips, getResources().getString(R.string.pay_tips), 0, 1, 14, 14, R.color.orange_normal);
        llPayChildContainer = findViewById(R.id.ll_payorder_container);

        tvTitle.setText(R.string.order_split);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Both retry buttons route to onClick, which refetches on either id.
        llLayer.setEmptyViewRetryClickListener(this);
        llLayer.setErrorViewRetryClickListener(this);
    }

    private void fetchData() {
        // The number is read again on every fetch, so a retry asks for the same order.
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderNo.setText(String.format(getResources().getString(R.string.order_split_child_tips), StringUtils.formatWithSpaces(orderNo)));

        // Disposes any earlier request so a slow old response cannot overwrite the new one.
        releaseSubscription();
        llLayer.showLoaddingView();
        subscription = OrderApiProvider.getInstance().getApi()
                .getOrderSplitList(new CheckSeparateOrderListsReq(OrderApiProvider.getInstance().getToken(), orderNo))
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ResultObserver<CheckSeparateOrderListsRes>() {
                    @Override
                    protected void onUnexpectedResult(CheckSeparateOrderListsRes response) {
                        llLayer.showErrorView("请求数据异常");
                    }

                    @Override
                    protected void handleError(NetError error) {
                        llLayer.showErrorView(error.getShowMessage());
                    }

                    @Override
                    protected void onExpectedResult(CheckSeparateOrderListsRes response) {
                        refreshUI(response);
                    }
                });
    }

    private void releaseSubscription() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(CheckSeparateOrderListsRes response) {
        // Clears earlier rows so a retry does not duplicate them.
        llPayChildContainer.removeAllViews();
        List<CheckSeparateOrderListsRes.PaymentList> paymentList = response.getPaymentInfoList();
        // An empty list shows the empty layer, whose retry button fetches again.
        if (paymentList.isEmpty()) {
            llLayer.showEmptyView("暂无拆分支付单");
            return;
        }

        for (int i = 0; i < paymentList.size(); i++) {
            CheckSeparateOrderListsRes.PaymentList paymentInfo = paymentList.get(i);
            View child = View.inflate(this, R.layout.item_orders_plit, null);
            TextView tvPayNo = child.findViewById(R.id.tv_pay_no);
            TextView tvPayAmount = child.findViewById(R.id.tv_pay_amount);
            TextView tvPayStatus = child.findViewById(R.id.tv_pay_status);

            tvPayNo.setText("支付单：" + StringUtils.formatWithSpaces(paymentInfo.getSeparatePaymentNo()));
            // The amount string is divided by a hundred before formatting, so "1234" is shown as
            // 12.34.
            tvPayAmount.setText("支付金额：" + DecimalCalculator.ofString(paymentInfo.getSeparateOrderAmount()).divideByHundredScaled().toFixedString());
            switch (paymentInfo.getPayStatus()) {
                case PAY_CANCELED:
                    tvPayStatus.setText("已取消");
                    tvPayStatus.setTextColor(getResources().getColor(R.color.orange_normal));
                    break;
                case PAY_STATUS_AWAIT:
                    tvPayStatus.setText("未支付");
                    tvPayStatus.setTextColor(getResources().getColor(R.color.orange_normal));
                    break;
                case PAY_STATUS_COM:
                    tvPayStatus.setText("已支付");
                    tvPayStatus.setTextColor(getResources().getColor(R.color.green_deep));
                    break;
                default:
                    // Unknown status codes hide the label instead of showing text.
                    tvPayStatus.setVisibility(View.GONE);
                    break;
            }

            llPayChildContainer.addView(child);
            // Dividers go only between rows, so three payments give two dividers.
            if (i != paymentList.size() - 1) {
                llPayChildContainer.addView(creatDivider());
            }
        }


        // Content is shown only after every row is added.
        llLayer.showContentView();
    }

    /**
     * A full-width line one pixel high in the divider color.
     */
    private View creatDivider() {
        View view = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        view.setLayoutParams(lineParams);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The two retry ids refetch; every other id, such as ll_back or btn_back, finishes the
        // page.
        if (v.getId() == R.id.btn_error_retry || v.getId() == R.id.btn_reload) {
            fetchData();
        } else {
            finish();
        }
    }
}
