package com.dalvivik.lib.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.c.c.h;
import com.google.c.c.j;
import com.google.c.e_2;
import com.google.c.g_2;
import com.google.c.i.a.f;
import com.google.c.k;
import com.google.c.o;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QrCodeUtils {


    private static int logoSize = 50;

    /**
     * Returns null for null or empty input and for any encoding failure; the exception is only
     * printed.
     */
    public static Bitmap encode(String str, int qrWidth) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Hashtable<g_2, Object> hints = new Hashtable<g_2, Object>();
            //指定纠错等级
            hints.put(g_2.ERROR_CORRECTION, f.H);
            //指定编码格式
            hints.put(g_2.CHARACTER_SET, "utf-8");
            //指定白边距的宽度
            hints.put(g_2.MARGIN, 0);
            com.google.c.c.b_2 matrix = new com.google.c.i.b_2().a(str, com.google.c.a_2.QR_CODE, qrWidth, qrWidth, hints);

            // Pixels are stored row by row: with qrWidth 200, point (3, 2) lands at index 2 * 200
            // + 3 = 403.
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.a(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any exception, including one from a null logo, is printed and gives null. There is no
     * empty-text check here.
     */
    public static Bitmap encodeWithLogo(String text, int qrWidth, Bitmap logo) {
        try {
            // logoSize is static and every call overwrites it; encode never reads it. With qrWidth
            // 280 it becomes 20.
            logoSize = qrWidth / 14;
            Hashtable<g_2, Object> hints = new Hashtable<g_2, Object>();
            hints.put(g_2.CHARACTER_SET, "utf-8"); // 设置字符串编码
            hints.put(g_2.ERROR_CORRECTION, f.H); // 设置二维码容错性
            hints.put(g_2.MARGIN, 0);
            com.google.c.c.b_2 matrix = new com.google.c.i.b_2().a(text, com.google.c.a_2.QR_CODE, qrWidth, qrWidth, hints);

            int halfW = matrix.f() / 2;
            int halfH = matrix.g() / 2;
            Matrix scaleMatrix = new Matrix();
            //设置二维码中图片占二维码比例
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            //设置图片缩放倍数
            scaleMatrix.setScale(sx, sy);
            Bitmap bm = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), scaleMatrix, false);

            // 二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    //读取图片
                    if (x > halfW - logoSize && x < halfW + logoSize && y > halfH - logoSize
                            && y < halfH + logoSize) {
                        pixels[y * qrWidth + x] = bm.getPixel(x - halfW + logoSize, y - halfH
                                + logoSize);
                    } else {
                        if (matrix.a(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeFile(String path) {
        Bitmap bitmap = loadSampledBitmap(path);
        return decodeBitmap(bitmap);
    }

    private static Bitmap loadSampledBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this first decode only fills outHeight and returns a
            // null bitmap.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            // Height divided by 400, truncated: 1800 gives 4, and anything under 400 gives 0,
            // which is raised to 1.
            int sampleSize = (int) (options.outHeight / (float) 400);
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // This can still be null for an unreadable file; decodeBitmap then fails on getWidth,
            // skips the retry and returns null.
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Must stay above the static block: field initializers and static blocks run in text order, so
     * the map has to exist before the block fills it.
     */
    private static final Map<e_2, Object> decodeHints = new EnumMap<e_2, Object>
            (e_2
                    .class);

    static {
        List<com.google.c.a_2> decodeFormats = new ArrayList<com.google.c.a_2>();
        decodeFormats.add(com.google.c.a_2.AZTEC);
        decodeFormats.add(com.google.c.a_2.CODABAR);
        decodeFormats.add(com.google.c.a_2.CODE_39);
        decodeFormats.add(com.google.c.a_2.CODE_93);
        decodeFormats.add(com.google.c.a_2.CODE_128);
        decodeFormats.add(com.google.c.a_2.DATA_MATRIX);
        decodeFormats.add(com.google.c.a_2.EAN_8);
        decodeFormats.add(com.google.c.a_2.EAN_13);
        decodeFormats.add(com.google.c.a_2.ITF);
        decodeFormats.add(com.google.c.a_2.MAXICODE);
        decodeFormats.add(com.google.c.a_2.PDF_417);
        decodeFormats.add(com.google.c.a_2.QR_CODE);
        decodeFormats.add(com.google.c.a_2.RSS_14);
        decodeFormats.add(com.google.c.a_2.RSS_EXPANDED);
        decodeFormats.add(com.google.c.a_2.UPC_A);
        decodeFormats.add(com.google.c.a_2.UPC_E);
        decodeFormats.add(com.google.c.a_2.UPC_EAN_EXTENSION);
        decodeHints.put(e_2.TRY_HARDER, com.google.c.a_2
                .QR_CODE);
        decodeHints.put(e_2.POSSIBLE_FORMATS, decodeFormats);
        decodeHints.put(e_2.CHARACTER_SET, "utf-8");
    }


    /**
     * Decodes with j first and again with h; returns null only when both fail or the pixels could
     * not be read.
     */
    private static String decodeBitmap(Bitmap bitmap) {
        o dyBmp = null;
        try {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            bitmap.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            dyBmp = new o(bmpWidth, bmpHeight, pixels);
            return new k().a(new com.google.c.c_2(new j(dyBmp)), decodeHints).a();
        } catch (Exception e) {
            e.printStackTrace();
            // dyBmp stays null when reading the bitmap itself failed, and then there is nothing to
            // retry.
            if (dyBmp != null) {
                // Retry with the other binarizer
                try {
                    return new k().a(new com.google.c.c_2(new h(dyBmp)), decodeHints).a();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }
}
