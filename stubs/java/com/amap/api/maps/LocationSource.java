// Stand-in for com.amap.api.maps.LocationSource of AMap's 3D map SDK (not served; see com.amap.api.standin.Places).
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
