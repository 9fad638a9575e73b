/*
 * Wraps android.util.Log behind one switch: every method does nothing unless debugEnabled is true.
 * The untagged methods write under the shared TAG, while the tagged variants let the caller choose
 * the tag.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.util.Log;

/**
 * 日志工具，仅在开启日志时输出
 */
public class Logger {

    /**
     * Default tag shared by the untagged methods and logException.
     */
    private static final String TAG = "@@@@";
    // 是否开启日志
    private static boolean debugEnabled;

    private Logger() {

        // Throwing also blocks creation through reflection, so the class is used only through its
        // static methods.
        throw new UnsupportedOperationException("cannot be instantiated");

    }

    public static void info(String msg) {

        if (debugEnabled) {

            Log.i(TAG, msg);

        }

    }

    public static void debug(String msg) {

        if (debugEnabled) {

            Log.d(TAG, msg);

        }

    }

    public static void error(String msg) {

        if (debugEnabled) {

            Log.e(TAG, msg);

        }

    }

    public static void verbose(String msg) {

        if (debugEnabled) {

            Log.v(TAG, msg);

        }

    }

    public static void warn(String msg) {

        if (debugEnabled) {

            Log.w(TAG, msg);

        }

    }

    /**
     * Same gate as the untagged methods; only the tag differs.
     */
    public static void infoTagged(String tag, String msg) {
        if (debugEnabled) {

            Log.i(tag, msg);

        }

    }
    public static void debugTagged(String tag, String msg) {

        if (debugEnabled) {

            Log.i(tag, msg);

        }

    }

    public static void errorTagged(String tag, String msg) {

        if (debugEnabled) {

            Log.i(tag, msg);

        }

    }

    public static void verboseTagged(String tag, String msg) {

        if (debugEnabled) {

            Log.i(tag, msg);

        }

    }

    public static void warnTagged(String tag, String msg) {

        if (debugEnabled) {

            Log.w(tag, msg);

        }

    }



    /**
     * Logs only e.toString(), that is the class name and message, without a stack trace.
     */
    public static void logException(Throwable e) {

        if (debugEnabled) {

            Log.i(TAG, e.toString());

        }

    }

}
