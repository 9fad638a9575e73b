package com.dalvivik.lib.encrypt;

//aes加密的utils
public class AesUtils {

    static {
        // Must load before any native method below is called.
        System.loadLibrary("encrypt");
    }

    public static native String getAesKey();//获取aes加密的key

    public static native String getAesIV();//获取aes加密的iv

    public static native String getSmsAesKey();//获取aes加密的key for sms
}
