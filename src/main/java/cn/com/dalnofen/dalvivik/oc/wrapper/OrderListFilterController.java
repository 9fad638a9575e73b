/*
 * Drives an order-list filter panel that lives in a DrawerLayout but is not itself a fragment. The
 * constructor locks the drawer, wires the reset and confirm buttons, builds two tabs whose
 * fragments get the same OrderListReq through their arguments, and shows the pay-way fragment
 * first. Tab taps come back from TabAdapter through onTabSelected and swap the fragment in
 * R.id.container by hiding one and showing the other. Confirm asks each tab fragment to commit and
 * then passes the request to FilterCallback; reset restores each tab and passes null.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;
import cn.com.dalnofen.dalvivik.oc.wrapper.adapter.TabAdapter;
import cn.com.dalnofen.dalvivik.oc.wrapper.fragment.OrderListCreateOrderFragment;
import cn.com.dalnofen.dalvivik.oc.wrapper.fragment.OrderListPayWayFragment;
import cn.com.dalnofen.dalvivik.oc.wrapper.model.TabItem;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>订单列表</p>
 * <p>订单 筛选组件 </p>
 *
 * <p>用起来像fragment, 并不是一个fragment</p>
 */

public class OrderListFilterController implements View.OnClickListener, TabAdapter.TabSelectListener {

    /**
     * Private, so callers must supply the activity, drawer and callback that the other constructor
     * needs.
     */
    private OrderListFilterController() {
    }


    /**
     * Receives the filter result: the request on confirm, or null after reset.
     */
    public interface FilterCallback {
        void onDrawerBtnClick(OrderListReq req);
    }


    /**
     * Drawer edge used for open, close and isDrawerOpen; the constructor always overwrites this
     * default.
     */
    private int gravity = GravityCompat.END;
    private DrawerLayout drawerLayout;
    private DalvivikRecyclerView tabRecycler;
    private AppCompatActivity activity;
    private FragmentManager fragmentManager;

    private OrderListPayWayFragment payWayFragment;
    private OrderListCreateOrderFragment createOrderFragment;

    /**
     * The adapter holds this same list and changes the selected flags in it.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Filter state written by the tab fragments and sent to the callback on confirm; setup seeds
     * it with a seven-day date range.
     */
    private OrderListReq request = new OrderListReq();

    private FilterCallback callback;


    /**
     * @param callback    回调
     * @param activity    上下文
     * @param drawerLayout drawer容器
     * @param gravity     位置 (必须配置 left 或者 right)
     */
    public OrderListFilterController(FilterCallback callback,
                                     @NonNull AppCompatActivity activity,
                                     @NonNull DrawerLayout drawerLayout,
                                     int gravity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
        this.callback = callback;
        // Drawer setup runs first, then binding, which also creates the tabs and shows the first
        // fragment.
        setupDrawer();
        bindViews();
    }

    private void setupDrawer() {
        // Locked closed stops swipe gestures from opening the panel; openDrawer can still open it
        // from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
    }

    private void bindViews() {
        // All lookups run inside the drawer's view tree, so the drawer layout must contain
        // btn_reset, btn_sure, filter and tab_rv.
        View rootView = drawerLayout;
        rootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        rootView.findViewById(R.id.btn_sure).setOnClickListener(this);

        View tabView = rootView.findViewById(R.id.filter);
        tabRecycler = (DalvivikRecyclerView) tabView.findViewById(R.id.tab_rv);

        // Tabs are built before the adapter so it starts with both items; the first item is marked
        // selected to match the fragment shown.
        setupTabs();
        setupRecycler();
    }

    private void setupRecycler() {
        tabRecycler.setLayoutManager(new LinearLayoutManager(activity));
        tabRecycler.setPullRefreshEnabled(false);
        tabRecycler.setLoadingMoreEnabled(false);
        TabAdapter adapter = new TabAdapter(this, activity, tabItems);
        tabRecycler.setAdapter(adapter);
    }

    private void setupTabs() {
        payWayFragment = OrderListPayWayFragment.newInstance(request);
        tabItems.add(new TabItem("支付方式", true, payWayFragment));
        createOrderFragment = OrderListCreateOrderFragment.newInstance(request);
        tabItems.add(new TabItem("下单时间", false, createOrderFragment));
        setDefaultDates();
        showFragment(payWayFragment);
    }

