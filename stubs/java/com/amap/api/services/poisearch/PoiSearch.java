// Stand-in for com.amap.api.services.poisearch.PoiSearch of AMap's search SDK (not served, and AMap's search
// server can't be reached here). Searches the stand-in's list of places (com.amap.api.standin.Places): those
// whose name or address holds the keyword (an empty one takes all), in the query's city when it is limited to
// one, within the bound (nearest first when so asked), a page at a time (page numbers from 0). The answer
// comes on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private boolean cityLimit;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Places.Place> places = bound == null ? Places.ALL
                : Places.near(bound.center.getLatitude(), bound.center.getLongitude(), bound.radius);
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Places.Place p : places) {
            if (query.cityLimit && query.city != null && !query.city.isEmpty()
                    && !query.city.equals(p.cityCode) && !query.city.equals(p.city)) continue;
            if (!p.name.contains(query.keyword) && !p.address.contains(query.keyword)) continue;
            found.add(Places.poi(p));
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
        Places.answer(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
