/*
 * Offers a single-choice list of payment types for the order filter. Tapping a row hides every
 * ImageView under the root layout, shows that row's check icon and writes the matching PayType
 * code into the request at once. Views start on ALL, and reset restores ALL both in the request
 * and on screen.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 订单列表--tab -- 1 支付方式
 */

public class OrderListPayWayFragment extends BaseOrderListFragment implements View.OnClickListener {

    /**
     * Same argument pattern as the create-order tab; the request is read back in
     * onActivityCreated.
     */
    public static OrderListPayWayFragment newInstance(OrderListReq req) {
        OrderListPayWayFragment fragment = new OrderListPayWayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MODEL, req);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Codes written into the request's pay type; each has a matching row layout and check icon.
     */
    interface PayType {
        /**
         * 全部
         */
        String ALL = "0";
        /**
         * 在线支付
         */
        String ONLINE = "1";
        /**
         * 货到付款
         */
        String COD = "2";
        /**
         * 次结
         */
        String CT = "3";
        /**
         * 线下支付
         */
        String OFFLINE = "4";

    }

    private OrderListReq request;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_shift_pay_way, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request must be read first because initViews writes the default type into it.
        readArguments();
        initViews();
    }


    private void readArguments() {
        if (getArguments() != null && getArguments().getSerializable(KEY_MODEL) != null) {
            request = (OrderListReq) getArguments().getSerializable(KEY_MODEL);
        }
    }


    private void initViews() {
        getView().findViewById(R.id.layout_all).setOnClickListener(this);
        getView().findViewById(R.id.layout_online).setOnClickListener(this);
        getView().findViewById(R.id.layout_cod).setOnClickListener(this);
        getView().findViewById(R.id.layout_ct).setOnClickListener(this);
        getView().findViewById(R.id.layout_offline).setOnClickListener(this);
        // The all row starts checked and the request is set to match, so each time the view is
        // created the choice goes back to ALL.
        getView().findViewById(R.id.iv_all).setVisibility(View.VISIBLE);
        request.setPayType(PayType.ALL);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Clearing every icon first means only the tapped row ends up checked.
        hideCheckIcons((LinearLayout) getView().findViewById(R.id.root));
        if (i == R.id.layout_all) {
            getView().findViewById(R.id.iv_all).setVisibility(View.VISIBLE);
            request.setPayType(PayType.ALL);
        } else if (i == R.id.layout_online) {
            getView().findViewById(R.id.iv_online).setVisibility(View.VISIBLE);
            request.setPayType(PayType.ONLINE);
        } else if (i == R.id.layout_cod) {
            getView().findViewById(R.id.iv_cod).setVisibility(View.VISIBLE);
            request.setPayType(PayType.COD);
        } else if (i == R.id.layout_ct) {
            getView().findViewById(R.id.iv_ct).setVisibility(View.VISIBLE);
            request.setPayType(PayType.CT);
        } else if (i == R.id.layout_offline) {
            getView().findViewById(R.id.iv_offline).setVisibility(View.VISIBLE);
            request.setPayType(PayType.OFFLINE);
        }
    }


    /**
     * Walks the tree depth first and hides every ImageView it finds, so any image placed under
     * root is hidden as well, not only the check marks.
     */
    private void hideCheckIcons(ViewGroup viewGroup ) {

        if (viewGroup == null ) {
            return;
        }

        int childCount  = viewGroup.getChildCount();

        for ( int i = 0 ; i < childCount ; i ++ ) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ImageView) {
                //如果是图片直接隐藏
                view.setVisibility(View.GONE);
            } else {
                // Nested groups are searched recursively; other views are left alone.
                if (view instanceof ViewGroup) {
                    hideCheckIcons((ViewGroup) view );
                }
            }
        }
    }

    /**
     * 重置
     */
    @Override
    public void reset() {

        // The type goes back to ALL only when a request was passed in; the icons below are reset
        // either way.
        if (request != null ){
            request.setPayType(PayType.ALL);

        }
        hideCheckIcons((LinearLayout) getView().findViewById(R.id.root));
        getView().findViewById(R.id.iv_all).setVisibility(View.VISIBLE);
    }

    /**
     * Left empty because each tap has already written its type into the request.
     */
    @Override
    public void confirm() {
    }
}
