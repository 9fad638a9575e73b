/*
 * Entry point at app start that stores the application in ContextHolder for the library.
 */
package com.dalvivik.lib.net.init;

import android.app.Application;

import com.dalvivik.lib.net.context.ContextHolder;

/**
 * 网络库初始化
 */
public class NetworkInitializer {

    private NetworkInitializer() {
    }

    public static void init(Application application) {
        ContextHolder.init(application);
    }
}
