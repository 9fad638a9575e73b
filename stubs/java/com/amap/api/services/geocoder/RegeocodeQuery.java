// Stand-in for com.amap.api.services.geocoder.RegeocodeQuery of AMap's search SDK (not served; see
// com.amap.api.standin.Places): what place is at a point (the radius in metres within which its nearby places
// are given).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
