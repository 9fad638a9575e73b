/*
 * Runs a location request through an AMapLocationClient and turns its answer into either a
 * LocationInfo or a LocationError for the caller's LocationCallback. startLocation first stops and
 * destroys any client still held, then builds a new client with the given options, installs the
 * listener and starts it; locate does the same with createDefaultOption. The listener sends a
 * non-null result with error code 0 through toLocationInfo to onLocationSuccess and hands other
 * codes to dispatchError. For some codes dispatchError writes the result's detail text into the
 * shared enum constant it picks. Only one client is held at a time, and it stays until
 * stopLocation is called.
 */
package com.dalvivik.lib.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalvivik.lib.location.model.LocationError;
import com.dalvivik.lib.location.model.LocationInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 定位
 */

public class LocationHelper {
    /**
     * The one client currently held; every startLocation replaces it and stopLocation sets it to
     * null.
     */
    private AMapLocationClient locationClient;

    /**
     * 20 * 1000 = 20000 milliseconds, passed to setHttpTimeOut.
     */
    private static final int TIMEOUT_MS = 20 * 1000;

    private LocationInfo locationInfo;

    /**
     * For each result the listener receives, at most one of these is called, and neither is called
     * when the callback is null.
     */
    public interface LocationCallback {
        void onLocationSuccess(LocationInfo info, AMapLocation location);

        void onLocationError(LocationError error);
    }

    public void locate(Context context, LocationCallback callback) {
        startLocation(context, createDefaultOption(), callback);
    }

