package com.dalvivik.lib.encrypt;

//ssl utils
public class SSLUtils {

    static {
        // Same native library as AesUtils; a second load is ignored.
        System.loadLibrary("encrypt");
    }

    public static native String getSSL(boolean isRelease);//获取SSL native方法
}
