/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, two characters
 * per byte, 32 in all.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class Md5Util {

    /**
     * @param str 原始字段
     * @return MD5字串
     */
    public static String md5Hex(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (Exception e) {
            // A null str is caught here as well; messageDigest is already set, so the result is
            // the hash of empty input.
            ThrowableExtension.printStackTrace(e);
        }
        byte[] byteArray = {};
        // messageDigest stays null only if MD5 is unavailable, and then byteArray stays empty and
        // the method returns an empty string.
        if (messageDigest != null) {
            byteArray = messageDigest.digest();
        }
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte aByteArray : byteArray) {
            // Prefixes a 0 when the masked byte has one hex digit, so byte 0x05 becomes 05.
            if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
            }
        }
        return md5StrBuff.toString();
    }
}
