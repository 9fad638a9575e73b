// Stand-in for com.amap.api.services.core.AMapException of AMap's search SDK (not served; see
// com.amap.api.standin.Places).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
