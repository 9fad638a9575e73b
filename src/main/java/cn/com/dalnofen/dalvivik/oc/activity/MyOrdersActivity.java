/*
 * Hosts the order list as a scrollable row of tabs, each backed by a MyOrdersFragment built with
 * the current filter request, plus a filter drawer on the end edge and a search button. onCreate
 * injects the pay service, registers on EventBus and selects the tab named by the "status" extra.
 * A filter applied from the drawer is stored and pushed into every live fragment. PayEvent posts
 * start a payment under request code 100. onActivityResult then refreshes the paid row, sets a
 * search keyword, or on a success status moves to the first tab and refreshes it.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.base.adapter.BaseFragmentStatePagerAdapter;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.adapter.OrderListAdapter;
import cn.com.dalnofen.dalvivik.oc.callback.SearchStateProvider;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.event.PayEvent;
import cn.com.dalnofen.dalvivik.oc.fragment.MyOrdersFragment;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;
import cn.com.dalnofen.dalvivik.oc.orderdetail.OrderFuncViewHolder;
import cn.com.dalnofen.dalvivik.oc.utils.OrderSearchActivityStack;
import cn.com.dalnofen.dalvivik.oc.wrapper.OrderListFilterController;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/list")
public class MyOrdersActivity extends DalvivikTabActivity implements View.OnClickListener, SearchStateProvider, OrderListFilterController.FilterCallback {

    /**
     * Created in initView and released and nulled in onDestroy, so every use checks it for null
     * first.
     */
    private OrderListFilterController mDrawerWrapper;
    /**
     * Holds the last filter applied from the drawer. It is null until onDrawerBtnClick runs, and
     * getFragmentByPos passes it to each page created after that.
     */
    private OrderListReq mOrderListReq;

    @Override
    protected boolean isFragmentPagerAdapter() {
        // onDrawerBtnClick casts adapter to BaseFragmentStatePagerAdapter, so it depends on the
        // adapter type this choice produces.
        return false;
    }

    @Override
    public boolean isFromSearch() {
        return false;
    }

    /**
     * onCreate reads tabPosition back from the "status" extra to pick the starting tab.
     */
    public static void startSelf(Context context,int tabPosition) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        intent.putExtra("status",tabPosition);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        // Injection fills payService before EventBus registration, so payAction never runs with
        // the field still unset.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        // A missing extra falls back to 0, the first tab.
        int status = getIntent().getIntExtra("status",0);
        mViewPager.setCurrentItem(status);
    }

    @Override
    protected void initView() {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer);
        final View content = initContent(drawerLayout);
        initToolbar(content);
        // This activity is passed both as the context and as the FilterCallback that receives
        // onDrawerBtnClick.
        mDrawerWrapper = new OrderListFilterController(this, this, drawerLayout, Gravity.END);
    }

    @Override
    protected String[] createTitles() {
        return getResources().getStringArray(R.array.my_order_status_value);
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        // Each page is built with its position and the current filter, so a page created after a
        // drawer filter starts out already filtered.
        return MyOrdersFragment.newInstance(position, mOrderListReq);
    }

    @Override
    protected void setTabAttr() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private View initContent(DrawerLayout drawerLayout) {
        final View content = drawerLayout.findViewById(R.id.content);
        mTabLayout = content.findViewById(R.id.tabs);
        mViewPager = content.findViewById(R.id.view_pager);
        // Clicks on the filter area reach onClick, which opens the drawer.
        content.findViewById(R.id.layout_filter).setOnClickListener(this);
        return content;
    }

    private void initToolbar(View content) {
        DLToolbar toolbar = content.findViewById(R.id.toolbar);
        // Clicks on the toolbar's right control go to onClick, which handles R.id.iv_right by
        // opening search.
        toolbar.setRightClickListenter(this);
    }

    @Override
    protected void onResume() {
        // Every time this list returns to the front, it finishes any activities that
        // OrderSearchActivityStack holds.
        OrderSearchActivityStack.getInstance().finishAllActivities();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops PayEvents from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mDrawerWrapper != null) {
            mDrawerWrapper.release();
            mDrawerWrapper = null;
        }
        OrderSearchActivityStack.getInstance().finishAllActivities();
        super.onDestroy();
    }

    @Autowired(name = "/pay/api")
    PayService payService;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payAction(PayEvent payEvent) {
        // Events flagged as coming from search are ignored here. Request code 100 ties the payment
        // result back to onActivityResult.
        if (!payEvent.isFromSearch()) {
            // The bean and its row holder are kept so that onActivityResult can refresh that row
            // when the payment is cancelled.
            payOrderFuncBean = payEvent.getOrderFuncBean();
            payOrderViewHolder = payEvent.getOrderFuncViewHolder();
            payService.startToPay(MyOrdersActivity.this, 100,
                    payOrderFuncBean.getOrderNo(),
                    payOrderFuncBean.getTotalPrice());
        }
    }


    private OrderFuncViewHolder payOrderViewHolder;
    private OrderFuncBean payOrderFuncBean;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyOrdersFragment currentFragment = (MyOrdersFragment) getCurrentFragment();
        // Backing out of the detail screen returns RESULT_CANCELED with the order number under
        // "small_order". That number becomes the current page's search keyword.
        if (resultCode == RESULT_CANCELED && adapter != null && requestCode == OrderListAdapter.REQUEST_CODE_DETAIL) {
            if (currentFragment != null) {
                final String orderNum = data.getStringExtra("small_order");
                currentFragment.updateSearchKeyword(orderNum);
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 100) {//点击返回按钮的时候，刷新item
            // Cancelling payment refreshes only the row that started it. Nothing happens if no
            // PayEvent was handled.
            if (payOrderViewHolder != null && payOrderFuncBean != null) {
                payOrderViewHolder.refreshOrder(payOrderFuncBean);
            }
        } else if (resultCode == RESULT_OK && (requestCode == OrderListAdapter.REQUEST_CODE_DETAIL || requestCode == 100)) {//支付成功回到所类订单
            @SuppressWarnings("unchecked")
            HashMap<String, String> temp = (HashMap<String, String>) data.getSerializableExtra("pay_result");
            // "pay_result" is read as a serialized string map. Only the status "1000" or "2000"
            // leads to the jump below.
            String pay_status = temp.get("pay_status");

            // Example: with tab 2 selected and status "2000", the pager moves to tab 0. The
            // current fragment is then looked up again so that the first tab's page scrolls up and
            // reloads.
            int pos = mTabLayout.getSelectedTabPosition();
            if (pay_status.equals("1000") || pay_status.equals("2000")) {//只有在支付成功 的情况下才跳转到所有订单
                if (pos == 0) {
                    if (currentFragment != null) {
                        currentFragment.scrollToTopAndRefresh();
                    }
                } else {
                    mViewPager.setCurrentItem(0);
                    currentFragment = (MyOrdersFragment) getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.scrollToTopAndRefresh();
                    }
                }
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerWrapper != null) {
            // When the drawer controller reports it handled the back press, the activity stays
            // open.
            if (mDrawerWrapper.handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int viewId = v.getId();
        if (viewId == R.id.iv_right) {
            // The search stack is enabled before search starts. onResume and onDestroy here later
            // finish whatever that stack holds.
            OrderSearchActivityStack.getInstance().setEnabled(true);
            startActivity(new Intent(MyOrdersActivity.this, OrderSearchActivity.class));
            overridePendingTransition(R.anim.pop_search_in, R.anim.pop_search_out);
        } else if (viewId == R.id.layout_filter) {
            if (mDrawerWrapper != null) {
                mDrawerWrapper.openDrawer();
            }
        }
    }

    @Override
    public void onDrawerBtnClick(OrderListReq req) {
        // The filter is saved for pages built later, then every fragment the adapter holds right
        // now gets it and reloads. Example: if pages 0 and 1 exist, both reload at once, and page
        // 3, built later, gets the filter through getFragmentByPos.
        mOrderListReq = req;
        BaseFragmentStatePagerAdapter pagerAdapter = (BaseFragmentStatePagerAdapter) adapter;
        SparseArray<Fragment> fragments = pagerAdapter.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment instanceof MyOrdersFragment) {
                MyOrdersFragment myOrdersFragment = (MyOrdersFragment) fragment;
                myOrdersFragment.updateFilter(req);
                myOrdersFragment.loadData();
            }
        }
    }
}
