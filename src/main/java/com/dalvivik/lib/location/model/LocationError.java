package com.dalvivik.lib.location.model;

/**
 * Each constant carries a user-facing message. setValue can overwrite it, and the change is shared
 * by every use of that constant until setValue(null) puts its own message back.
 */
public enum LocationError {

    ERROR_UNKNOWN("未知错误"),
    ERROR_API_CALLERROR("配置错误，请检查manifest、key 等参数信息是否正确"),
    ERROR_FAILURE_WIFI("定位失败，请检查wifi"),
    ERROR_SIMULATION("定位被模拟"),
    ERROR_AMAP_INNER("高德地图内部异常"),
    ERROR_NO_WIFIANDAP("定位失败，请检查网络和GPS是否开启"),
    ERROR_GPS_NOENOUGHSATELLITES("定位失败，GPS信号弱"),
    ERROR_RESULT("定位结果错误"),
    ERROR_FAILURE_CONNECTION("定位失败，网络连接异常"),
    ERROR_FAILURE_CELL("定位失败，请检查是否安装SIM卡"),
    ERROR_PERMISSION("定位失败，请在设备的设置中开启app的定位权限");

    String value;
    private final String defaultValue;

    LocationError(String value) {
        this.value = value;
        this.defaultValue = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The new text stays until it is set again, because enum constants live as long as the class.
     * Null puts back the constant's own message.
     */
    public void setValue(String value) {
        this.value = value == null ? defaultValue : value;
    }
}
