// Stand-in for com.amap.api.maps.Projection of AMap's 3D map SDK (not served; see com.amap.api.standin.Places):
// screen points and places, with the camera's target at the middle of the map view (Web Mercator scale).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double degreesPerPixel() {
        return 360d / (256d * Math.pow(2, camera.zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        double d = degreesPerPixel();
        return new Point((int) Math.round(width / 2d + (latLng.longitude - camera.target.longitude) / d),
                (int) Math.round(height / 2d - (latLng.latitude - camera.target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point point) {
        double d = degreesPerPixel();
        return new LatLng(camera.target.latitude - (point.y - height / 2d) * d,
                camera.target.longitude + (point.x - width / 2d) * d);
    }
}
