/*
 * Hosts the home tab inside a load layer that switches between loading, error and content views.
 * When the activity is created it shows loading and asks the presenter for ads. When they arrive,
 * showTopicAds inflates the content, wires a RecyclerView to the presenter's adapter and view
 * pool, and shows it. A scroll listener fades the top bar's background by how far the list has
 * scrolled. Clicking the error view repeats the load, and showing the fragment again lets the
 * presenter refresh.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LoadLayerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.entity.wrap.TopicAdsWrapper;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.view.TopCollectionView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * ================================================
 * @Description: Home tab fragment
 * ================================================
 */

public class HomeFragment extends BaseDalvivikFragment<HomePresenter> implements HomeContract.View2 {

    /**
     * Running sum of vertical scroll deltas since the content view was last built. initTopView
     * resets it because each build makes a new RecyclerView that starts at the top.
     */
    private int scrollY = 0;

    private TopCollectionView topCollectionView;

    private LoadLayerView loadLayer;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_layer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadLayer(view);
    }

    private void initLoadLayer(View rootView) {
        // The error view's click handler calls reloadData. loadLayer is set here because
        // onViewCreated runs before onActivityCreated, whose reloadData already uses it.
        loadLayer = new LoadLayerView((ViewGroup) rootView,
                new LayerViewFactory(getContext()) {
                    @Override
                    public View.OnClickListener getErrorClickListener() {
                        return new ReloadClickListener(HomeFragment.this);
                    }
                });
    }

    void reloadData() {
        loadLayer.showLoading(null);
        presenter.loadAds();
    }


    @Override
    public void processInteract(ViewContract.ViewAction viewAction, @Nullable Bundle bundle) {
        // The error layer changes only when a bundle is given. Its "msg" string is the text
        // HomePresenter puts there on failure.
        if (viewAction == ViewContract.ViewAction.showErrorLayer) {
            if (bundle != null) {
                loadLayer.showError(bundle.getString("msg"));
            }
        } else if (viewAction == ViewContract.ViewAction.showLoaddingLayer) {
            loadLayer.showLoading(null);
        }
    }

    @Override
    public void showTopicAds(TopicAdsWrapper adsWrapper) {
        // This must run before the presenter's dispatchAds, because building the RecyclerView here
        // is what makes the presenter create the adapters that dispatchAds then fills; the wrapper
        // itself is not read here.
        initTopView();
        loadLayer.showSuccess();
    }

    private void initTopView() {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.mec_fragment_home, null);
        topCollectionView = (TopCollectionView) topView.findViewById(R.id.tcv_view);
        // The top view gets a lambda that fetches the fragment manager when called, not the
        // manager itself.
        topCollectionView.setProvider(() -> getFragmentManager());

        RecyclerView rvMain = (RecyclerView) topView.findViewById(R.id.rv_main);
        initRecyclerView(rvMain);
        scrollY = 0;

        final int mMaxIconHeight = DensityUtil.dpToPx(getContext(), HomeConstants.TOP_ICON_SIZE_DP);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY = scrollY + dy;
                // There are three bands: at zero offset or less the bar is transparent, up to the
                // fade distance it is partly opaque, and past it it takes the primary color.
                if (scrollY <= 0) {
                    //滑动到顶部，透明色
                    topCollectionView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                } else if (scrollY <= mMaxIconHeight) {
                    // Alpha grows linearly with scroll: with a 400 px fade distance, scrollY 100
                    // gives 100 / 400 * 255 = 63.75, which is cast to alpha 63.
                    float scale = (float) scrollY / mMaxIconHeight * 255;

                    topCollectionView.setBackgroundColor(Color.argb((int) scale, 177, 37, 36));

                } else {
                    //显示色
                    topCollectionView.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));

                }
            }
        });
        // Registers the built view as the success content; showTopicAds then shows it with
        // showSuccess.
        loadLayer.setSuccessView(topView);
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The pool comes from the presenter, which caps how many views of each type it keeps.
        recyclerView.setRecycledViewPool(presenter.getRecycledViewPool());
        recyclerView.setAdapter(presenter.createDelegateAdapter(virtualLayoutManager));
        recyclerView.setItemAnimator(null);
    }

    /**
     * Needs the content view built, because topCollectionView stays null until showTopicAds has
     * run.
     */
    public void updateCategory(String categoryName) {
        topCollectionView.refreshCategory(categoryName);
    }

    /**
     * Called from the presenter's unread-message callback; like updateCategory, it relies on
     * showTopicAds having built the top view.
     */
    @Override
    public void showMessageCount(int count) {
        topCollectionView.refreshMsgCount(count);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips forwarding when no presenter is attached yet.
        if (presenter != null)
            presenter.onVisibilityChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, once the view and load layer exist.
        reloadData();
    }
}
