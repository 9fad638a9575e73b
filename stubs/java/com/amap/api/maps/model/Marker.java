// Stand-in for com.amap.api.maps.model.Marker of AMap's 3D map SDK (not served; see com.amap.api.standin.Places):
// a mark at a place, or pinned to a point of the screen (then it stays there while the map moves).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private android.graphics.Point pinned;
    private Animation animation;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pinned == null ? position : map.getProjection().fromScreenLocation(pinned);
    }

    public void setPositionByPixels(int x, int y) {
        pinned = new android.graphics.Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** The mark jumps and lands where it was: the animation only reports its start and end. */
    public void startAnimation() {
        if (animation != null) animation.run();
    }

    public void destroy() {
        animation = null;
    }
}
