/*
 * Reads the app version, OS build strings, Wi-Fi MAC address and carrier name. The version, MAC
 * and carrier getters swallow lookup failures and return "" or 0 in place of null. The MAC lookup
 * tries WifiInfo first and falls back to scanning network interfaces.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备及应用信息
 */
public class DeviceUtils {

    /**
     * Value reported by WifiInfo when the real address is hidden; seeing it triggers the interface
     * scan.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private DeviceUtils() {
    }

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getCurrentAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号，取不到时返回0
     */
    public static int getCurrentAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 also serves as "unknown" here, so a failed lookup cannot be told apart from a real
        // version code of 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机系统版本号，例如 "8.1.0"
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机系统别名（ROM的显示版本）
     */
    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * WLAN网卡的MAC地址；Android 6.0起WifiInfo只给出固定值，这时改从网卡列表读取
     */
    public static String getMacAddress(Context context) {
        String mac = null;
        try {
            // Fetches the Wi-Fi service from the application context so the manager never holds on
            // to an Activity.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back when WifiInfo returned nothing, threw, or gave the placeholder.
        if (TextUtils.isEmpty(mac) || DEFAULT_MAC.equals(mac)) {
            mac = getMacFromInterfaces();
        }
        return mac == null ? "" : mac;
    }

    private static String getMacFromInterfaces() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is read. If the Wi-Fi interface has any other
                // name, the scan yields null and the caller gets "".
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) continue;
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null) return null;
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two uppercase hex digits and a colon. With a byte
                    // argument, %02X prints the unsigned value, so the byte 0xAB gives "AB:", not
                    // a sign-extended form.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    // Drops the trailing colon: six bytes produce 18 characters, trimmed to the
                    // usual 17.
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 运营商名称，取不到名称时为MCC+MNC，都没有时返回空串
     */
    public static String getOperatorInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) return "";
        String operator = telephonyManager.getNetworkOperatorName();
        if (TextUtils.isEmpty(operator)) {
            // Falls back to the numeric MCC plus MNC code, five or six digits, when no operator
            // name is available.
            operator = telephonyManager.getNetworkOperator();
        }
        return operator == null ? "" : operator;
    }

    /**
     * Returns null instead of throwing when the lookup fails, and both version getters rely on
     * that.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
