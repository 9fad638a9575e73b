/*
 * Hosts the profile page: it inflates the layout, attaches a scroll effect and hands the view to a
 * MySelfHolder, registering itself as that holder's callback. On every start, and each time it is
 * shown again after being hidden, it asks the presenter for order, message, coupon and company
 * data. The presenter answers through the view methods here, which forward to the holder. The
 * fragment also shows or hides the loading dialog on request and places the service phone call
 * that the holder reports.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.scroll.ScrollEffect;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;

/**
 * 移动端【我的】页面.
 */

public class MyselfFragment extends BaseDalvivikFragment<MyselfPresenter>
        implements MyselfContract.MyselfView, MySelfHolder.ActionCallback {

    /**
     * Created in onViewCreated; the show methods use it, so they must not be called before the
     * view exists.
     */
    private MySelfHolder holder;

    public static MyselfFragment newInstance() {
        return new MyselfFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uc_fragment_myself, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 整个Scroll的效果
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nsv_scrollview);
        // The effect distance is 140 dp, converted to pixels.
        ScrollEffect.attach(nestedScrollView,
                (float) DensityUtil.dpToPx(BaseApplication.getInstance(), 140.0f));

        holder = new cn.com.dalnofen.dalvivik.uc.profile.MySelfHolder(view);
        holder.setCallback(this);
    }

    /**
     * Starts four separate requests; each result arrives on its own through the matching show
     * method below.
     */
    private void loadData() {
        presenter.onOrdersClicked();
        presenter.onMessagesClicked();
        presenter.onCouponsClicked();
        presenter.onCompanyClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again, because a hide and show switch does not run
        // onStart.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showOrderCount(OrderCountRes result) {
        holder.showOrderCounts(result);
    }

    @Override
    public void showUnreadCount(int count) {
        holder.showMessageBadge(count);
    }

    @Override
    public void showCouponCount(String[] counts) {
        holder.showEnvelopeCounts(counts);
    }

    @Override
    public void showCompanyInfo(GetCompanyInfoRes res) {
        holder.showCompanyInfo(res);
    }

    @Override
    public void processInteract(ViewContract.ViewAction action, @Nullable Bundle bundle) {
        // Only the show and dismiss actions are handled; any other action is ignored.
        if (action == ViewContract.ViewAction.showDialog) {
            showLoadingDialog(false);
        } else if (action == ViewContract.ViewAction.dismissDialog) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onAction(int id, @Nullable Object param) {
        // Only the service phone action is handled. param must be a String, and the call is
        // skipped when the fragment has no activity.
        if (id == R.id.mil_service_tel) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            String tel = (String) param;
            AppSettingsNavigator.callPhone(activity, tel);
        }
    }
}
