// Stand-in for com.amap.api.maps.model.LatLng of AMap's 3D map SDK (not served; see com.amap.api.standin.Places).
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
