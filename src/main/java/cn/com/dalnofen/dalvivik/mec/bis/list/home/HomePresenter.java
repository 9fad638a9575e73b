/*
 * Drives the home list: it builds a vlayout DelegateAdapter from seven section adapters in a fixed
 * top-to-bottom order, then fills them from repository callbacks. The ads-and-topics load acts as
 * a gate. Only after it succeeds do the promotion, recommendation and order-count loads run, and
 * until then becoming visible retries it. The three loaded flags record first successes, so later
 * visibility changes reload only what is still missing, while header refresh clicks always reload
 * their own section.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AdInfoBean;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter.FastEntranceAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter.HeaderAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter.MerchConvergeAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.banner.BannerAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.entity.wrap.TopicAdsWrapper;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetTopicListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.PromotionListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RecommendListRes;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BaseDalvivikPresenter<HomeContract.View2, HomeRepository> implements HomeContract.Presenter {

    /**
     * A section header offers refresh only when its total record count is above this; the
     * repository also serves 4 items per batch.
     */
    private static final int PAGE_SIZE = 4;

    private BannerAdapter topAdsAdapter;
    private FastEntranceAdapter topicAdapter;
    private BannerAdapter bottomAdsAdapter;
    private HeaderAdapter promotionHeaderAdapter;
    private MerchConvergeAdapter promotionItemAdapter;
    private HeaderAdapter recommendHeaderAdapter;
    private MerchConvergeAdapter recommendItemAdapter;

    /**
     * Each is set on its part's first successful load and never cleared, so they only stop repeat
     * loads from onVisibilityChanged and loadPendingData.
     */
    private boolean adsLoaded;
    private boolean promotionLoaded;
    private boolean recommendLoaded;

    @Override
    public DelegateAdapter createDelegateAdapter(VirtualLayoutManager layoutManager) {
        // Passing true tells vlayout the sub-adapters share one consistent set of item view types
        // rather than having them remapped per adapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Fresh adapters are made on every call, so each RecyclerView the fragment rebuilds after
        // a successful ad load gets a new adapter set, replacing any data the old one held.
        initAdapters();
        delegateAdapter.setAdapters(buildAdapterList());
        return delegateAdapter;
    }

    private void initAdapters() {
        topAdsAdapter = new BannerAdapter(true);
        bottomAdsAdapter = new BannerAdapter(false);
        topicAdapter = new FastEntranceAdapter();
        promotionHeaderAdapter = new HeaderAdapter(true);
        // Each header's refresh control reloads only its own section through the listener classes.
        promotionHeaderAdapter.setRefreshListener(new PromotionClickListener(this));
        recommendHeaderAdapter = new HeaderAdapter(false);
        recommendHeaderAdapter.setRefreshListener(new RecommendClickListener(this));
        promotionItemAdapter = new MerchConvergeAdapter(true);
        recommendItemAdapter = new MerchConvergeAdapter(false);
    }

    void onPromotionClick(View v) {
        loadPromotions();
    }

    void onRecommendClick(View v) {
        loadRecommendations();
    }

    /**
     * The list order is the on-screen order of the sections.
     */
    private List<DelegateAdapter.Adapter> buildAdapterList() {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(topAdsAdapter);
        adapters.add(topicAdapter);
        adapters.add(bottomAdsAdapter);
        adapters.add(promotionHeaderAdapter);
        adapters.add(promotionItemAdapter);
        adapters.add(recommendHeaderAdapter);
        adapters.add(recommendItemAdapter);
        return adapters;
    }


    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        // A new pool is made on every call, with one slot for each banner and header type, eight
        // for topic entries and four for each merch list.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_TOP_ADS, 1);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_TOPIC, 8);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_BOTTOM_ADS, 1);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_PROMOTION_HEADER, 1);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_PROMOTION_ITEM, 4);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_RECOMMEND_HEADER, 1);
        viewPool.setMaxRecycledViews(HomeConstants.TYPE_RECOMMEND_ITEM, 4);
        return viewPool;
    }

    @Override
    public void loadAds() {
        model.loadTopicAds(new ResultCallback<TopicAdsWrapper>() {
            @Override
            protected void onFailure(String code, String msg) {
                // Repository failures are routed through onError, so both paths show the error
                // layer with the message.
                onError(msg);
            }

            @Override
            protected void onSuccess(TopicAdsWrapper topicAdsWrapper) {
                adsLoaded = true;
                // The order matters: showTopicAds rebuilds the list and so creates the adapters,
                // dispatchAds fills them, and only then do the dependent loads start.
                view.showTopicAds(topicAdsWrapper);
                dispatchAds(topicAdsWrapper);
                refreshAll();
            }

            @Override
            public void onError(String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                view.processInteract(ViewContract.ViewAction.showErrorLayer, bundle);
            }
        });
    }

    private void dispatchAds(TopicAdsWrapper adsWrapper) {
        // Splits ads by location string: "10002" goes to the bottom banner and "10001" to the top,
        // while null ads and other locations are dropped.
        List<AdInfoBean> adInfos = adsWrapper.adsRes.getAdList();
        List<AdInfoBean> topAds = new ArrayList<>();
        List<AdInfoBean> bottomAds = new ArrayList<>();
        for (AdInfoBean ad : adInfos) {
            if (ad == null) {
                continue;
            }
            String location = ad.getLocation();
            if ("10002".equals(location)) {
                bottomAds.add(ad);
            } else if ("10001".equals(location)) {
                topAds.add(ad);
            }
        }
        topAdsAdapter.setItems(topAds);
        bottomAdsAdapter.setItems(bottomAds);
        GetTopicListRes topicListRes = adsWrapper.topicListRes;
        topicAdapter.setItems(topicListRes.getTopicList());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order counts refresh on each start, but only once home data exists; before that,
        // refreshAll triggers them after the ad load.
        if (adsLoaded)
            loadOrderCount();
    }


    public void onVisibilityChanged(boolean hidden) {
        // Only the becoming-visible case acts. If the fragment is shown again after a failed ad
        // load, adsLoaded is false, so it shows loading and retries the ads. After a success it
        // refreshes counts and fetches only the sections that never succeeded.
        if (!hidden) {
            if (adsLoaded) {
                loadOrderCount();
                loadPendingData();
            } else {
                view.processInteract(ViewContract.ViewAction.showLoaddingLayer, null);
                loadAds();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 加载推荐列表和活动列表
     */
    private void loadPendingData() {
        if (!promotionLoaded)
            loadPromotions();
        if (!recommendLoaded)
            loadRecommendations();
    }

    @Override
    public void loadOrderCount() {
        model.getOrderCount(res -> {
            OrderCountRes.OrderCount orderCount = res.getOrderCount();
            // The badge total is the sum of three count strings, so "2", "1" and "0" give 3, which
            // is shown on the topic adapter.
            int count = Integer.parseInt(orderCount.getPendingPaymentOrderCount()) + Integer.parseInt(orderCount
                    .getWaitingShipmentOrderCount()) + Integer.parseInt(orderCount.getWaitingReceiveOrderCount());
            topicAdapter.setBadgeCount(count);
        });
        // Unread messages go to the view's top bar, separately from the order badge.
        model.getUnreadMsgCount(count -> view.showMessageCount(count));
    }

    private void loadPromotions() {
        model.loadPromotions(new ResultCallback<PromotionListRes>() {
            @Override
            protected void onFailure(String code, String msg) {
                onError(msg);
            }

            @Override
            protected void onSuccess(PromotionListRes res) {
                promotionLoaded = true;
                List<BaseMerchListBean> promotions = res.getPromotionListModel();
                // A null or empty list hides the header. Otherwise refresh shows only when more
                // than PAGE_SIZE records exist: a total of "9" shows it, "4" does not.
                if (promotions == null || promotions.isEmpty()) {
                    promotionHeaderAdapter.hideHeader();
                } else {
                    promotionHeaderAdapter.setShowRefresh(Integer.parseInt(res.getTotalRecord()) > PAGE_SIZE);
                    promotionHeaderAdapter.showHeader();
                }
                promotionItemAdapter.setItems(promotions);
                // finishRefresh runs on both success and error, so the header's refresh state
                // always ends.
                promotionHeaderAdapter.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                promotionHeaderAdapter.finishRefresh();
            }
        });
    }

    private void loadRecommendations() {
        model.loadRecommendations(new ResultCallback<RecommendListRes>() {
            @Override
            protected void onFailure(String code, String msg) {
                onError(msg);
            }

            @Override
            protected void onSuccess(RecommendListRes res) {
                recommendLoaded = true;
                List<BaseMerchListBean> recommends = res.getRecommendListModel();
                if (recommends == null || recommends.isEmpty()) {
                    recommendHeaderAdapter.hideHeader();
                } else {
                    // Same rule as for promotions: refresh is offered only if the server total is
                    // above PAGE_SIZE.
                    recommendHeaderAdapter.setShowRefresh(Integer.parseInt(res.getTotalRecord()) > PAGE_SIZE);
                    recommendHeaderAdapter.showHeader();
                }
                recommendItemAdapter.setItems(recommends);
                recommendHeaderAdapter.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                recommendHeaderAdapter.finishRefresh();
            }
        });
    }

    /**
     * Called only after a successful ads load, and it starts all three dependent loads whatever
     * their loaded flags say.
     */
    private void refreshAll() {
        loadPromotions();
        loadRecommendations();
        loadOrderCount();
    }
}
