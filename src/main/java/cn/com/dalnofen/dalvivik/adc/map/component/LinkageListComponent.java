/*
 * Shows places near a map point as a list, with loading and error layers. triggerData
 * reverse-geocodes the point, and onRegeocodeSearched builds a synthetic first item from the
 * formatted address and starts a POI search around the same point. onPoiSearched then fills the
 * list with that item on top, and scrolling to the end asks for further pages into the same
 * adapter. The flags, page counter and current query are shared by these callbacks and the
 * load-more listener. Tapping a row turns it into a LocationBean and navigates with it, and
 * location errors from the host show a matching error panel.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.adapter.AddressAdapter;
import cn.com.dalnofen.dalvivik.adc.map.address.MapNavigator;
import cn.com.dalnofen.dalvivik.adc.map.callback.LocateStateListener;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.loadmore.LoadMoreAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvivik.lib.location.model.LocationError;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动列表
 */
public class LinkageListComponent extends FrameLayout implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * The loading layer is added during construction, so the component starts in the loading state
     * before any search.
     */
    public LinkageListComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        initView(context);
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    public LinkageListComponent(@NonNull Context context) {
        this(context, null);
    }

    public LinkageListComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        loaddingView = inflate(context, R.layout.adc_map_linkage_loadding_view, null);
        addView(loaddingView, buildLayoutParams());
    }

    /**
     * Created together with the error view in switchLayyer, so it stays null until the error layer
     * is first shown.
     */
    private LocateErrorPanel errorViewHelper;
    private GeocodeSearch geocoderSearch;
    //逆编码拿到的第一个数据
    private PoiItem firstItem;


    /**
     * True while the latest POI request is for a further page. It decides whether results append
     * or replace, and where failures are shown.
     */
    private boolean isLoadMore = false;
    /**
     * Set once a first-page POI search is sent and cleared on any POI result. While it is set,
     * triggerData ignores new points.
     */
    private boolean isCurrentSearching;
    private AddressAdapter adapter;
    private LoadMoreAdapter wrapper;
    private RecyclerView recyclerView;

    /**
     * The next page number to request. It becomes 1 after a first page loads and rises after each
     * non-empty extra page.
     */
    private int currentPage = 0;
    private PoiSearch poiSearch;
    /**
     * The query of the latest first-page search. A result whose query differs from it is treated
     * as an empty page.
     */
    private PoiSearch.Query searchQueryCondition;
    private LatLonPoint searchLatlonPoint;


    private View errorView;
    private View loaddingView;
    private View successView;
    private LocateStateListener callback;

    private static final int  POI_RADIUS = 3000;//地理坐标点检索半径

    public void setCallback(LocateStateListener callback) {
        this.callback = callback;
    }

    /**
     * 逆编码获取详细地址
     *
     * @param mapCenterPoint 要查询的坐标
     */
    public void triggerData(LatLng mapCenterPoint) {
        // Only the POI phase is guarded, so a reverse geocode already in flight does not block
        // another call.
        if (isCurrentSearching) {
            return;
        }
        //开始搜索
        searchLatlonPoint = new LatLonPoint(mapCenterPoint.latitude, mapCenterPoint.longitude);
        // The point is kept in searchLatlonPoint because both the synthetic item and the POI
        // search bound use it.
        RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    public void locateError(LocationError locateCallError) {
        // Switching first creates errorViewHelper, which the branches below need.
        switchLayyer(ListState.error);
        if (LocationError.ERROR_PERMISSION == locateCallError) {
            errorViewHelper.showPermissionError();
        } else if (LocationError.ERROR_NO_WIFIANDAP == locateCallError) {
            errorViewHelper.showLocationServiceError();
        } else {
            errorViewHelper.showGpsOrNetError();
        }
    }

    /**
     * Inflates each layer lazily, hides every child, then shows the target, adding it on first
     * use. Inflating the list layer also builds the adapters, so adapter, wrapper and recyclerView
     * stay null until the first switch to success.
     */
    private void switchLayyer(ListState listState) {

        View tagetView;
        if (listState == ListState.error) {
            if (errorView == null) {
                errorView = inflate(getContext(), R.layout.adc_map_linkage_error_view, null);
                errorViewHelper = new LocateErrorPanel(errorView, callback);
            }
            tagetView = errorView;
        } else if (listState == ListState.loadding) {
            if (loaddingView == null) {
                loaddingView = inflate(getContext(), R.layout.adc_map_linkage_loadding_view, null);
            }
            tagetView = loaddingView;
        } else {
            if (successView == null) {
                successView = inflate(getContext(), R.layout.adc_map_linkage_list, null);
                initComponent(successView);
            }
            tagetView = successView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        if (tagetView.getParent() != null) {
            tagetView.setVisibility(VISIBLE);
        } else {
            addView(tagetView, buildLayoutParams());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A failed code or a missing formatted address shows the error layer, and no POI search
        // starts.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // Removes the province, city and district names from the formatted address to
                // leave the street part. For example, "ProvinceCityDistrictRoad 5" with those
                // three names becomes "Road 5".
                String detaiadress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                String province = regeocodeResult.getRegeocodeAddress().getProvince();
                String cityName = regeocodeResult.getRegeocodeAddress().getCity();
                String adName = regeocodeResult.getRegeocodeAddress().getDistrict();
                if (!TextUtils.isEmpty(province)) {
                    detaiadress = detaiadress.replaceAll(province, "");
                }
                if (!TextUtils.isEmpty(cityName)) {
                    detaiadress = detaiadress.replaceAll(cityName, "");
                }
                if (!TextUtils.isEmpty(adName)) {
                    detaiadress = detaiadress.replaceAll(adName, "");
                }
                List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                // The title comes from the first listed POI and stays null when the result lists
                // none.
                String title = null;
                if (poiItems != null && !poiItems.isEmpty()) {
                    PoiItem item = poiItems.get(0);
                    title = item.getTitle();
                }
                // The synthetic item sits at the searched point rather than at a POI, and it keeps
                // the region names that buildDistrict reads.
                firstItem = new PoiItem("regeo", searchLatlonPoint, title, detaiadress);
                firstItem.setProvinceName(province);
                firstItem.setCityName(cityName);
                firstItem.setAdName(adName);
                firstItem.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                callPoiSearch();
                return;
            }
        }
        showSearchError();
    }

    /**
     * Used for first-page failures. errorViewHelper is non-null here because switchLayyer has just
     * created it.
     */
    private void showSearchError() {
        switchLayyer(ListState.error);
        errorViewHelper.showGpsOrNetError();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The flag is cleared for every result code. A failed first page shows the error layer; a
        // failed load-more shows the error in the footer, which a tap retries.
        isCurrentSearching = false;
        if ( rCode == AMapException.CODE_AMAP_SUCCESS) {//返回了结果
            if (poiResult != null && poiResult.getQuery() != null
                    && poiResult.getQuery().equals(searchQueryCondition)) {
                updateList(poiResult.getPois());
            } else {
                updateList(null);
            }
        } else if (!isLoadMore) {
            showSearchError();
        } else {
            // The page number was not advanced, so a footer retry asks for the same page again.
            wrapper.showTextFooter(getContext().getString(R.string.connect_exception));
        }
    }

    private void updateList(ArrayList<PoiItem> pois) {

        // Append path: a null or empty page leaves currentPage unchanged, and the footer is reset
        // for the next load.
        if (isLoadMore) {
            if (pois != null && !pois.isEmpty()) {
                currentPage++;
            }
            adapter.addItems(pois);
            wrapper.notifyEndFooter();
        } else {
            // Switching must come first, because on the first success it creates adapter, wrapper
            // and recyclerView.
            switchLayyer(ListState.success);
            if (pois == null) {
                pois = new ArrayList<>();
            }
            // The synthetic reverse-geocode item always sits at position 0. Even an empty search
            // therefore shows one row, and currentPage becomes 1.
            pois.add(0, firstItem);
            adapter.setItems(pois);
            if (pois != null && !pois.isEmpty()) {
                currentPage = 1;
            }
            recyclerView.smoothScrollToPosition(0);
        }
        wrapper.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    /**
     * 开始进行poi搜索
     */
    private void callPoiSearch() {
        if (firstItem == null) {
            return;
        }
        // Uses an empty keyword and type, a city limit, 20 results per page and a start at page 0.
        // The bound below keeps results within POI_RADIUS of the searched point.
        searchQueryCondition = new PoiSearch.Query("", "", firstItem.getCityCode());
        searchQueryCondition.setCityLimit(true);
        currentPage = 0;
        searchQueryCondition.setPageNum(currentPage);//设置查询页码
        searchQueryCondition.setPageSize(20);
        poiSearch = new PoiSearch(getContext(), searchQueryCondition);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, POI_RADIUS, true));//设置周边搜索的中心点以及区域
        switchLayyer(ListState.loadding);
        // The flags are set after sending. The result arrives through onPoiSearched, which clears
        // isCurrentSearching.
        poiSearch.searchPOIAsyn();//开始搜索
        isLoadMore = false;
        isCurrentSearching = true;

    }

    private void initComponent(View layout) {
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A row click builds a LocationBean. It takes the district from the region names and the
        // detail from the snippet, which for the first row is the stripped address. Coordinates,
        // ad code and title as the place name follow, then it navigates from the hosting activity.
        adapter = new AddressAdapter(data -> {
            PoiItem item = (PoiItem) data;
            LocationBean locationBean = new LocationBean();
            locationBean.setDistrict(buildDistrict(item));
            locationBean.setDetailAddress(item.getSnippet());
            locationBean.setLongitude(item.getLatLonPoint().getLongitude());
            locationBean.setLatitude(item.getLatLonPoint().getLatitude());
            locationBean.setAdCode(item.getAdCode());
            locationBean.setPoiLoc(item.getTitle());
            MapNavigator.navigate(ActivityUtils.getActivity(getContext()), locationBean);
        }, false);
        wrapper = new LoadMoreAdapter(getContext(), adapter);
        wrapper.setLoadMoreListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                // Marks the next result as an append and sets the query's page to currentPage
                // before sending again. For example, after page 0 loads currentPage is 1, so page
                // 1 is requested, and a non-empty result moves currentPage to 2.
                isLoadMore = true;
                searchQueryCondition.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void onRetry() {
                // Sends again without changing the page number or isLoadMore.
                poiSearch.searchPOIAsyn();
            }
        });
        recyclerView.setAdapter(wrapper);

    }


    /**
     * Joins province, city and district and skips empty parts; unlike AddressConverter it leaves
     * out the snippet.
     */
    private String buildDistrict(PoiItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProvinceName())) {
            sb.append(item.getProvinceName());
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            sb.append(item.getCityName());
        }
        if (!TextUtils.isEmpty(item.getAdName())) {
            sb.append(item.getAdName());
        }
        return sb.toString();
    }

    private FrameLayout.LayoutParams buildLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void onDestroy() {
    }

    /**
     * Selects which layer switchLayyer shows: the error panel, the result list or the loading
     * view.
     */
    private enum ListState {
        error, success, loadding
    }
}
