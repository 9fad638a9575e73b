/*
 * Fetches popup ads when run as a priority task and opens AdPopupActivity with the matching ones.
 * run calls loadPopupAds, which sends a token-bearing request through the default Rx transformer;
 * the observer filters the returned list and starts the popup from whichever activity setActivity
 * last stored. The only shared state is the weak activity reference, read when the response
 * arrives rather than when the request is sent.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.presenter;

import android.app.Activity;
import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetAdsRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AdInfoBean;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.AdPopupActivity;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗广告
 */
public class PopupAdPresenter implements PriorityTaskRunner.PriorityTask {
    /**
     * Held weakly so a pending request does not keep the activity alive. setActivity must be
     * called before a response arrives.
     */
    private WeakReference<Activity> activityRef;

    public void setActivity(Activity activity) {
        // Replaces any earlier reference, so the popup opens on the activity set most recently.
        activityRef = new WeakReference<>(activity);
    }


    public void loadPopupAds() {
        BaseReq req = new BaseReq();
        req.setToken(MarketApiProvider.getInstance().getToken());
        MarketApiProvider.getInstance().getMarketApi().getPopupAdsList(req).compose(RxTransformers.defaultTransformer()).subscribe(new ResultObserver<GetAdsRes>() {
            @Override
            protected void onExpectedResult(GetAdsRes result) {
                // A null result, or a null or empty ad list, ends here and nothing is shown.
                if (result != null) {
                    List<AdInfoBean> ads = result.getAdList();
                    ArrayList<AdInfoBean> adInfoBeans = new ArrayList<>();
                    if (ads != null && ads.size() > 0) {
                        for (int i = 0; i < ads.size(); i++) {
                            AdInfoBean infoBean = ads.get(i);
                            // Only ads whose location is "10005" are kept, at most five, in
                            // response order.
                            if ("10005".equals(infoBean.getLocation())) {
                                adInfoBeans.add(ads.get(i));
                                // With eight matching ads, the loop stops at the fifth match and
                                // never looks at the rest.
                                if (adInfoBeans.size() == 5) {
                                    break;
                                }
                            }
                        }
                        // Nothing opens when no ad matches.
                        if (adInfoBeans.size() > 0) {
                            // If the activity was collected before the response arrived, nothing
                            // is shown.
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                AdPopupActivity.startSelf(activity, adInfoBeans);
                            }
                        }
                    }
                }
            }

            // Unexpected results are dropped, so no popup and no message appear.
            @Override
            protected void onUnexpectedResult(GetAdsRes result) {

            }
        });
    }

    /**
     * The bundle is ignored. Each run sends a new request, so two runs can open the popup twice.
     */
    @Override
    public void run(Bundle bundle) {
        loadPopupAds();
    }


    @Override
    public int getPriority() {
        return 1;
    }
}
