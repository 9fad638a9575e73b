// Stand-in for com.amap.api.maps.UiSettings of AMap's 3D map SDK (not served; see com.amap.api.standin.Places).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true;
    private boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
