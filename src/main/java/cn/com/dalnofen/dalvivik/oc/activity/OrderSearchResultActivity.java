/*
 * Shows the orders that match a keyword and search type passed in the launching intent. It keeps
 * one instance open through OrderSearchActivityStack. An OrderSearchTask loads pages and reports
 * back through onSuccess and onError. Tapping the search box, clearing it or picking another type
 * reopens OrderSearchActivity with the current keyword and type. A PayEvent flagged as coming from
 * search starts payment with request code 100, and onActivityResult handles the answer.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.RxBindings;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoaddingLayout;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.adapter.OrderListAdapter;
import cn.com.dalnofen.dalvivik.oc.callback.OrderListView;
import cn.com.dalnofen.dalvivik.oc.callback.SearchStateProvider;
import cn.com.dalnofen.dalvivik.oc.presenter.OrderSearchTask;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.event.PayEvent;
import cn.com.dalnofen.dalvivik.oc.utils.OrderSearchActivityStack;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 搜索后展示结果页面
 */

public class OrderSearchResultActivity extends DalvivikBaseActivity implements View.OnClickListener, OrderListView,
        SearchStateProvider, ClearEditText.OnClearClickListener {


    private LoaddingLayout mLoaddingLayout;
    private DalvivikRecyclerView mRv;
    private OrderSearchTask mDelegate;
    private OrderListAdapter mAdapter;
    /**
     * Starts empty; getExtras replaces it with the intent's keyword, and onClearClick empties it
     * again.
     */
    private String mSearchKeyWord = "";
    /**
     * Zero-based spinner index. The type sent to OrderSearchTask is this plus one, so index 1
     * (订单号) is sent as "2".
     */
    private int mSpinnerPosition = 0;
    /**
     * Spinner labels by index, also used to build the edit box hint.
     */
    private String[] mSpinnerText = {"商品名", "订单号", "交易号"};
    private ClearEditText mClearEditText;

    /**
     * Spinner selection subscription, disposed in onDestroy.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Disposable mSubscription;

    /**
     * Set by ARouter.getInstance().inject(this) in onCreate; payAction uses it.
     */
    @Autowired(name = "/pay/api")
    PayService payService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //若该页面已打开，先关闭之前的实例
        if (OrderSearchActivityStack.getInstance().isActivityOpen(getClass().getName())) {
            // Finishes the earlier instance before this one registers, so the stack then tracks
            // this new page.
            OrderSearchActivityStack.getInstance().finishActivity(getClass().getName());
        }
        super.onCreate(savedInstanceState);
        // Registered so that a later instance or onBackPressed can finish this page through the
        // stack.
        OrderSearchActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_search_result);
        // Injection and EventBus registration both come before any pay event can reach payAction,
        // so payService is already set when payAction runs.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

        // Extras must be read before initViews, which uses the keyword and type to prefill the
        // views and build OrderSearchTask.
        getExtras();
        initViews();
        search();
    }

    private void getExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSearchKeyWord = getIntent().getExtras().getString("key_search_keyword");
            // getInt gives 0 when the key is absent, so the type falls back to the first label.
            mSpinnerPosition = getIntent().getExtras().getInt("key_search_type");
        }
    }

    private void initViews() {
        findViewById(R.id.llytBack).setOnClickListener(this);
        findViewById(R.id.llytSearch).setOnClickListener(this);
        mLoaddingLayout = findViewById(R.id.layout_loadding);
        mRv = findViewById(R.id.rv);
        mClearEditText = findViewById(R.id.edtSearch);
        mClearEditText.setOnClickListener(this);
        Spinner spinner = findViewById(R.id.spinner);

        // Registers this page as the clear listener, so onClearClick runs when the box is cleared.
        mClearEditText.rigist(this);
        // Input passes InputLengthFilter and is capped at 128 characters.
        mClearEditText.setFilters(new InputFilter[]{
                new InputLengthFilter(),
                new InputFilter.LengthFilter(128)
        });

        // Closed rows use the platform spinner item; dropdown rows inflate item_spinner_layout
        // once and reuse convertView.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                mSpinnerText) {
            //重写这个方法可以修改不同序列的view
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_spinner_layout, parent, false);
                }
                TextView tv = convertView.findViewById(R.id.tv_spinner);
                tv.setText(getItem(position));
                return convertView;
            }
        };

        // skip(1) drops the first emitted selection, so only later selections change the type and
        // reopen the search page.
        mSubscription = RxBindings.itemSelections(spinner)
                .skip(1)
                .subscribe(integer -> {
                    mSpinnerPosition = integer;
                    // For example, index 2 sets the hint to "输入交易号" before the search page opens
                    // with type index 2.
                    mClearEditText.setHint("输入" + mSpinnerText[integer]);
                    jump2OrderSearchActivity();
                }, throwable -> Logger.warn(OrderSearchResultActivity.class.getSimpleName() + throwable));

        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(mSpinnerPosition);
        mClearEditText.setText(mSearchKeyWord);
        // Puts the cursor after the prefilled keyword.
        mClearEditText.setSelection(mSearchKeyWord.length());

        // The task gets the one-based type, receives this page as its view, and also serves as the
        // list's refresh handler.
        mDelegate = new OrderSearchTask(mSearchKeyWord, String.valueOf(mSpinnerPosition + 1));
        mDelegate.attachView(this);
        mRv.setRefreshView(mDelegate);
        mDelegate.setupRecyclerView(mRv);

        mAdapter = new OrderListAdapter();
        mRv.setAdapter(mAdapter);
    }

    private void search() {
        // Pushes the current keyword and type into the task, then forces a first-page load whose
        // result arrives with forceRefresh true.
        mDelegate.updateSearch(mSearchKeyWord, String.valueOf(mSpinnerPosition + 1));
        mDelegate.loadData(true);
    }

    private void jump2OrderSearchActivity() {
        // Uses the same extra keys that getExtras reads, with the zero-based index, so the search
        // page can prefill itself.
        Intent intent = new Intent(this, OrderSearchActivity.class);
        intent.putExtra("key_search_keyword", mSearchKeyWord);
        intent.putExtra("key_search_type", mSpinnerPosition);
        startActivity(intent);
        overridePendingTransition(R.anim.pop_search_in, R.anim.pop_search_out);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and detaches before super, so late events and task results no longer reach
        // this page.
        EventBus.getDefault().unregister(this);
        mDelegate.detachView();
        checkSubscribe();
        super.onDestroy();
    }

    private void checkSubscribe() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before finishing and plays the same transition used when opening the
        // search page.
        ClickUtil.hideKeyboard(this, mClearEditText);
        super.finish();
        overridePendingTransition(R.anim.pop_search_in, R.anim.pop_search_out);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.llytBack) {
            onBackPressed();

        } else if (i == R.id.llytSearch) {
            jump2OrderSearchActivity();

        } else if (i == R.id.edtSearch) {
            // Taps on the box never search here; they reopen the search page.
            mClearEditText.setFocusable(true);
            jump2OrderSearchActivity();

        }
    }

    @Override
    public void onBackPressed() {
        // When the stack is enabled, the activity it names by activityClassName is finished before
        // the normal back handling.
        if (OrderSearchActivityStack.getInstance().isEnabled()) {
            OrderSearchActivityStack.getInstance().finishActivity(OrderSearchActivityStack.activityClassName);
        }
        super.onBackPressed();
    }


    @Override
    public void onClearClick() {
        // Clears the keyword first, so the search page opens with an empty box.
        mSearchKeyWord = "";
        jump2OrderSearchActivity();
    }

    @Override
    public void onSuccess(@NonNull List list, boolean forceRefresh) {
        // A forced refresh replaces the list and turns loading more back on; a later page is
        // appended instead.
        if (forceRefresh) {
            //跟新列表
            mAdapter.setItems(list);
            mRv.setLoadingMoreEnabled(true);

            // If the content is already showing, which is the pull-to-refresh case, only an empty
            // result switches views, and the refresh indicator is stopped.
            if (mLoaddingLayout.isSuccessView()) {
                if (list.isEmpty()) {
                    mLoaddingLayout.showEmptyView();
                }
                mRv.refreshComplete();
            } else {
                //状态转换
                if (list.isEmpty()) {
                    mLoaddingLayout.showEmptyView();
                } else {
                    mLoaddingLayout.showContentView();
                }
            }
        } else {
            // An empty later page means the end: a toast is shown and loading more stops; the
            // load-more indicator is stopped either way.
            if (list.isEmpty()) {
                ToastHelper.getInstance().showToast("没有更多数据");
                mRv.setNoMore(true);
            } else {
                mAdapter.addItems(list);
            }
            mRv.loadMoreComplete();
        }
    }

    @Override
    public void onError(@NonNull String errorMsg, boolean forceRefresh) {
        // A failed refresh clears the list and shows the error layer with the message; a failed
        // later page only toasts and keeps the loaded items.
        if (forceRefresh) {
            mRv.refreshComplete();
            mAdapter.setItems(new ArrayList());
            mLoaddingLayout.showErrorView(errorMsg);
        } else {
            ToastHelper.getInstance().showToast(errorMsg);
            mRv.loadMoreComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payAction(PayEvent event) {
        // Only events flagged as coming from search are handled here. Request code 100 is the one
        // onActivityResult checks.
        if (event.isFromSearch()) {
            OrderFuncBean orderFuncBean = event.getOrderFuncBean();
            payService.startToPay(this, 100, orderFuncBean.getOrderNo(), orderFuncBean.getTotalPrice());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results, such as a cancelled payment, leave the page as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 100:
                @SuppressWarnings("unchecked")
                String paymentStatus = ((HashMap<String, String>) data.getSerializableExtra("pay_result")).get("pay_status");
                // A non-empty status other than "3000" opens the order list at index 0; an empty
                // status or "3000" stays here.
                if (!TextUtils.isEmpty(paymentStatus) && !paymentStatus.equals("3000")) {
                    OrderRouter.openOrderList(this, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFromSearch() {
        // Always true, so consumers of SearchStateProvider treat this list as a search result.
        return true;
    }
}
