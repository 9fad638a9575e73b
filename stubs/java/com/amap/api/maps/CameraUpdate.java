// Stand-in for com.amap.api.maps.CameraUpdate of AMap's 3D map SDK (not served; see com.amap.api.standin.Places).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
