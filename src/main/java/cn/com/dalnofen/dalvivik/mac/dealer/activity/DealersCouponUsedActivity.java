/*
 * Shows the user's own dealer coupons or red envelopes in tabs by status, with a toolbar popup
 * that leads to the claim page or to an instructions web page. The FilterType from saved state or
 * the intent picks the toolbar title, the popup texts, the count request's type code and the
 * argument for each tab fragment. On every start it fetches counts and rewrites the tab titles;
 * the subscription is disposed in onStop.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dealer.fragment.DealersUsedFragment;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.MoreCouponPopup;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetCouponCntReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponCntRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;

/**
 * 经销商券 已用、未用界面。
 *
 */
@Route(path = "/marketing/personal-dealer-coupon")
public class DealersCouponUsedActivity extends DalvivikTabActivity {

    private FilterType filterType;
    private MoreCouponPopup morePopupView;
    /**
     * Popup content width, cached after the first measurement; 0 means not measured yet.
     */
    private int popWidth;
    /**
     * Held so that onStop can cancel a count request still in flight.
     */
    private Disposable couponCntDisposable;

    public static void startSelf(Context activity,FilterType filterType){
        Intent intent = new Intent(activity, DealersCouponUsedActivity.class);
        // Writes the type under "type", the key that initArgs reads.
        intent.putExtra("type",filterType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers_coupon_used);

        initArgs(savedInstanceState);

        initViews();
        setView();
    }

