/*
 * Screen that pages through the merchandise for one activity id, in one of two modes chosen by the
 * indicate extra. startSelf packs the indicate and activityId extras. onCreate then sets the
 * layout, initView wires a ListLayerComponent to an anonymous BaseListInteraction, and
 * startFetchList begins loading. For each page, the interaction builds a request from the extras,
 * parses the merch list out of the response, and either replaces the adapter's items or appends to
 * them.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.fullback;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.list.BaseListInteraction;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListLayerComponent;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.IodRecyclerView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.GetActivityMerchListReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetActivityMerchListRes;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 商品列表
 */
@Route(path = "/merch/fullback-merch")
public class FullbackMerchListActivity extends BaseDalvivikActivity {

    private ListLayerComponent listLayerComponent;

    /**
     * An indicate of "0" gives the 活动商品 title and any other value gives the 红包可用商品 title. Both
     * extras are also sent unchanged in every request.
     */
    public static void startSelf(Context context, String indicate, String activityId) {
        Intent intent = new Intent(context, FullbackMerchListActivity.class);
        intent.putExtra("indicate", indicate);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    private void initView() {
        toolbar = (DLToolbar) findViewById(R.id.toolbar);
        // The indicate extra must be present, because getStringExtra returns null for a missing
        // key and equals would then throw.
        toolbar.setTitle(getIntent().getStringExtra("indicate").equals("0") ? "活动商品" : "红包可用商品");

        listLayerComponent = (ListLayerComponent) findViewById(R.id.llc_view);
        listLayerComponent.setInteraction(new BaseListInteraction() {
            @Override
            protected RecyclerView.Adapter createAdapter() {
                return new FullbackMerchListAdapter();
            }

            @Override
            protected View createView() {
                IodRecyclerView recyclerView = new IodRecyclerView(FullbackMerchListActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(FullbackMerchListActivity.this));
                return recyclerView;
            }

            @Override
            public void updateAdapter(RecyclerView.Adapter adapterIn, List list, boolean loadMore) {
                // When loadMore is true the page is appended after the current items; when it is
                // false the page replaces them all.
                FullbackMerchListAdapter adapter = (FullbackMerchListAdapter) adapterIn;
                if (loadMore) {
                    adapter.addItems(list);
                } else {
                    adapter.setItems(list);
                }
            }

            @Override
            public List parseList(BaseRes response) {
                // This cast expects the response from getActivityMerchList in createObservable to
                // be a GetActivityMerchListRes; any other response type would throw
                // ClassCastException.
                GetActivityMerchListRes res =
                        (GetActivityMerchListRes) response;
                return res.getMerchData();
            }

            @Override
            public Observable createObservable(int page) {
                // Each call builds a fresh request, so the token and both extras are read anew for
                // every page.
                return MerchApiProvider.getInstance()
                        .getApi()
                        .getActivityMerchList(buildRequest(page));
            }

            @Override
            public void onLoadMore() {

            }


        });
    }

    private GetActivityMerchListReq buildRequest(int page) {
        GetActivityMerchListReq request = new GetActivityMerchListReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        request.setActivityId(getIntent().getStringExtra("activityId"));
        request.setIndicate(getIntent().getStringExtra("indicate"));
        request.setPage(page);
        return request;
    }


    /*
     * ---------------------- lifecycle start ----------------------
     */


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mec_activity_fullback_merch_list);
        // initView must run first, because it assigns the listLayerComponent that startFetchList
        // is called on.
        initView();
        listLayerComponent.startFetchList(null);
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