    /**
     * Sets end to today and start to seven days earlier, both in DATE_PATTERN, so the request
     * carries a one-week range before the create-order fragment has any views.
     */
    private void setDefaultDates() {
        //设置默认值 : 默认查7天数据
        String currentDate = new SimpleDateFormat(OrderListCreateOrderFragment.DATE_PATTERN, Locale.getDefault()).format(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat(OrderListCreateOrderFragment.DATE_PATTERN);
        Calendar tempCal = Calendar.getInstance();
        try {
            tempCal.setTime(sdf.parse(currentDate));

        } catch (ParseException e) {
        }
        // Calendar.add carries the change across month and year boundaries, so the start can fall
        // in an earlier month.
        tempCal.add(Calendar.DAY_OF_MONTH, -7);
        request.setStartTime(sdf.format(tempCal.getTime()));
        request.setEndTime(currentDate);
    }


    /**
     * 切换fragment
     */
    private void showFragment(Fragment targetFragment) {
        // Null targets are ignored and no transaction is started.
        if (targetFragment == null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // Fragments are tagged with their class name, so an instance the manager already holds
        // under that tag, such as one restored after recreation, is used in place of the passed
        // one.
        Fragment fragment = fragmentManager.findFragmentByTag(targetFragment.getClass().getName());
        if (fragment != null) {
            targetFragment = fragment;
        }

        // Remembered so the next switch can hide it.
        currentFragment = targetFragment;

        if (!targetFragment.isAdded()) {
            // The nested ft.add is evaluated first as an argument, so the fragment is added under
            // its class-name tag before VdsAgent receives the call.
            VdsAgent.onFragmentTransactionAdd(ft, R.id.container, targetFragment, targetFragment.getClass().getName(), ft.add(R.id.container, targetFragment, targetFragment.getClass().getName()));
        } else {
            // An already-added fragment is shown again rather than added twice, so it keeps its
            // view state.
            VdsAgent.onFragmentShow(ft, targetFragment, ft.show(targetFragment));
        }
        ft.commit();
    }


    /**
     * 开启抽屉
     * 建议在Activity中调用
     */
    public void openDrawer() {
        drawerLayout.openDrawer(gravity);
    }

    /**
     * 处理返回按钮
     *
     * @return 是否拦截了按键(本处理器处理回退案件时,如果抽屉是打开状态会关闭抽屉)
     * 如果没拦截回退,可以接着执行默认逻辑(finish)
     */
    public boolean handleBackPress() {
        // Returns true only when the drawer was open and is now closing; every other path returns
        // false so the activity can run its default back handling.
        if (drawerLayout.isDrawerOpen(gravity)) {
            closeDrawer();
            return true;
        } else {
            if (activity != null && !activity.isFinishing()) {
                return false;
            }
        }
        return false;
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(gravity);
    }


    /**
     * Drops the activity and drawer and destroys the tab list; openDrawer, handleBackPress and the
     * button handlers use the drawer, so none of them may run after this.
     */
    public void release() {
        activity = null;
        drawerLayout = null;
        tabRecycler.destroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_reset) {
            // Each tab fragment restores its own defaults before the callback is told.
            for (TabItem item : tabItems) {
                item.getFragment().reset();
            }
            if (callback != null) {
                // Null tells the callback that the filter was cleared; the drawer stays open.
                callback.onDrawerBtnClick(null);
            }
        } else if (i == R.id.btn_sure) {
            // With no callback, confirm does nothing, not even closing the drawer.
            if (callback != null) {
                for (TabItem item : tabItems) {
                    // Fragments commit their pending choices first, so the callback sees final
                    // values; the create-order tab also puts its dates in order here.
                    if (item.getFragment() != null) {
                        // 游标控件记录上次选中数据
                        item.getFragment().confirm();
                    }
                }
                callback.onDrawerBtnClick(request);
                // Closed only after the callback has received the request.
                closeDrawer();
            }
        }
    }

    @Override
    public void onTabSelected(TabItem item, int position) {
        // Called by TabAdapter after it has updated the selected flags.
        showFragment(item.getFragment());

    }
}
