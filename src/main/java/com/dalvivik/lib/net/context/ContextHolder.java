package com.dalvivik.lib.net.context;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 网络库使用的全局 Context（Application Context）。
 * 应用启动时（attachBaseContext）调用 {@link #init(Context)}。
 */
public final class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private ContextHolder() {
    }

    /**
     * Keeps the application context of the given one, so an Activity passed here is not held.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // attachBaseContext runs before the application context exists; the Application itself is
        // used then.
        ContextHolder.context = appContext != null ? appContext : context;
    }

    public static Context getContext() {
        return context;
    }
}
