/*
 * Shows one paged list of often-bought goods, either hot-selling or off-shelf, chosen by the sale
 * flag in the fragment arguments. onCreateView builds a ListLayerComponent around an
 * IodRecyclerView and an AlwaysBuyAdapter, and onActivityCreated starts the first fetch. The
 * component then calls the ListInteraction to build each page's request observable, pull the item
 * list from the response and push it into the adapter. An inner LayerViewFactory supplies a custom
 * empty view whose button opens the main menu, and an error view whose button fetches the list
 * again.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListInteraction;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListLayerComponent;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.IodRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.MecRouter;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.OftenBuyListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.OftenBuyListRes;

import com.dalvivik.lib.view.statelayout.StateHolder;

import java.util.List;

public class AlwaysbuyFragment extends BaseDalvivikFragment {
    /**
     * Argument key holding the tab position. It is read when the adapter is built and again on
     * every page request.
     */
    private static final String SALE_FLAG_KEY = "KeySell";
    /**
     * Rows asked for per page, sent as the rows field of each request.
     */
    private static final int PAGE_SIZE = 6;
    /**
     * Created in onCreateView and returned as the fragment's root view, so it exists before
     * onActivityCreated starts fetching.
     */
    private ListLayerComponent listComponent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setupList();
        return listComponent;
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of the list. The error view's reload calls the same method with the same null
        // argument.
        listComponent.startFetchList(null);
    }

    /**
     * The only place the arguments get set. setupList and buildRequest call getArguments().getInt
     * without a null check, so a fragment built any other way would fail there.
     */
    public static AlwaysbuyFragment newInstance(int saleFlag) {
        AlwaysbuyFragment fragment = new AlwaysbuyFragment();
        Bundle args = new Bundle();
        args.putInt(SALE_FLAG_KEY, saleFlag);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        IodRecyclerView recyclerView = new IodRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 0 selects hot-selling goods and any other value off-shelf goods. The same value drives
        // the holder kind and the no-more tip.
        int saleFlag = getArguments().getInt(SALE_FLAG_KEY);
        listComponent = new ListLayerComponent.Builder()
                .setAdapter(new AlwaysBuyAdapter(saleFlag))
                .setRecyclerView(recyclerView)
                .setNoMoreTips(saleFlag == 0 ? "暂无更多热卖商品" : "暂无更多已下架商品")
                .setInteraction(new ListInteraction() {
                    @Override
                    public void updateAdapter(RecyclerView.Adapter adapter,
                                              List items,
                                              boolean isAppend) {
                        AlwaysBuyAdapter alwaysBuyAdapter = (AlwaysBuyAdapter)adapter;
                        // isAppend true adds the new items after the existing rows; false replaces
                        // every row.
                        if (isAppend) {
                            alwaysBuyAdapter.addItems(items);
                        } else {
                            alwaysBuyAdapter.setItems(items);
                        }
                    }

                    @Override
                    public List parseList(BaseRes result) {
                        // The cast matches createObservable below, which always asks
                        // getOftenBuyList for the page.
                        OftenBuyListRes oftenBuyListRes = (OftenBuyListRes)result;
                        return oftenBuyListRes.getOftenBuyListModel();
                    }

                    @Override
                    public Observable createObservable(int page) {
                        // The page number comes from the list component. buildRequest pairs it
                        // with PAGE_SIZE, so page 2 asks for the second block of 6 rows.
                        return MerchApiProvider.getInstance().getApi().getOftenBuyList(buildRequest(page));
                    }

                    @Override
                    public void onLoadMore() {

                    }
                })
                .setLayer(new EmptyLayerViewFactory(getActivity()))
                .build(getContext());
    }

    private OftenBuyListReq buildRequest(int page) {
        OftenBuyListReq req = new OftenBuyListReq();
        req.setToken(MerchApiProvider.getInstance().getToken());
        req.setPage(page);
        req.setRows(PAGE_SIZE);
        // The flag is sent as a string, so tab 0 sends "0" and tab 1 sends "1".
        req.setSaleFlag(getArguments().getInt(SALE_FLAG_KEY) + "");
        return req;
    }

    /**
     * Declared non-static so its callbacks can reach listComponent and the hosting activity.
     */
    class EmptyLayerViewFactory extends LayerViewFactory {
        EmptyLayerViewFactory(Context context) {
            super(context);
        }

        @Override
        public StateHolder getEmptyHolder() {
            return new StateHolder() {
                @Override
                public View getView() {
                    // Inflated with a null parent, so the layout's root layout params are not
                    // applied at this point.
                    return LayoutInflater.from(AlwaysbuyFragment.this.getActivity()).inflate(R.layout.mec_view_always_buy_empty, null);
                }

                @Override
                public int getTextViewId() {
                    return R.id.tv_error_info;
                }

                @Override
                public int getButtonId() {
                    return R.id.btn_reload;
                }

                @Override
                public View.OnClickListener getClickListener() {
                    // The empty view's button goes through getEmptyClickListener, so it opens the
                    // main menu rather than reloading.
                    return getEmptyClickListener();
                }
            };
        }

        @Override
        protected View.OnClickListener getEmptyClickListener() {
            // Each call returns a new listener that keeps a reference to this factory.
            return new LoginClickListener(this);
        }

        @Override
        protected View.OnClickListener getErrorClickListener() {
            return new ReloadClickListener(this);
        }

        /**
         * Reached through ReloadClickListener from the error view.
         */
        final void onReloadClick(View view) {
            listComponent.startFetchList(null);
        }

        final void onLoginClick(View view) {
            MecRouter.navigateToMainMenu(AlwaysbuyFragment.this.getActivity());
        }
    }


}
