/*
 * Full-screen fading popup that lists the coupons a user can claim. The constructor's steps must
 * run in this order: initPopup inflates the content view, init finds the toolbar and list inside
 * it, bindData fills them, and only then is the view set as content. A click on the toolbar's
 * right action or on the empty area dismisses the popup.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.dealer.adapter.ActivityListAdapter;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.entity.bean.ActivityBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class CouponListPopup extends FadePopupWindow implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private View contentView;
    private DLToolbar toolbar;

    /**
     * itemList must not be null, because bindData reads its size for the title. An empty list
     * gives a count of 0 and an empty list.
     */
    public CouponListPopup(final Context context, List<ActivityBean> itemList) {
        super(context);
        initPopup(context);
        init();
        bindData(context,itemList);
        setContentView(contentView);
    }

    private void initPopup(Context context) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.PopWinAnim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflated without a parent, so the layout root's own layout params are not applied. The
        // popup's size comes from the MATCH_PARENT width and height set above.
        contentView = LayoutInflater.from(context).
                inflate(R.layout.popview_good_coupon, null);
    }

    private void init() {
        toolbar = (DLToolbar) contentView.findViewById(R.id.dl_toolbar);
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.xrv_activitylist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(false);//禁止上拉加载
        recyclerView.setPullRefreshEnabled(false);//禁止下拉刷新
    }

    private void bindData(Context context, List<ActivityBean> itemList) {
        toolbar.setBackVisible(false);//隐藏返回
        toolbar.setRightClickListenter(this);//设置关闭点击
        // The count in the title comes from the list size; for example, three items give
        // "可领优惠券(3)".
        toolbar.setTitle("可领优惠券" + "(" + itemList.size() + ")");
        contentView.findViewById(R.id.v_empty).setOnClickListener(this);
        ActivityListAdapter adapter = new ActivityListAdapter(context,FilterType.dealers_coupon);
        recyclerView.setAdapter(adapter);
        adapter.setItems(itemList);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The toolbar close action and the empty view share this handler, so either one closes the
        // popup.
        dismiss();
    }
}