    public void startLocation(Context context, AMapLocationClientOption locationOption, final LocationCallback callback) {
        // Stopping first means a repeated call does not leave an earlier client running with no
        // reference to it.
        stopLocation();

        // Built from the application context, so the client is not given the caller's own context.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            @Instrumented
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Runs before the result is inspected, for a null result as well.
                VdsAgent.onLocationChanged(this, aMapLocation);
                // A null result has no error code to read, so it is reported as ERROR_AMAP_INNER.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        LocationInfo locationInfo = toLocationInfo(aMapLocation);

                        if (callback != null) {
                            // 定位成功
                            callback.onLocationSuccess(locationInfo, aMapLocation);
                        }
                    } else {
                        // 根据错误码分发错误信息
                        dispatchError(aMapLocation, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onLocationError(LocationError.ERROR_AMAP_INNER);
                    }
                }
            }
        });

        // Started only after the listener is set, so the first result reaches it.
        locationClient.startLocation();
    }

    /**
     * Maps error codes to enum constants. 12 gives ERROR_PERMISSION, 4 or 5 give
     * ERROR_FAILURE_CONNECTION, and any code not listed, such as 16, gives ERROR_UNKNOWN. For code
     * 6 with detail text x, the caller gets ERROR_RESULT with the value "定位失败，x".
     */
    private void dispatchError(AMapLocation aMapLocation, LocationCallback callback) {
        LocationError error;

        int errorCode = aMapLocation.getErrorCode();
        if (1 == errorCode || 7 == errorCode || 10 == errorCode) {
            error = LocationError.ERROR_API_CALLERROR;
        } else if (3 == errorCode || 8 == errorCode || 9 == errorCode) {
            // 内部定位异常
            error = LocationError.ERROR_AMAP_INNER;
            String locationDetail = aMapLocation.getLocationDetail();
            if (!TextUtils.isEmpty(locationDetail)) {
                // This changes the shared enum constant, so an error without detail puts its own
                // message back below.
                error.setValue("定位失败，" + locationDetail);
            } else {
                error.setValue(null);
            }
        } else if (4 == errorCode || 5 == errorCode) {
            error = LocationError.ERROR_FAILURE_CONNECTION;
        } else if (6 == errorCode) {
            error = LocationError.ERROR_RESULT;
            String locationDetail = aMapLocation.getLocationDetail();
            if (!TextUtils.isEmpty(locationDetail)) {
                // Same as above, for the ERROR_RESULT constant.
                error.setValue("定位失败，" + locationDetail);
            } else {
                error.setValue(null);
            }
        } else if (11 == errorCode) {
            error = LocationError.ERROR_FAILURE_CELL;
        } else if (12 == errorCode) {
            error = LocationError.ERROR_PERMISSION;
        } else if (13 == errorCode) {
            error = LocationError.ERROR_NO_WIFIANDAP;
        } else if (14 == errorCode) {
            error = LocationError.ERROR_GPS_NOENOUGHSATELLITES;
        } else if (15 == errorCode) {
            error = LocationError.ERROR_SIMULATION;
        } else if (2 == errorCode || 18 == errorCode || 19 == errorCode) {
            error = LocationError.ERROR_FAILURE_WIFI;
        } else {
            error = LocationError.ERROR_UNKNOWN;
        }

        if (callback != null) {
            callback.onLocationError(error);
        }
    }

    /**
     * Does nothing when no client is held, so it may be called any number of times; clearing the
     * field makes the next startLocation build a fresh client.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();

            locationClient.onDestroy();

            locationClient = null;
        }
    }

    /**
     * Builds a new option object on every call, so a caller can adjust it before passing it to
     * startLocation.
     */
    public AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        // 使用高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取一次定位结果
        option.setOnceLocation(true);

        //设置返回地址信息
        option.setNeedAddress(true);

        //开启wifi扫描
        option.setWifiScan(true);

        //设置网络请求超时时间
        option.setHttpTimeOut(TIMEOUT_MS);

        //关闭缓存机制
        option.setLocationCacheEnable(false);

        return option;
    }

    /**
     * Maps location types 6, 4, 1, 8, 5 and 2 to fixed labels and any other type to the unknown
     * label. A GPS accuracy status other than 0, 1 or -1 leaves gpsStatus unset. The remaining
     * fields are copied straight from the result.
     */
    private LocationInfo toLocationInfo(AMapLocation aMapLocation) {
        LocationInfo locationInfo = new LocationInfo();

        int locationType = aMapLocation.getLocationType();
        if (locationType == 6) {
            locationInfo.setLocationDescription("网络定位");
        } else if (locationType == 4) {
            locationInfo.setLocationDescription("缓存定位");
        } else if (locationType == 1) {
            locationInfo.setLocationDescription("GPS定位");
        } else if (locationType == 8) {
            locationInfo.setLocationDescription("离线定位");
        } else if (locationType == 5) {
            locationInfo.setLocationDescription("wifi定位");
        } else if (locationType == 2) {
            locationInfo.setLocationDescription("前一次定位结果");
        } else {
            locationInfo.setLocationDescription("未知定位类型");
        }
        int gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();
        if (gpsAccuracyStatus == 0) {
            locationInfo.setGpsStatus("gps信号弱");
        } else if (gpsAccuracyStatus == 1) {
            locationInfo.setGpsStatus("gps信号强");
        } else if (gpsAccuracyStatus == -1) {
            locationInfo.setGpsStatus("卫星状态未知");
        }
        locationInfo.setLatitude(aMapLocation.getLatitude());
        locationInfo.setLongitude(aMapLocation.getLongitude());
        locationInfo.setAccuracy(aMapLocation.getAccuracy());
        locationInfo.setAddress(aMapLocation.getAddress());
        locationInfo.setCountry(aMapLocation.getCountry());
        locationInfo.setProvince(aMapLocation.getProvince());
        locationInfo.setCity(aMapLocation.getCity());
        locationInfo.setDistrict(aMapLocation.getDistrict());
        locationInfo.setStreet(aMapLocation.getStreet());
        locationInfo.setStreetNum(aMapLocation.getStreetNum());
        locationInfo.setCityCode(aMapLocation.getCityCode());
        locationInfo.setAdCode(aMapLocation.getAdCode());
        locationInfo.setPoiName(aMapLocation.getPoiName());
        locationInfo.setAoiName(aMapLocation.getAoiName());
        locationInfo.setLocationDetail(aMapLocation.getLocationDetail());

        return locationInfo;
    }

}
