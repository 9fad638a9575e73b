/*
 * Decodes a Base64 string into a Bitmap in two steps: Base64 text to raw bytes, then those bytes
 * to an image. BitmapFactory returns null when the bytes are not a decodable image, and
 * Base64.decode throws IllegalArgumentException on malformed input.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64图片处理
 */
public class Base64Bitmap {
    /**
     * 传过来的图片是Base64编码的，将其转为bitmap
     *
     * @param base64 base64编码的图片
     * @return bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] bb = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bb, 0, bb.length);
    }
}
