// Stand-in for com.amap.api.location.AMapLocationClient of AMap's location SDK (not served, and AMap's location
// service can't be reached here). The device is where the system property dalvivik.location ("lat,lng") puts
// it (see com.amap.api.standin.Places); another value fails the fix with error code 12 (no location
// permission). One fix is given per start, on the main thread; a stopped client gives none.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.standin.Places;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        Places.answer(() -> {
            if (!started || listener == null) return;
            started = false;
            double[] device = Places.device();
            listener.onLocationChanged(device == null ? new AMapLocation(12) : new AMapLocation(device[0], device[1]));
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
