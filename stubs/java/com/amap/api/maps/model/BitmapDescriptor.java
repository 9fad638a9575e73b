// Stand-in for com.amap.api.maps.model.BitmapDescriptor of AMap's 3D map SDK (not served; see
// com.amap.api.standin.Places): the picture of a marker, a drawable resource or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
