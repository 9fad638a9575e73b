/*
 * Declares the contract between the home screen and its presenter: the view shows loaded topic and
 * ad data and an unread message count, while the presenter builds the list adapter and view pool
 * and starts the ad and order-count loads.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.support.v7.widget.RecyclerView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.entity.wrap.TopicAdsWrapper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public interface HomeContract {

    interface View2 extends ViewContract.DalvivikView {

        void showTopicAds(TopicAdsWrapper adsWrapper);

        void showMessageCount(int count);
    }


    interface Presenter {

        DelegateAdapter createDelegateAdapter(VirtualLayoutManager layoutManager);

        RecyclerView.RecycledViewPool getRecycledViewPool();

        void loadAds();

        void loadOrderCount();

    }
}
