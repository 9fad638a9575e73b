// Stand-in for com.amap.api.maps.AMapUtils of AMap's 3D map SDK (not served; see com.amap.api.standin.Places).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.standin.Places;

public final class AMapUtils {

    private AMapUtils() {
    }

    /** Metres between two points. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
