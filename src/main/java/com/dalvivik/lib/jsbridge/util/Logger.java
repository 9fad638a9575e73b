/*
 * Static logging to android.util.Log under one tag, with each message prefixed by the class,
 * method and line that called the logger. Each level has its own static switch, all enabled here,
 * and the switch is checked before the caller lookup so a disabled level costs no stack walk.
 * callerLocation builds the prefix by walking the current thread's stack.
 */
package com.dalvivik.lib.jsbridge.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Lightweight (and incomplete) logging mechanism.
 */
public final class Logger {

    private static final String TAG = "DalvivikJsBridge";
    private static boolean verboseEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean errorEnabled = true;

    public static void verbose() {
        if (verboseEnabled) {
            Log.v(TAG, callerLocation());
        }
    }

    public static void verbose(String msg) {
        if (verboseEnabled) {
            Log.v(TAG, callerLocation() + msg);
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            Log.i(TAG, callerLocation() + msg);
        }
    }

    public static void info() {
        if (infoEnabled) {
            Log.i(TAG, callerLocation());
        }
    }

    public static void error(String msg) {
        if (errorEnabled) {
            Log.e(TAG, callerLocation() + msg);
        }
    }

    public static void error(String msg, Throwable error) {
        if (errorEnabled) {
            Log.e(TAG, callerLocation() + msg, error);
        }
    }

    public static void error(Throwable error) {
        if (errorEnabled) {
            Log.e(TAG, callerLocation(), error);
        }
    }

    public static void error() {
        if (errorEnabled) {
            Log.e(TAG, callerLocation());
        }
    }

    /**
     * 获取逻辑调用的文件名、方法名行号
     *
     * @return
     */
    private static String callerLocation() {
        String instanceName = Logger.class.getName();
        boolean foundInstance = false;
        // The stack starts with VM and Thread frames, then Logger's own frames; the first
        // non-Logger frame after those is the caller. e.g. ColorUtils.colorFromString calling
        // error gives "[ColorUtils:colorFromString:n]: ".
        StackTraceElement[] elems = Thread.currentThread().getStackTrace();
        for (StackTraceElement elem : elems) {
            try {
                if (!foundInstance) {
                    // startsWith also matches Logger's nested classes, so their frames are skipped
                    // as well.
                    if (elem.getClassName().startsWith(instanceName)) {
                        foundInstance = true;
                    }
                } else {
                    if (!elem.getClassName().startsWith(instanceName)) {
                        return "["
                                + simpleClassName(Class.forName(elem.getClassName()))
                                + ":" + elem.getMethodName() + ":"
                                + elem.getLineNumber() + "]: ";
                    }
                }

            } catch (ClassNotFoundException e) {
                // should never happen
            }// end try catch
        }// end for

        // Returned when no frame follows the Logger frames.
        return "[]: ";
    }

    /**
     * 当类是内嵌类的时候使用
     *
     * @param cls
     * @return
     */
    private static String simpleClassName(Class<?> cls) {
        // Anonymous classes have an empty simple name, so the lookup recurses to the enclosing
        // class; e.g. a listener inside JsUIHandler logs as JsUIHandler.
        if (cls != null) {
            if (!TextUtils.isEmpty(cls.getSimpleName())) {
                return cls.getSimpleName();
            }

            return simpleClassName(cls.getEnclosingClass());
        }

        return "";
    }
}
