// Stand-in for com.amap.api.services.geocoder.GeocodeSearch of AMap's search SDK (not served, and AMap's
// geocoding server can't be reached here). Reverse geocoding answers from the stand-in's list of places
// (com.amap.api.standin.Places): the point lies in the district of the nearest place, at that place's street
// when it is within the query's radius, and the places within the radius are its nearby places. The answer
// comes on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude(), lng = query.point.getLongitude();
        Places.Place at = Places.nearest(lat, lng);
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : Places.near(lat, lng, query.radius)) pois.add(Places.poi(p));
        String street = pois.isEmpty() ? "" : at.address;
        RegeocodeAddress address = new RegeocodeAddress(at.province + at.city + at.district + street,
                at.province, at.city, at.district, at.adCode, pois);
        Places.answer(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
