// Stand-in for com.amap.api.maps.model.CameraPosition of AMap's 3D map SDK (not served; see
// com.amap.api.standin.Places): where the map is centred and its zoom.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
