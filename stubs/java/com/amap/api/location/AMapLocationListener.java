// Stand-in for com.amap.api.location.AMapLocationListener of AMap's location SDK (not served; see
// com.amap.api.standin.Places).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