    private void initArgs(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            // Saved state takes priority over the intent; onSaveInstanceState writes the type back
            // under the same key.
            filterType = (FilterType) savedInstanceState.getSerializable("type");
        }else {
            filterType = (FilterType) getIntent().getSerializableExtra("type");
        }
    }

    private void initViews(){
        // A null or unmatched type keeps the toolbar's default title.
        if(filterType!=null){
            switch (filterType){
                case dealers_coupon:
                    mToolbar.setTitle(R.string.dl_my_dealers_conpon);
                    break;
                case dealers_envelop:
                    mToolbar.setTitle(R.string.dealer_coupon);
                    break;
            }
        }

        mToolbar.setRightImg(R.drawable.icon_coupon_more);
    }

    private void setView(){
        mToolbar.setRightClickListenter(this::onMoreClick);
    }

    final void onMoreClick(View view) {
        // The toolbar's right button toggles the popup: a tap while it is open closes it.
        if(morePopupView != null && morePopupView.isShowing()){
            morePopupView.dismiss();
        }else {
            showMenu();
        }
    }

    private void showMenu(){
        if(morePopupView == null){
            initPopupView();
        }

        // While the measured width is still 0 it is read again on every show, and it is cached
        // once it is non-zero.
        if(popWidth == 0) {
            popWidth = morePopupView.getContentView().getMeasuredWidth();
        }

        int width = mToolbar.getWidth();
        int height = mToolbar.getHeight();

        // The x offset is measured back from the toolbar's right edge. With a 1080 px toolbar and
        // a 200 px popup, coupons show at 1080 − 540 = 540 and envelopes at 1080 − 600 = 480. A
        // 150 px tall toolbar gives a y offset of −50. Other types show no popup.
        switch (filterType) {
            case dealers_coupon:
                morePopupView.showAsDropDown(mToolbar, width - (int) (popWidth * 2.7f), -height / 3);
                break;
            case dealers_envelop:
                morePopupView.showAsDropDown(mToolbar, width - popWidth * 3, -height / 3);
                break;
            default:
                break;
        }
    }

    private void initPopupView(){
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        morePopupView = new MoreCouponPopup(this, parent);
        morePopupView.setAnimated(false);
        morePopupView.setOutsideTouchable(true);
        // Sets the two menu labels for the current type; other types keep the popup's defaults.
        switch (filterType){
            case dealers_coupon:
                morePopupView.setTextResources(R.string.dl_title_get_conpon,R.string.coupon_description);
                break;
            case dealers_envelop:
                morePopupView.setTextResources(R.string.dl_title_rob_envelop,R.string.envelope_description);
                break;
        }
        morePopupView.setClickListener(this::onPopupItemClick);
    }

    final void onPopupItemClick(View view) {
        // The claim item opens DealersCouponObtainActivity with the same type in its extras. The
        // description item opens the instructions URL that matches the type. Both close the popup.
        if(view.getId() == R.id.tv_coupon){
            //领现金券/领红包
            Bundle extras = new Bundle();
            extras.putSerializable("type",filterType);
            DealersCouponObtainActivity.startSelf(DealersCouponUsedActivity.this, extras);
            morePopupView.dismiss();
        }else if(view.getId() == R.id.tv_desc){
            //使用说明
            switch (filterType) {
                case dealers_coupon:
                    WebViewActivity.startSelf(DealersCouponUsedActivity.this, getString(R.string.dl_title_desc_coupon), WebUrls.instructionUrl);
                    break;
                case dealers_envelop:
                    WebViewActivity.startSelf(DealersCouponUsedActivity.this, getString(R.string.dl_title_desc_envelop), WebUrls.packetInstructionUrl);
                    break;
            }
            morePopupView.dismiss();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Counts are fetched again on every start, so titles refresh after returning from the
        // claim page.
        getCouponCnt();
    }

    /**
     * 获取券数量
     */
    private void getCouponCnt(){
        String token = MarketApiProvider.getInstance().getToken();
        // Sends type code "11" for dealers_coupon and "10" for any other type, matching the codes
        // the claim page uses.
        couponCntDisposable = MarketApiProvider.getInstance().getMarketApi().getCouponCnt(new
                GetCouponCntReq(token, filterType == FilterType.dealers_coupon ? "11" : "10"))
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ResultObserver<GetCouponCntRes>() {
                    @Override
                    protected void onExpectedResult(GetCouponCntRes getCouponCntRes) {
                        // Rewrites tabs 0, 1 and 2 (not used, used, expired), passing 999 to
                        // CountFormat with each count. An unexpected result leaves the titles as
                        // they were.
                        updateTitle(0,String.format("未使用(%s)", CountFormat.formatCount(getCouponCntRes.getUnUsedCnt(), 999)));
                        updateTitle(1,String.format("已使用(%s)",CountFormat.formatCount(getCouponCntRes.getUsedCnt(),999)));
                        updateTitle(2,String.format("已过期(%s)", CountFormat.formatCount(getCouponCntRes.getExpireCnt(), 999)));
                    }

                    @Override
                    protected void onUnexpectedResult(GetCouponCntRes getCouponCntRes) {

                    }
                });
    }

    @Override
    protected void onStop() {
        // Pairs with the fetch in onStart, so each start has exactly one live count request at
        // most.
        if (couponCntDisposable != null) {
            couponCntDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type",filterType);
    }

    @Override
    protected String[] createTitles() {
        String[] tabTitles;
        // dealers_envelop_use gets two tabs and every other type gets three. Each title starts
        // with "(0)" until the counts arrive.
        if(filterType == FilterType.dealers_envelop_use) {
            tabTitles = new String[]{
                    getString(R.string.dl_dealers_coupon_canuse) + "(0)",
                    getString(R.string.dl_dealers_coupon_notuse) + "(0)"
            };
        }else {
            tabTitles = new String[]{
                    getString(R.string.myself_coupon_not_used) + "(0)",
                    getString(R.string.myself_coupon_used) + "(0)",
                    getString(R.string.myself_coupon_overdue) + "(0)"
            };
        }

        return tabTitles;
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        DealersUsedFragment fragment;
        // Status code per tab: position 1 gives "02", position 2 gives "04", and any other
        // position, including 0, gives "01". This follows the tab order not used, used, expired.
        switch (position) {
            case 1:
                fragment = DealersUsedFragment.newInstance(filterType,"02");
                break;
            case 2:
                fragment = DealersUsedFragment.newInstance(filterType,"04");
                break;
            default:
                fragment = DealersUsedFragment.newInstance(filterType,"01");
                break;
        }
        return fragment;
    }

}
