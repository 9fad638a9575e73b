/*
 * Logging wrapper that writes to android.util.Log only when the SDK debug flag was on. The
 * untagged methods use the fixed tag, and the tagged variants take the caller's tag.
 */
package com.dalvivik.dlpay.base.util;

import android.util.Log;

import com.dalvivik.dlpay.sdk.core.PaySdk;

public class LogUtil {

    private static final String TAG = "@@@@DlPay";

    /**
     * Read once when the class is initialised, so changing PaySdk.enabled later does not switch
     * logging on or off.
     */
    private static boolean DEBUG_ENABLED = PaySdk.enabled;

    private LogUtil() {
        // Throwing here blocks instances even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void info(String msg) {
        if (DEBUG_ENABLED) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (DEBUG_ENABLED) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (DEBUG_ENABLED) {
            Log.e(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (DEBUG_ENABLED) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (DEBUG_ENABLED) {
            Log.w(TAG, msg);
        }
    }

    /**
     * infoTagged, debugTagged, logInfoTagged and logInfoTaggedAlt all write with Log.i at info
     * level.
     */
    public static void infoTagged(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void debugTagged(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void logInfoTagged(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void logInfoTaggedAlt(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void warnTagged(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.w(tag, msg);
        }
    }
}
