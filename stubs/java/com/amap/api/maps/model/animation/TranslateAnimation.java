// Stand-in for com.amap.api.maps.model.animation.TranslateAnimation of AMap's 3D map SDK (not served; see
// com.amap.api.standin.Places).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
