/*
 * Shows the tracking log of one order, whose number comes from the "orderNo" extra set by
 * startSelf. The list has pull refresh and load more turned off and loads once in onCreate. A
 * non-empty log gets a new adapter. An empty log, an unexpected response or a network error all go
 * to handleErrorStatus, which shows the message in the empty view over an empty list.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.adapter.OrderTrackAdapter;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderLogReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderLogRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;

import com.dalvivik.lib.net.exception.NetError;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackActivity extends DalvivikBaseActivity {

    private String mOrderNo;
    private DalvivikRecyclerView mRv;
    private OrderTrackAdapter mAdapter;
    /**
     * Copy of the last log shown; cleared whenever an error or empty state is shown.
     */
    private List<OrderLogRes.OrderLog> mDatas = new ArrayList<>();
    private TextView mTvEmpty;
    private TextView mTvOrderNum;

    public static void startSelf(Context from, String orderNo) {
        Intent intent = new Intent(from, OrderTrackActivity.class);
        intent.putExtra("orderNo", orderNo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);
        mOrderNo = getIntent().getStringExtra("orderNo");
        initViews();
        requestData();
    }

    private void initViews() {
        mTvEmpty = findViewById(R.id.tv_empty);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setPullRefreshEnabled(false);
        mRv.setLoadingMoreEnabled(false);
        // A null or empty order number is shown as an empty string in the header.
        mTvOrderNum.setText(String.format(getString(R.string.here_is_x_order_info), (TextUtils.isEmpty(mOrderNo) ? "" : mOrderNo)));
    }

    private void requestData() {
        OrderLogReq req = new OrderLogReq();
        req.setToken(OrderApiProvider.getInstance().getToken());
        // Sends an empty string rather than null when no order number was passed.
        req.setOrderNo((TextUtils.isEmpty(mOrderNo) ? "" : mOrderNo));
        OrderApiProvider.getInstance().getApi().getOrderTrackLog(req).compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<OrderLogRes>(this) {
                    @Override
                    protected void onUnexpectedResult(OrderLogRes result) {
                        handleErrorStatus("获取订单跟踪信息失败");
                    }

                    @Override
                    protected void handleError(NetError error) {
                        handleErrorStatus(error.getShowMessage());
                    }

                    @Override
                    protected void onExpectedResult(OrderLogRes result) {
                        handleSuccess(result);
                    }
                });
    }

    private void handleSuccess(OrderLogRes result) {
        List<OrderLogRes.OrderLog> list = result.getOrderLogList();
        // The copy goes into mDatas, but the adapter is built on the response list itself.
        if (!list.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(list);
            mAdapter = new OrderTrackAdapter(this, list);
            mRv.setAdapter(mAdapter);
        } else {
            // An empty log is treated as an error, with the no_order_track text as the message.
            handleErrorStatus(getString(R.string.no_order_track));
        }

    }

    private void handleErrorStatus(String msg) {
        // The message is set before the empty view is attached, so it is what the empty list
        // shows.
        mTvEmpty.setText(msg);
        mDatas.clear();
        mAdapter = new OrderTrackAdapter(this, mDatas);
        if (mRv == null) return;
        mRv.setAdapter(mAdapter);
        mRv.setEmptyView(mTvEmpty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is destroyed after super.onDestroy.
        mRv.destroy();
    }
}
